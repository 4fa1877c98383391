package com.telralix.cat.bomxray.graph

/** Add node if it does not already exist in the graph, otherwise return false. */
fun <N : Any, E : Any> MutableGraph<N, E>.maybeAddNode(node: N): Boolean = !containsNode(node) && addNode(node)

/** Add edge if it does not already exist in the graph, otherwise return false. */
fun <N : Any, E : Any> MutableGraph<N, E>.maybeAddEdge(nodeU: N, nodeV: N, edge: E): Boolean =
    if (!containsEdge(edge)) {
        // Only edge identity is checked. An existing edge between other nodes still blocks the add
        // and yields false.
        addEdge(nodeU, nodeV, edge)
    } else {
        false
    }

/** Add edge if it does not already exist in the graph and no edge of the same type connects the two nodes. */
fun <N : Any, E : Any> MutableGraph<N, E>.maybeAddEdgeOfType(nodeU: N, nodeV: N, edge: E): Boolean =
    !containsEdge(edge) && edgesConnecting(nodeU, nodeV).filterIsInstance(edge.javaClass).none() && addEdge(nodeU, nodeV, edge)

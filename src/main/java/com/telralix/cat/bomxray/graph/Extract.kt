package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.graph.guava.toMutableGraph

/**
 * Extract a sub-graph. Returns a copy of this graph including only the given nodes and edges that
 * exist in this graph. If either sequence is `null`, then all elements of that type are copied.
 * An edge is only copied when both of its endpoints are part of the copy.
 *
 * @return The mutable copy of this constrained graph.
 */
fun <N : Any, E : Any> Graph<N, E>.extract(nodes: Sequence<N>? = null, edges: Sequence<E>? = null): MutableGraph<N, E> {
    // Throws IllegalArgumentException only when both are null. Empty sequences just log and yield
    // an empty copy.
    if (nodes == null && edges == null) throw IllegalArgumentException("Nodes, edges or both are required")
    if (nodes?.iterator()?.hasNext() == false) Graph.log.warn { "Nodes sequence is empty" }
    if (edges?.iterator()?.hasNext() == false) Graph.log.warn { "Edge sequence is empty" }
    val copy = toMutableGraph(nodes = false, edges = false)
    var nodeCount = 0
    // Requested nodes absent from this graph are skipped.
    for (node in (nodes?.filter(::containsNode) ?: nodes())) {
        copy.addNode(node)
        nodeCount++
    }
    var edgeCount = 0
    // This runs after nodes are copied because an edge is kept only when both endpoints are
    // already in the copy.
    for (edge in (edges?.filter(::containsEdge) ?: edges())) {
        val endpoints = incidentNodes(edge)
        if (copy.containsNode(endpoints.nodeU()) && copy.containsNode(endpoints.nodeV())) {
            copy.addEdge(endpoints, edge)
            edgeCount++
        }
    }
    if (nodeCount == 0) Graph.log.trace { "Extracted graph with empty node-set" }
    if (edgeCount == 0) Graph.log.trace { "Extracted graph with empty edge-set" }
    return copy
}

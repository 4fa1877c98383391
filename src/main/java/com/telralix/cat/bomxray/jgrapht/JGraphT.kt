package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.Graph
import org.jgrapht.Graphs

fun <V, E> Graph<V, E>.oppositeNode(node: V, edge: E): V = Graphs.getOppositeVertex(this, edge, node)

fun <V, E> Graph<V, E>.extract(
    nodes: Sequence<V>? = null,
    edges: Sequence<E>? = null
): Graph<V, E> {

    // At least one filter is required; whichever is null falls back to every vertex or edge of
    // this graph.
    require(nodes != null || edges != null)

    val result = DirectedPseudograph2<V, E>()

    // fetch those vertices that actually still exist in the graph
    (nodes ?: queryVertices())
        .filter(::containsVertex)
        .forEach(result::addVertex)

    (edges ?: queryEdges())
        .filter(::containsEdge)
        .forEach { edge ->
            val src = getEdgeSource(edge)
            val dst = getEdgeTarget(edge)
            // an edge being in the source graph is no guarantee that both its nodes were extracted
            if (result.containsVertex(src) && result.containsVertex(dst)) {
                // The original edge object is reused, so the result and this graph share edges.
                result.addEdge(src, dst, edge)
            }
        }

    return result
}

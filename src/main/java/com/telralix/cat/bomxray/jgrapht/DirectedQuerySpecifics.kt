/*
 * Extends FastLookupDirectedSpecifics, which indexes edges by their (source, target) pair, with
 * lazy Sequence views over vertices and edges. The vertex map is a LinkedHashMap, so vertices()
 * follows insertion order.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.Graph
import org.jgrapht.alg.util.Pair
import org.jgrapht.graph.EdgeSetFactory
import org.jgrapht.graph.specifics.FastLookupDirectedSpecifics
import org.jgrapht.graph.specifics.incomingEdges
import org.jgrapht.graph.specifics.outgoingEdges

class DirectedQuerySpecifics<V, E>(
    graph: Graph<V, E>,
    edgeSetFactory: EdgeSetFactory<V, E>
) : FastLookupDirectedSpecifics<V, E>(
    graph,
    linkedMapOf(),
    hashMapOf(),
    edgeSetFactory
), QuerySpecifics<V, E> {
    override fun vertices(): Sequence<V> = vertexMap.keys.asSequence()

    /**
     * A missing endpoint gives an empty sequence rather than an exception, and so does an existing
     * pair that has no edge.
     */
    override fun edgesConnecting(source: V, target: V): Sequence<E> {
        val bothVerticesExist = graph.containsVertex(source) && graph.containsVertex(target)
        return if (bothVerticesExist) {
            touchingVerticesToEdgeMap[Pair(source, target)]?.asSequence() ?: emptySequence()
        } else emptySequence()
    }

    /**
     * When self-loops are allowed, a loop appears in both the incoming and outgoing edges.
     * Outgoing edges that end at this vertex are therefore skipped, so each loop is listed once.
     */
    override fun incidentEdges(vertex: V): Sequence<E> {
        val edgeContainer = getEdgeContainer(vertex)
        return if (graph.type.isAllowingSelfLoops) {
            edgeContainer.incomingEdges +
                    edgeContainer.outgoingEdges.filter { vertex != graph.getEdgeTarget(it) }
        } else {
            edgeContainer.incomingEdges + edgeContainer.outgoingEdges
        }
    }

    override fun inEdges(vertex: V): Sequence<E> {
        val edgeContainer = getEdgeContainer(vertex)
        return edgeContainer.incomingEdges
    }

    override fun outEdges(vertex: V): Sequence<E> {
        val edgeContainer = getEdgeContainer(vertex)
        return edgeContainer.outgoingEdges
    }
}

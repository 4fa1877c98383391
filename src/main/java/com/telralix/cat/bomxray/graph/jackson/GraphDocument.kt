/*
 * Holds a graph's nodes, plus its edges paired with their endpoints, as one serializable value.
 * create builds it from a graph, and applyTo replays it into a mutable graph. TYPE gives Jackson
 * the generic type for reading NodeEntity and EdgeEntity documents.
 */
package com.telralix.cat.bomxray.graph.jackson

import com.fasterxml.jackson.core.type.TypeReference
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.MutableGraph
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import java.io.Serializable

data class GraphDocument<N, E>(
    val nodes: Set<N>,
    val edges: List<EdgeContainer<N, E>>
) : Serializable {
    fun applyTo(graph: MutableGraph<N, E>): MutableGraph<N, E> {
        // Nodes are added before any edge, so every edge's endpoints already exist when it is
        // added.
        nodes.forEach { graph.addNode(it) }
        edges.forEach {
            graph.addEdge(it.nodeU, it.nodeV, it.edge)
        }

        return graph
    }

    companion object {
        val TYPE: TypeReference<GraphDocument<NodeEntity, EdgeEntity>> =
            object : TypeReference<GraphDocument<NodeEntity, EdgeEntity>>() {}

        fun <N, E> create(graph: Graph<N, E>): GraphDocument<N, E> {
            val nodes = graph.nodeSet()

            val edges = graph.edges().map { e ->
                val endpoints = graph.incidentNodes(e)
                val u = endpoints.nodeU()
                val v = endpoints.nodeV()
                // Both endpoints must be in the node set, or check throws IllegalStateException.
                check(nodes.contains(u))
                check(nodes.contains(v))

                EdgeContainer(e, u, v)
            }.toList()

            return GraphDocument(nodes, edges)
        }
    }
}

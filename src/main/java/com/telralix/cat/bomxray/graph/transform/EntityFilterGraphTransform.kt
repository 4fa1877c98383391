/*
 * Builds a filtered copy of a graph: nodes passing the predicate are copied first, then each
 * passing edge is copied with both endpoints, so the result can hold nodes the predicate rejected.
 */
package com.telralix.cat.bomxray.graph.transform

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.maybeAddNode
import com.telralix.cat.bomxray.graph.guava.toMutableGraph

import java.util.function.Function
import java.util.function.Predicate

/**
 * Constructs a new graph containing only those nodes and edges that match the
 * predicate.
 */
internal class EntityFilterGraphTransform<N : Any, E : Any>(private val predicate: Predicate<Any>) :
    Function<Graph<N, E>, Graph<N, E>> {
    override fun apply(source: Graph<N, E>): Graph<N, E> {
        val target = source.toMutableGraph(false, false)
        source.nodes().filter { predicate.test(it) }
            .forEach { n -> target.addNode(n) }
        source.edges().filter { predicate.test(it) }
            .forEach { e ->
                val endpoints = source.incidentNodes(e)
                val u = endpoints.nodeU()
                val v = endpoints.nodeV()
                // A passing edge keeps its endpoints even when they failed the predicate; a
                // matching edge between two unmatched nodes adds both.
                target.maybeAddNode(u)
                target.maybeAddNode(v)
                target.addEdge(u, v, e)
            }
        return target
    }
}

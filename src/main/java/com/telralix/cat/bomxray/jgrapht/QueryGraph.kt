package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.Graph
import org.jgrapht.graph.AsUndirectedGraph
import org.jgrapht.graph.EdgeReversedGraph
import org.jgrapht.graph.GraphDelegator

/**
 * Graph whose query methods return sequences.
 */
interface QueryGraph<V, E> : Graph<V, E> {
    /**
     * The query* extensions use these whenever a graph, or a delegator's target, implements this
     * interface.
     */
    fun vertices(): Sequence<V>
    fun edges(): Sequence<E>
    fun edgesConnecting(source: V, target: V): Sequence<E>
    fun incidentEdges(vertex: V): Sequence<E>
    fun inEdges(vertex: V): Sequence<E>
    fun outEdges(vertex: V): Sequence<E>
}

/**
 * Unwraps nested GraphDelegator layers, but not the edge-reversed or undirected views, whose own
 * Graph methods change the edges' direction; null means no layer implements QueryGraph, so callers
 * use the set-based Graph methods.
 */
fun <V, E> Graph<V, E>.asQueryGraph(): QueryGraph<V, E>? =
    when {
        this is QueryGraph<*, *> -> this as QueryGraph<V, E>
        this is GraphDelegator<*, *> && this !is EdgeReversedGraph<*, *> && this !is AsUndirectedGraph<*, *> -> (this as GraphDelegator<V, E>).delegate().asQueryGraph()
        else -> null
    }

/**
 * Each of these falls back to the plain Graph accessor viewed as a sequence.
 */
fun <V, E> Graph<V, E>.queryVertices(): Sequence<V> = asQueryGraph()?.vertices() ?: vertexSet().asSequence()
fun <V, E> Graph<V, E>.queryEdges(): Sequence<E> = asQueryGraph()?.edges() ?: edgeSet().asSequence()

fun <V, E> Graph<V, E>.queryEdgesConnecting(source: V, target: V): Sequence<E> = asQueryGraph()?.edgesConnecting(source, target) ?: getAllEdges(
    source,
    target
).asSequence()

fun <V, E> Graph<V, E>.queryIncidentEdges(vertex: V): Sequence<E> = asQueryGraph()?.incidentEdges(vertex) ?: edgesOf(vertex).asSequence()
fun <V, E> Graph<V, E>.queryInEdges(vertex: V): Sequence<E> = asQueryGraph()?.inEdges(vertex) ?: incomingEdgesOf(vertex).asSequence()
fun <V, E> Graph<V, E>.queryOutEdges(vertex: V): Sequence<E> = asQueryGraph()?.outEdges(vertex) ?: outgoingEdgesOf(vertex).asSequence()

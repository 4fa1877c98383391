package com.telralix.cat.bomxray.jgrapht

import kotlin.sequences.Sequence

import org.jgrapht.Graph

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

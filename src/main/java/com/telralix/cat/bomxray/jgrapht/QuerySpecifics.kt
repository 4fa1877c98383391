/*
 * Extends JGraphT's Specifics with sequence-returning queries that mirror QueryGraph, except
 * edges(), which QueryIntrusiveEdgesSpecifics provides instead.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.graph.specifics.Specifics

/**
 * Specifics whose query methods return sequences.
 */
interface QuerySpecifics<V, E> : Specifics<V, E> {
    fun vertices(): Sequence<V>
    fun edgesConnecting(source: V, target: V): Sequence<E>
    fun incidentEdges(vertex: V): Sequence<E>
    fun inEdges(vertex: V): Sequence<E>
    fun outEdges(vertex: V): Sequence<E>
}

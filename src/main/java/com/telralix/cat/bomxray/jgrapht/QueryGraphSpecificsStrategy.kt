/*
 * Supplies factories that build a graph's sequence-returning vertex specifics and edge container
 * from its graph type.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.Graph
import org.jgrapht.GraphType

interface QueryGraphSpecificsStrategy<V, E> {
    val querySpecificsFactory: (Graph<V, E>, GraphType) -> QuerySpecifics<V, E>
    val queryEdgesSpecificsFactory: (GraphType) -> QueryIntrusiveEdgesSpecifics<V, E>
}

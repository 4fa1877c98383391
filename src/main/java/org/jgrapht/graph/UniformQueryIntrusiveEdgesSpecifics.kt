/*
 * Exposes JGraphT's uniform edge map as a sequence; the LinkedHashMap keeps edges in insertion
 * order.
 */
package org.jgrapht.graph

import com.telralix.cat.bomxray.jgrapht.QueryIntrusiveEdgesSpecifics

class UniformQueryIntrusiveEdgesSpecifics<V, E> : UniformIntrusiveEdgesSpecifics<V, E>(LinkedHashMap()),
    QueryIntrusiveEdgesSpecifics<V, E> {

    override fun edges(): Sequence<E> = edgeMap.keys.asSequence()
}

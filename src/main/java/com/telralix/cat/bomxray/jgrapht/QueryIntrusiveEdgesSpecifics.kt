package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.graph.IntrusiveEdgesSpecifics

/**
 * Extends the intrusive edge store with a sequence view of its edges.
 */
interface QueryIntrusiveEdgesSpecifics<V, E> : IntrusiveEdgesSpecifics<V, E> {
    /**
     * Returns a sequence view of all edges contained in this container.
     *
     * @return a sequence view of all edges contained in the edgeMap
     */
    fun edges(): Sequence<E>
}

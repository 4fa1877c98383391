/*
 * Builds a directed, unweighted graph that forbids parallel edges and self-loops, backed by
 * BaseGraphSupport with the direct unweighted query specifics strategy.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.GraphType
import org.jgrapht.graph.DefaultGraphType

class SimpleDirectedGraph2<V, E> : BaseGraphSupport<V, E>(graphType(), DirectUnweightedQueryGraphSpecificsStrategy<V, E>()) {

    companion object {
        /**
         * Lives in the companion because superclass constructor arguments cannot use instance
         * members.
         */
        private fun graphType(): GraphType = DefaultGraphType.Builder()
            .directed()
            .allowMultipleEdges(false)
            .allowSelfLoops(false)
            .weighted(false)
            .build()
    }
}

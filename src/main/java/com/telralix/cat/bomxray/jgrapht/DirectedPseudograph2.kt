/*
 * Defines a directed, unweighted BaseGraphSupport graph that permits parallel edges and
 * self-loops. The companion function exists because the GraphType must be built before the
 * superclass constructor runs.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.GraphType
import org.jgrapht.graph.DefaultGraphType

class DirectedPseudograph2<V, E> : BaseGraphSupport<V, E>(graphType(), DirectUnweightedQueryGraphSpecificsStrategy()) {
    companion object {
        private fun graphType(): GraphType {
            return DefaultGraphType.Builder()
                .directed()
                .allowMultipleEdges(true)
                .allowSelfLoops(true)
                .weighted(false)
                .build()
        }
    }
}

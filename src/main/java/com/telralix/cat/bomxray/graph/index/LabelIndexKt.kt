@file:JvmName("LabelIndexKt")

package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributes
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.aspectOrNull

/**
 * Property accessor for [LabelIndex], holding the index reference directly on the graph.
 */
var <N : Any, E : Any> Graph<N, E>.labels: LabelIndex<N, E>
    get() {
        // Unchecked cast, since attributes are keyed by class without type arguments.
        @Suppress("UNCHECKED_CAST")
        return GraphAttributes.of(this)[LabelIndex::class] as LabelIndex<N, E>
    }
    set(index: LabelIndex<N, E>) {
        val attributes = GraphAttributes.of(this)

        val listeners = aspectOrNull<GraphListenerAware<N, E>>()

        attributes[LabelIndex::class] = index
        val listener = LabelIndexGraphListener(index)
        // Without listener support, only the current content is indexed and later changes go
        // untracked.
        if (listeners == null) { // assume graph is already initialized
            listener.attached(this)
        } else {
            listeners.addListener(listener)
        }
    }

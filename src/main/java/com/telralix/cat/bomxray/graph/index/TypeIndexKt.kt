@file:JvmName("TypeIndexKt")

package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributes
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.aspectOrNull

@Suppress("UNCHECKED_CAST")
var <N : Any, E : Any> Graph<N, E>.types: TypeIndex<N, E>
    get() = GraphAttributes.of(this)[TypeIndex::class] as TypeIndex<N, E>
    set(index) {
        val attributes = GraphAttributes.of(this)
        // Null means the index is filled once here and does not follow later changes.
        val listeners = aspectOrNull<GraphListenerAware<N, E>>()

        // The index is stored before it is filled, so the getter returns it right away.
        attributes[TypeIndex::class] = index
        val listener = TypeIndexGraphListener(index)
        // Graphs without listener support get indexed once, right away
        listeners?.addListener(listener) ?: listener.attached(this)
    }

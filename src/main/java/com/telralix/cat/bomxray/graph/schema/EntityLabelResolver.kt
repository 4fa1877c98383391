package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Graph

/**
 * Resolves a label for [Entity] objects.
 */
interface EntityLabelResolver<N, E> {
    /**
     * First label of the given object.
     */
    fun labelOf(graph: Graph<N, E>, entity: Any): String
}

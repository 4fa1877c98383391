package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Graph

/**
 * Resolves unique ids for [Entity] objects.
 */
interface EntityIdResolver<N, E> {
    /**
     * Id of the given entity.
     */
    fun idOf(graph: Graph<N, E>, entity: Any): String
}

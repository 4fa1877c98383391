package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Graph

/**
 * Auto-detect a [NodeEntity] or [EdgeEntity] and generates ids using a counter; a basic implementation.
 */
class EntityEntityIdResolver<N, E> : EntityIdResolver<N, E> {
    private val ids = mutableMapOf<Any, String>()
    private var nodeCounter = 0
    private var edgeCounter = 0

    override fun idOf(graph: Graph<N, E>, entity: Any): String {
        // Cached by entity equality, so equal entities get one id. Node and edge counters are
        // separate, so the first node is "n0" and the first edge is "e0".
        return ids.getOrPut(entity) {
            when (entity) {
                is NodeEntity -> "n" + nodeCounter++
                is EdgeEntity -> "e" + edgeCounter++
                else -> error("Unsupported entity: $entity")
            }
        }
    }
}

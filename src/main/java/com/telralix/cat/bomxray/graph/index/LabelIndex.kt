package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.schema.Schema

/**
 * Index set lookup by entity labels.
 */
class LabelIndex<N : Any, E : Any> {
    /**
     * Must be set before add, remove or find is used, since labelsOf dereferences it with !!.
     */
    internal var schema: Schema<N, E>? = null
    internal val labelEntities: MutableMap<String, MutableSet<Any>> = mutableMapOf()

    private fun labelsOf(entity: Any) = schema!!.metadataOf(entity).labels
    private fun entitiesOf(label: String): MutableSet<Any> {
        return labelEntities.getOrPut(label) { mutableSetOf() }
    }

    internal fun add(entity: Any) {
        labelsOf(entity).forEach { entitiesOf(it).add(entity) }
    }

    /**
     * Labels are read again here, so they must be the same ones the entity had when it was added.
     */
    internal fun remove(entity: Any) {
        labelsOf(entity).forEach { entitiesOf(it).remove(entity) }
    }

    operator fun contains(key: String) = labelEntities.contains(key)

    fun <T> find(key: String): Sequence<T> {
        // A lookup on an unknown label leaves an empty set behind, so contains(key) is true
        // afterwards.
        val entities = entitiesOf(key)

        @Suppress("UNCHECKED_CAST")
        return if (entities.isEmpty()) emptySequence() else (entities as Set<T>).asSequence()
    }
}

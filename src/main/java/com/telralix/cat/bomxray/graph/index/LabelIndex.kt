/*
 * Keeps a map from each label to the set of entities carrying it, reading an entity's labels from
 * the schema's metadata. Entities enter and leave through add and remove. The graph extension
 * below stores the index in the graph's attributes and attaches a LabelIndexGraphListener. find
 * returns the entities stored under one label as a sequence.
 */
package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributes
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.aspectOrNull
import com.telralix.cat.bomxray.graph.schema.Schema

/**
 * Index set lookup by entity labels.
 */
class LabelIndex<N : Any, E : Any> {
    /**
     * Must be set before add or remove run, because labelsOf dereferences it with !!.
     */
    internal var schema: Schema<N, E>? = null
    internal val labelEntities: MutableMap<String, MutableSet<Any>> = mutableMapOf()

    private fun labelsOf(entity: Any) = schema!!.metadataOf(entity).labels
    /**
     * Creates an empty set on first lookup, so contains is true for any label ever passed to find.
     * A label whose entities were all removed also keeps its empty entry.
     */
    private fun entitiesOf(label: String): MutableSet<Any> {
        return labelEntities.getOrPut(label) { mutableSetOf() }
    }

    internal fun add(entity: Any) {
        labelsOf(entity).forEach { entitiesOf(it).add(entity) }
    }

    internal fun remove(entity: Any) {
        labelsOf(entity).forEach { entitiesOf(it).remove(entity) }
    }

    operator fun contains(key: String) = labelEntities.contains(key)

    fun <T> find(key: String): Sequence<T> {
        val entities = entitiesOf(key)

        @Suppress("UNCHECKED_CAST")
        return if (entities.isEmpty()) emptySequence() else (entities as Set<T>).asSequence()
    }
}

/**
 * Property accessor for [LabelIndex], holding the index reference directly on the graph.
 */
var <N : Any, E : Any> Graph<N, E>.labels: LabelIndex<N, E>
    get() {
        @Suppress("UNCHECKED_CAST")
        return GraphAttributes.of(this)[LabelIndex::class] as LabelIndex<N, E>
    }
    set(index: LabelIndex<N, E>) {
        val attributes = GraphAttributes.of(this)

        val listeners = aspectOrNull<GraphListenerAware<N, E>>()

        attributes[LabelIndex::class] = index
        val listener = LabelIndexGraphListener(index)
        if (listeners == null) { // assume graph is already initialized
            listener.attached(this)
        } else {
            listeners.addListener(listener)
        }
    }

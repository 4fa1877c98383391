/*
 * Holds an entity class's kind, labels and properties. It also exposes a lazily computed set of
 * the class and its superclasses, and the first label as the primary label.
 */
package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.common.text.ToStringBuilder
import kotlin.reflect.KClass
import kotlin.reflect.full.allSuperclasses
import kotlin.reflect.full.isSubclassOf

/**
 * Metadata about an [Entity].
 */
open class EntityMetadata<T : Any>(
    val kind: EntityKind,
    val type: KClass<out T>,
    val labels: Set<String>,
    val properties: Map<String, PropertyMetadata>
) {
    /**
     * The type hierarchy including the specified [type].
     */
    val types: Set<KClass<out T>> by lazy {
        // The class itself is seeded first, so the set is never empty.
        val result = mutableSetOf(type)
        type.allSuperclasses
            .filter { type.isSubclassOf(it) }
            .forEach {
                @Suppress("UNCHECKED_CAST")
                result.add(it as KClass<out T>)
            }
        result
    }

    /**
     * Throws NoSuchElementException during construction when labels is empty, so every metadata
     * needs at least one label.
     */
    val label: String = labels.first()

    override fun toString() = ToStringBuilder.create(this::class)
        .add("type", type)
        .add("labels", labels)
        .build()
}

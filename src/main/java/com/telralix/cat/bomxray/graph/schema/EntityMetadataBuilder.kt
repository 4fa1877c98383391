package com.telralix.cat.bomxray.graph.schema

import kotlin.reflect.KClass
import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * Base of the builders of [EntityMetadata] for [type].
 */
abstract class EntityMetadataBuilder<T : Any>(val type: KClass<out T>) {
    /**
     * Labels declared on [type], if any.
     */
    open fun findLabels(): Array<String>? = null

    /**
     * The declared labels, else the simple name of [type]; never empty.
     */
    fun detectLabels(): Set<String> =
        findLabels()?.takeIf { it.isNotEmpty() }?.toCollection(LinkedHashSet()) ?: setOf(type.java.simpleName)

    /**
     * The public properties of [type], by name, other than [Entity.attributes].
     */
    fun detectProperties(): Map<String, PropertyMetadata> =
        type.memberProperties
            .filter { it.visibility == KVisibility.PUBLIC && it.name != Entity::attributes.name }
            .associate { it.name to PropertyMetadata(it) }

    abstract fun build(): EntityMetadata<T>
}

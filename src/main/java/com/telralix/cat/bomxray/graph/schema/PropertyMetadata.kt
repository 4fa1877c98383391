/*
 * Wraps one reflected entity property, reading its value from an entity and turning that value
 * into text through an optional Stringifier.
 */
package com.telralix.cat.bomxray.graph.schema

import kotlin.reflect.KProperty1
import kotlin.reflect.full.createInstance
import kotlin.reflect.full.findAnnotation

/**
 * Metadata about a property of an [Entity].
 */
data class PropertyMetadata(val property: KProperty1<out Any, *>) {
    val name: String get() = property.name

    /**
     * Created once with the metadata, so every stringify call reuses one stringifier instance.
     */
    @Suppress("UNCHECKED_CAST")
    private val stringifier = property.findAnnotation<Stringifier>()?.type?.createInstance() as PropertyStringifier<Any>?

    @Suppress("UNCHECKED_CAST")
    fun value(entity: Any): Any? = (property as KProperty1<Any, *>).get(entity)

    /**
     * Through the property's [Stringifier], else the value's `toString`.
     */
    fun stringify(value: Any): String? = if (stringifier != null) stringifier.stringify(value) else value.toString()

    /**
     * A null property value gives null without reaching the stringifier.
     */
    fun valueAsString(entity: Any): String? = value(entity)?.let { stringify(it) }
}

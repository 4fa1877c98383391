package com.telralix.cat.bomxray.graph.schema

import kotlin.reflect.KClass

/**
 * Turns a property value into text; null means no text.
 */
interface PropertyStringifier<T> {
    fun stringify(value: T): String?
}

/**
 * Names the [PropertyStringifier] of a property; the class needs a no-argument constructor.
 */
@Target(AnnotationTarget.PROPERTY)
annotation class Stringifier(val type: KClass<out PropertyStringifier<*>>)

/*
 * Keeps one value per class key in a mutable map, so setting a key again replaces its value.
 */
package com.telralix.cat.bomxray.graph

import kotlin.reflect.KClass

/**
 * [GraphAttributes] kept in a map keyed by class.
 */
class StandardGraphAttributes : GraphAttributes {
    private val values = mutableMapOf<KClass<*>, Any>()

    override fun <T : Any> get(key: KClass<T>): T =
        getOrNull(key) ?: throw NoSuchElementException("No attribute: ${key.qualifiedName}")

    /**
     * The unchecked cast holds because set only stores a T under KClass<T>; an absent key gives
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getOrNull(key: KClass<T>): T? = values[key] as T?

    override fun <T : Any> set(key: KClass<T>, value: T) {
        values[key] = value
    }

    override fun <T : Any> remove(key: KClass<T>) {
        values.remove(key)
    }

    override fun clear() = values.clear()
}

/*
 * Finds an aspect by testing the graph object itself against the aspect type, so a graph supports
 * an aspect only by implementing it.
 */
package com.telralix.cat.bomxray.graph

import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

@Suppress("UNCHECKED_CAST")
fun <T : GraphAspect> Graph<*, *>.aspectOrNull(type: KClass<T>): T? =
    if (this::class.isSubclassOf(type)) {
        this as T
    } else {
        null
    }

inline fun <reified T : GraphAspect> Graph<*, *>.aspectOrNull() = aspectOrNull(T::class)

/**
 * Throws IllegalStateException naming the missing aspect type.
 */
fun <T : GraphAspect> Graph<*, *>.aspect(type: KClass<T>): T =
    aspectOrNull(type) ?: error("Unsupported aspect: ${type.qualifiedName}")

inline fun <reified T : GraphAspect> Graph<*, *>.aspect() = aspect(T::class)

/*
 * A typed store keyed by class, reached through a graph's GraphAttributesAware aspect; of fails
 * when the graph lacks that aspect.
 */
package com.telralix.cat.bomxray.graph

import kotlin.reflect.KClass

interface GraphAttributes {
    operator fun <T : Any> get(key: KClass<T>): T

    fun <T : Any> getOrNull(key: KClass<T>): T?

    operator fun <T : Any> set(key: KClass<T>, value: T): Unit

    fun <T : Any> remove(key: KClass<T>)

    fun clear()

    companion object {
        fun <N : Any, E : Any> of(graph: Graph<N, E>) = graph.aspect<GraphAttributesAware>().attributes
    }
}

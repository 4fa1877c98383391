/*
 * Indexes each entity under every type that the TypeCollector reports for its runtime class, so
 * one entity can be found under several classes. The collected types are cached per class. The
 * graph extension stores the index in the graph's attributes and connects it through a
 * TypeIndexGraphListener.
 */
package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributes
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.aspectOrNull
import kotlin.reflect.KClass

/**
 * Index set lookup by Kotlin [KClass].
 */
class TypeIndex<N, E>(
    private val typeCollector: TypeCollector = TypeCollector.default,
    ) {
    internal val classTypes: MutableMap<KClass<*>, Array<KClass<*>>> = mutableMapOf()
    internal val typeEntities: MutableMap<KClass<*>, MutableSet<Any>> = mutableMapOf()

    /**
     * Each runtime class is collected once and then cached. If the collector yields Foo and Bar
     * for Foo, adding a Foo puts it in both the Foo and the Bar sets, and removing it takes it out
     * of both.
     */
    private fun typesOf(klass: KClass<*>) =
        classTypes.getOrPut(klass) { typeCollector.collect(klass).toList().toTypedArray() }
    private fun entitiesOf(klass: KClass<*>) = typeEntities.getOrPut(klass) { mutableSetOf() }

    internal fun add(entity: Any) = typesOf(entity::class).forEach { entitiesOf(it).add(entity) }
    internal fun remove(entity: Any) = typesOf(entity::class).forEach { entitiesOf(it).remove(entity) }

    operator fun contains(key: KClass<Any>) = typeEntities.contains(key)

    fun <T : Any> find(key: KClass<T>): Sequence<T> {
        val entities = entitiesOf(key)

        @Suppress("UNCHECKED_CAST")
        return if (entities.isEmpty()) emptySequence() else (entities as Set<T>).asSequence()
    }

    /**
     * find<Foo>() is the same as find(Foo::class), with the class taken from the type argument.
     */
    inline fun <reified T : Any> find(): Sequence<T> {
        return find(T::class)
    }
}

@Suppress("UNCHECKED_CAST")
var <N : Any, E : Any> Graph<N, E>.types: TypeIndex<N, E>
    get() = GraphAttributes.of(this)[TypeIndex::class] as TypeIndex<N, E>
    set(index) {
        val attributes = GraphAttributes.of(this)
        val listeners = aspectOrNull<GraphListenerAware<N, E>>()

        attributes[TypeIndex::class] = index
        val listener = TypeIndexGraphListener(index)
        // Graphs without listener support get indexed once, right away
        listeners?.addListener(listener) ?: listener.attached(this)
    }

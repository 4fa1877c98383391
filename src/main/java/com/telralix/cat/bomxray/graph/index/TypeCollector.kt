package com.telralix.cat.bomxray.graph.index

import kotlin.reflect.KClass
import kotlin.reflect.full.allSuperclasses

/**
 * Collects the types that an instance of a class is indexed under.
 */
fun interface TypeCollector {
    fun collect(klass: KClass<*>): Sequence<KClass<*>>

    companion object {
        /**
         * The class with all its superclasses and interfaces.
         */
        val default = TypeCollector { klass -> sequenceOf(klass) + klass.allSuperclasses }
    }
}

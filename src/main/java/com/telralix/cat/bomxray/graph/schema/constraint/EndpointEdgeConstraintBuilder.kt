package com.telralix.cat.bomxray.graph.schema.constraint

import java.util.function.Predicate
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * Builds an EndpointEdgeConstraint from two predicates, nodeU and nodeV, both starting as a
 * predicate that accepts every node; both assigns one predicate to both endpoints. isa matches
 * when the node's runtime class is the given class or a subclass of it. The vararg form matches if
 * any listed class does, so with no classes it rejects every node. Every predicate carries
 * readable toString text for violation messages, e.g. isa(A::class, B::class) prints "Is an
 * instance-of A or B".
 */
class EndpointEdgeConstraintBuilder<N: Any, E: Any> {
    private val ANY_NODE = object : Predicate<N> {
        override fun test(value: N): Boolean {
            return true
        }

        override fun toString(): String {
            return "Any node"
        }
    }

    var nodeU: Predicate<N> = ANY_NODE
    var nodeV: Predicate<N> = ANY_NODE

    fun any(): Predicate<N> {
        return ANY_NODE
    }

    fun isa(klass: KClass<out N>): Predicate<N> {
        return object: Predicate<N> {
            override fun test(value: N): Boolean {
                return value::class.isSubclassOf(klass)
            }

            override fun toString(): String {
                return "Is an instance-of ${klass.java.simpleName}"
            }
        }
    }

    fun isa(vararg classes: KClass<out N>): Predicate<N> {
        return object: Predicate<N> {
            override fun test(value: N): Boolean {
                for (klass in classes) {
                    if (value::class.isSubclassOf(klass)) {
                        return true
                    }
                }

                return false
            }

            override fun toString(): String {
                return "Is an instance-of ${classes.joinToString(" or ") { it.java.simpleName }}"
            }
        }
    }

    fun both(predicate: Predicate<N>) {
        this.nodeU = predicate
        this.nodeV = predicate
    }

    fun build(): EndpointEdgeConstraint<N, E> {
        return EndpointEdgeConstraint(nodeU, nodeV)
    }
}

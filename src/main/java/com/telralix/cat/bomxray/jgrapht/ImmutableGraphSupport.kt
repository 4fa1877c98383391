/*
 * Serves as a base for read-only graphs, leaving subclasses to implement the query methods. Every
 * mutator, including setEdgeWeight, throws IllegalStateException, and both suppliers throw
 * UnsupportedOperationException.
 */
package com.telralix.cat.bomxray.jgrapht

import java.util.function.Supplier
import org.jgrapht.graph.AbstractGraph

abstract class ImmutableGraphSupport<V, E> : AbstractGraph<V, E>() {
    /**
     * Returning Nothing lets this one helper satisfy each override's return type, whether E,
     * Boolean, E? or Unit.
     */
    private fun enforceImmutable(): Nothing = throw IllegalStateException("Subgraph is immutable")

    override fun addEdge(source: V, target: V): E = enforceImmutable()
    override fun addEdge(source: V, target: V, edge: E): Boolean = enforceImmutable()
    override fun addVertex(): V = enforceImmutable()
    override fun addVertex(vertex: V): Boolean = enforceImmutable()
    override fun removeEdge(source: V, target: V): E? = enforceImmutable()
    override fun removeEdge(edge: E?): Boolean = enforceImmutable()
    override fun removeVertex(vertex: V): Boolean = enforceImmutable()
    override fun setEdgeWeight(edge: E, weight: Double): Unit = enforceImmutable()

    override fun getVertexSupplier(): Supplier<V> {
        throw UnsupportedOperationException()
    }

    override fun getEdgeSupplier(): Supplier<E> {
        throw UnsupportedOperationException()
    }
}

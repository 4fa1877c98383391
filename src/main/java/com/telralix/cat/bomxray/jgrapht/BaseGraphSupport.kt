/*
 * Implements a mutable JGraphT graph that keeps vertex and adjacency data in a QuerySpecifics and
 * edge-to-endpoint and weight data in a QueryIntrusiveEdgesSpecifics. The strategy passed to the
 * constructor builds both stores once. Callers must supply their own vertex and edge objects,
 * because every supplier-based creation path throws. Edge insertion and removal update both stores
 * together so adjacency lists and edge records stay in agreement. Removing a vertex first removes
 * each of its edges.
 */
package com.telralix.cat.bomxray.jgrapht

import java.util.Collections.unmodifiableSet
import java.util.function.Supplier
import org.jgrapht.GraphType
import org.jgrapht.graph.AbstractGraph

abstract class BaseGraphSupport<V, E>(
    private val type: GraphType,
    strategy: QueryGraphSpecificsStrategy<V, E>
) : AbstractGraph<V, E>(), QueryGraph<V, E> {

    /**
     * The factory receives this graph so the specifics can call back into it, as
     * DirectedQuerySpecifics does for vertex membership and edge targets.
     */
    private val specifics: QuerySpecifics<V, E> = strategy.querySpecificsFactory(this, type)
    private val intrusiveEdgesSpecifics: QueryIntrusiveEdgesSpecifics<V, E> =
        strategy.queryEdgesSpecificsFactory(type)

    override fun getType() = type
    override fun getVertexSupplier(): Supplier<V> {
        throw UnsupportedOperationException()
    }

    /**
     * Returns a read-only live view, so a vertex added later through addVertex also shows up in a
     * set returned earlier.
     */
    override fun vertexSet(): Set<V> = unmodifiableSet(specifics.vertexSet)

    override fun vertices(): Sequence<V> = specifics.vertices()
    override fun containsVertex(vertex: V) = vertex in specifics.vertexSet
    override fun addVertex(): V {
        throw UnsupportedOperationException()
    }

    /**
     * A duplicate vertex returns false and leaves the specifics unchanged.
     */
    override fun addVertex(vertex: V): Boolean {
        return if (containsVertex(vertex)) {
            false
        } else {
            specifics.addVertex(vertex)
            true
        }
    }

    /**
     * Each incident edge goes through removeEdge, so both stores drop it before the vertex leaves
     * the vertex set.
     */
    override fun removeVertex(vertex: V): Boolean {
        return if (containsVertex(vertex)) {
            edgesOf(vertex).forEach { removeEdge(it) }
            specifics.vertexSet.remove(vertex)
            true
        } else {
            false
        }
    }

    override fun getEdgeSupplier(): Supplier<E> {
        throw UnsupportedOperationException()
    }

    override fun edgeSet(): Set<E> = unmodifiableSet(intrusiveEdgesSpecifics.edgeSet)
    override fun edges(): Sequence<E> = intrusiveEdgesSpecifics.edges()

    override fun containsEdge(edge: E): Boolean = intrusiveEdgesSpecifics.containsEdge(edge)

    override fun getAllEdges(source: V, target: V): Set<E>? = specifics.getAllEdges(source, target)
    override fun edgesConnecting(source: V, target: V): Sequence<E> = specifics.edgesConnecting(source, target)
    override fun getEdge(source: V, target: V): E? = specifics.getEdge(source, target)

    override fun addEdge(source: V, target: V): E? {
        throw UnsupportedOperationException()
    }

    /**
     * assertVertexExist rejects an edge whose endpoints are not in the graph, before either store
     * changes.
     */
    override fun addEdge(source: V, target: V, edge: E): Boolean {
        assertVertexExist(source)
        assertVertexExist(target)

        if (!type.isAllowingSelfLoops && source == target) {
            throw IllegalArgumentException("Self loops are forbidden")
        }
        // Without multiple edges, adjacency is reserved first and is rolled back in the finally
        // block if the edge store rejects the edge or throws. With multiple edges, the edge store
        // is tried first and adjacency is updated only if that succeeds. DirectedPseudograph2
        // allows multiple edges, so it takes the second path.
        if (!type.isAllowingMultipleEdges) {
            if (!specifics.addEdgeToTouchingVerticesIfAbsent(source, target, edge)) {
                return false
            }

            var res = false
            try {
                res = intrusiveEdgesSpecifics.add(edge, source, target)
            } finally {
                if (!res) {
                    specifics.removeEdgeFromTouchingVertices(source, target, edge)
                }
            }

            return res
        } else {
            return if (intrusiveEdgesSpecifics.add(edge, source, target)) {
                specifics.addEdgeToTouchingVertices(source, target, edge)
                true
            } else {
                false
            }
        }
    }

    /**
     * Source and target are read before the edge store forgets the edge, because both are looked
     * up in that store.
     */
    override fun removeEdge(edge: E): Boolean {
        return if (containsEdge(edge)) {
            specifics.removeEdgeFromTouchingVertices(getEdgeSource(edge), getEdgeTarget(edge), edge)
            intrusiveEdgesSpecifics.remove(edge)
            true
        } else false
    }

    override fun edgesOf(vertex: V): Set<E> = specifics.edgesOf(vertex)
    override fun incidentEdges(vertex: V): Sequence<E> = specifics.incidentEdges(vertex)

    override fun incomingEdgesOf(vertex: V): Set<E> = specifics.incomingEdgesOf(vertex)
    override fun inEdges(vertex: V): Sequence<E> = specifics.inEdges(vertex)

    override fun outgoingEdgesOf(vertex: V): Set<E> = specifics.outgoingEdgesOf(vertex)
    override fun outEdges(vertex: V): Sequence<E> = specifics.outEdges(vertex)

    override fun degreeOf(vertex: V) = specifics.degreeOf(vertex)
    override fun inDegreeOf(vertex: V) = specifics.inDegreeOf(vertex)
    override fun outDegreeOf(vertex: V) = specifics.outDegreeOf(vertex)

    /**
     * Only the one edge that getEdge picks is removed; any other parallel edges between the same
     * pair stay in the graph.
     */
    override fun removeEdge(source: V, target: V): E? {
        val edge = getEdge(source, target)
        return if (edge != null) {
            specifics.removeEdgeFromTouchingVertices(source, target, edge)
            intrusiveEdgesSpecifics.remove(edge)
            edge
        } else null
    }

    override fun getEdgeSource(edge: E) = intrusiveEdgesSpecifics.getEdgeSource(edge)
    override fun getEdgeTarget(edge: E) = intrusiveEdgesSpecifics.getEdgeTarget(edge)
    override fun getEdgeWeight(edge: E) = intrusiveEdgesSpecifics.getEdgeWeight(edge)
    override fun setEdgeWeight(edge: E, weight: Double) {
        intrusiveEdgesSpecifics.setEdgeWeight(edge, weight)
    }
}

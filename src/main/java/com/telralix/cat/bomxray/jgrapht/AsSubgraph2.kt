package com.telralix.cat.bomxray.jgrapht

import com.google.common.collect.Sets
import java.util.Collections
import org.jgrapht.Graph
import org.jgrapht.GraphType

/**
 * Read-only view over base: a null filter means no restriction on that side, and both filters are
 * intersected with what base currently holds.
 */
class AsSubgraph2<V, E>(
        /**
         * The underlying graph on which the subgraph is based.
         */
        private val base: Graph<V, E>,
        vertexFilter: Set<V>?,
        edgeFilter: Set<E>?
) : ImmutableGraphSupport<V, E>(), QueryGraph<V, E> {

    private val vertexFilter: Set<V>? = vertexFilter

    private val edgeFilter: Set<E>? = edgeFilter

    /**
     * A filter entry that is not in base is never treated as a vertex of this subgraph.
     */
    private val vertexSelector: (V) -> Boolean =
            if (this.vertexFilter == null) {
                { v -> base.containsVertex(v) }
            } else {
                { v -> this.vertexFilter.contains(v) && base.containsVertex(v) } // Intersection of vertex set
            }

    private val vertexSet: Set<V> = if (this.vertexFilter == null) {
        base.vertexSet()
    } else {
        // Live view, so it follows later changes to both sets; iteration order follows
        // vertexFilter.
        Sets.intersection(this.vertexFilter, base.vertexSet())
    }

    /**
     * An edge belongs here only if both its endpoints do, so no edge can point outside the
     * subgraph.
     */
    private val edgeSelector: (E) -> Boolean =
            if (this.edgeFilter == null) {
                { e ->
                    base.containsEdge(e) &&
                        vertexSelector.invoke(base.getEdgeSource(e)) &&
                        vertexSelector.invoke(base.getEdgeTarget(e))
                }
            } else {
                { e ->
                    this.edgeFilter.contains(e) && // Edge must be in the edge filter
                    base.containsEdge(e) &&
                        vertexSelector.invoke(base.getEdgeSource(e)) && // Source and target vertices must be in the subgraph
                        vertexSelector.invoke(base.getEdgeTarget(e))
                }
            }

    private val edgeSet: Set<E> = if (this.edgeFilter == null && this.vertexFilter == null) {
        base.edgeSet()
    } else {
        // Sets.filter is lazy, so edgeSelector is re-run on each iteration or lookup; the wrapper
        // blocks changes through this view. A vertex filter alone still drops edges leaving it.
        Collections.unmodifiableSet(Sets.filter(this.edgeFilter ?: base.edgeSet()) { edgeSelector.invoke(it) })
    }

    /**
     * The graph type of the base graph.
     */
    override fun getType(): GraphType {
        return base.type
    }

    /**
     * {@inheritDoc} The set of vertices is calculated dynamically upon request.
     *
     * @return a subset of vertices of the base graph.
     */
    override fun vertexSet(): Set<V> {
        return vertexSet
    }

    /**
     * Returns the vertices in this graph as a lazy sequence over [vertexSet].
     */
    override fun vertices(): Sequence<V> {
        return vertexSet.asSequence()
    }

    /**
     * {@inheritDoc}
     */
    override fun containsVertex(vertex: V): Boolean {
        return vertexSelector.invoke(vertex)
    }

    /**
     * {@inheritDoc} The set of edges is calculated dynamically upon request.
     *
     * @return a subset of edges of the base graph.
     */
    override fun edgeSet(): Set<E> {
        return edgeSet
    }

    /**
     * The live view of edges in this graph.
     * See [edgeSet] for concerns.
     */
    override fun edges(): Sequence<E> {
        return edgeSet.asSequence()
    }

    /**
     * {@inheritDoc}
     */
    override fun containsEdge(edge: E): Boolean {
        return edgeSelector.invoke(edge)
    }

    /**
     * {@inheritDoc}
     *
     * Returns `null` if either vertex is not in this subgraph.
     */
    override fun getAllEdges(source: V, target: V): Set<E>? {
        // Null when an endpoint is outside the subgraph, and an empty set when both are inside but
        // no selected edge joins them.
        return if (vertexSelector.invoke(source) && vertexSelector.invoke(target)) {
            base.queryEdgesConnecting(source, target).filter(edgeSelector).toSet()
        } else {
            null
        }
    }

    /**
     * Find edges that connect [source] to [target] vertices.
     *
     * @param source source vertex
     * @param target target vertex
     * @return sequence of connecting edges
     */
    override fun edgesConnecting(source: V, target: V): Sequence<E> {
        // Unlike getAllEdges, a missing endpoint gives an empty sequence here rather than null.
        return if (vertexSelector.invoke(source) && vertexSelector.invoke(target)) {
            base.queryEdgesConnecting(source, target).filter(edgeSelector)
        } else {
            emptySequence()
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun getEdge(source: V, target: V): E? {
        return if (vertexSelector.invoke(source) && vertexSelector.invoke(target)) {
            base.queryEdgesConnecting(source, target).filter(edgeSelector).firstOrNull()
        } else {
            null
        }
    }

    /**
     * Returns a set of all edges touching the specified vertex. If no edges are touching the specified vertex returns an
     * empty set.
     *
     * @param vertex the vertex for which a set of touching edges is to be returned.
     * @return a set of all edges touching the specified vertex.
     *
     * @see Graph.edgesOf
     */
    override fun edgesOf(vertex: V): Set<E> {
        // The set is built from the sequence, so it is a snapshot and does not follow later
        // changes to base.
        return incidentEdges(vertex).toSet()
    }

    /**
     * Returns a sequence of all edges touching the specified vertex. If no edges are touching the specified vertex returns an
     * empty sequence.
     *
     * @param vertex the vertex for which a sequence of touching edges is to be returned.
     * @return a sequence of all edges touching the specified vertex.
     *
     * @see Graph.edgesOf
     */
    override fun incidentEdges(vertex: V): Sequence<E> {
        return base.queryIncidentEdges(vertex).filter(edgeSelector)
    }

    /**
     * Returns a set of all edges touching the specified vertex towards the vertex. If no edges are touching the specified
     * vertex returns an empty set.
     *
     * @param vertex the vertex for which a set of touching edges is to be returned.
     * @return a set of all edges touching the specified vertex.
     *
     * @see Graph.incomingEdgesOf
     */
    override fun incomingEdgesOf(vertex: V): Set<E> {
        return inEdges(vertex).toSet()
    }

    /**
     * Returns a sequence of all edges touching the specified vertex towards the vertex. If no edges are touching the specified
     * vertex returns an empty sequence.
     *
     * @param vertex the vertex for which a sequence of touching edges is to be returned.
     * @return a sequence of all edges touching the specified vertex.
     *
     * @see Graph.incomingEdgesOf
     */
    override fun inEdges(vertex: V): Sequence<E> {
        return base.queryInEdges(vertex).filter(edgeSelector)
    }

    /**
     * Returns a set of all edges touching the specified vertex outgoing from the vertex. If no edges are touching the
     * specified vertex returns an empty set.
     *
     * @param vertex the vertex for which a set of touching edges is to be returned.
     * @return a set of all edges touching the specified vertex.
     *
     * @see Graph.outgoingEdgesOf
     */
    override fun outgoingEdgesOf(vertex: V): Set<E> {
        return outEdges(vertex).toSet()
    }

    /**
     * Returns a sequence of all edges touching the specified vertex outgoing from the vertex. If no edges are touching the
     * specified vertex returns an empty sequence.
     *
     * @param vertex the vertex for which a sequence of touching edges is to be returned.
     * @return a sequence of all edges touching the specified vertex.
     *
     * @see Graph.outgoingEdgesOf
     */
    override fun outEdges(vertex: V): Sequence<E> {
        return base.queryOutEdges(vertex).filter(edgeSelector)
    }

    /**
     * The degree of the vertex is equivalent to the number of edges touching the vertex. A vertex with zero degree is
     * not connected to any edges. This method returns the degree of the specified vertex.
     *
     * @param vertex the vertex for which the degree is to be calculated.
     * @return the degree of the specified vertex.
     */
    override fun degreeOf(vertex: V): Int {
        // Undirected: a self-loop adds 2. One ordinary edge plus one loop gives 1 + 2 = 3.
        return if (base.type.isUndirected) {
            base.queryIncidentEdges(vertex)
                .filter(edgeSelector)
                .fold(0) { i, e -> i + 1 + if (base.getEdgeSource(e) == base.getEdgeTarget(e)) 1 else 0 }
        } else {
            // Directed: a self-loop is both incoming and outgoing, so it also adds 2.
            inDegreeOf(vertex) + outDegreeOf(vertex)
        }
    }

    /**
     * The indegree of the vertex is equivalent to the number of edges directed toward this vertex. A vertex with zero indegree is
     * not connected to any edges. This method returns the indegree of the specified vertex.
     *
     * @param vertex the vertex for which the indegree is to be calculated.
     * @return the indegree of the specified vertex.
     */
    override fun inDegreeOf(vertex: V): Int {
        return if (base.type.isUndirected) {
            // Undirected graphs have no direction, so all three degrees are equal. The undirected
            // branch of degreeOf never calls back here, so this cannot recurse.
            degreeOf(vertex)
        } else {
            base.queryInEdges(vertex).count(edgeSelector)
        }

    }

    /**
     * The outdegree of the vertex is equivalent to the number of edges originating from this vertex. A vertex with zero outdegree is
     * not connected to any edges. This method returns the outdegree of the specified vertex.
     *
     * @param vertex the vertex for which the outdegree is to be calculated.
     * @return the outdegree of the specified vertex.
     */
    override fun outDegreeOf(vertex: V): Int {
        return if (base.type.isUndirected) {
            degreeOf(vertex)
        } else {
            base.queryOutEdges(vertex).count(edgeSelector)
        }
    }

    /**
     * {@inheritDoc}
     */
    override fun getEdgeSource(edge: E): V {
        // Passed straight to base without a membership check, so it also answers for edges
        // filtered out of this subgraph.
        return base.getEdgeSource(edge)
    }

    /**
     * {@inheritDoc}
     */
    override fun getEdgeTarget(edge: E): V {
        return base.getEdgeTarget(edge)
    }

    /**
     * {@inheritDoc}
     */
    override fun getEdgeWeight(edge: E): Double {
        return base.getEdgeWeight(edge)
    }
}

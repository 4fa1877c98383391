/*
 * Defines a read-only graph view and its mutable extension, with endpoints given as Guava
 * EndpointPair values. Each query comes both as a lazy Sequence and as a Set. MutableGraph adds
 * operations that add or remove nodes and edges and report whether the graph changed.
 */
package com.telralix.cat.bomxray.graph

import com.google.common.graph.EndpointPair
import mu.KotlinLogging

/**
 * A graph of nodes [N] and edges [E]; each query comes as a [Sequence] and as a [Set].
 */
interface Graph<N, E> {
    val isDirected: Boolean
    val allowsParallelEdges: Boolean
    val allowsSelfLoops: Boolean

    fun nodes(): Sequence<N>
    fun nodeSet(): Set<N>
    val nodeCount: Int

    fun containsNode(node: N): Boolean
    fun containsNodes(endpoints: EndpointPair<N>): Boolean

    fun adjacentNodes(node: N): Sequence<N>
    fun adjacentNodeSet(node: N): Set<N>
    fun predecessors(node: N): Sequence<N>
    fun predecessorSet(node: N): Set<N>
    fun successors(node: N): Sequence<N>
    fun successorSet(node: N): Set<N>

    fun edges(): Sequence<E>
    fun edgeSet(): Set<E>
    val edgeCount: Int

    fun containsEdge(edge: E): Boolean

    fun incidentEdges(node: N): Sequence<E>
    fun incidentEdgeSet(node: N): Set<E>
    fun inEdges(node: N): Sequence<E>
    fun inEdgeSet(node: N): Set<E>
    fun outEdges(node: N): Sequence<E>
    fun outEdgeSet(node: N): Set<E>

    fun degree(node: N): Int
    fun inDegree(node: N): Int
    fun outDegree(node: N): Int

    fun incidentNodes(edge: E): EndpointPair<N>
    fun adjacentEdges(edge: E): Sequence<E>
    fun adjacentEdgeSet(edge: E): Set<E>

    fun edgesConnecting(nodeU: N, nodeV: N): Sequence<E>
    fun edgesConnectingSet(nodeU: N, nodeV: N): Set<E>
    fun edgesConnecting(endpoints: EndpointPair<N>): Sequence<E>
    fun edgesConnectingSet(endpoints: EndpointPair<N>): Set<E>

    fun edgeConnectingOrNull(nodeU: N, nodeV: N): E?
    fun edgeConnectingOrNull(endpoints: EndpointPair<N>): E?
    fun hasEdgeConnecting(nodeU: N, nodeV: N): Boolean
    fun hasEdgeConnecting(endpoints: EndpointPair<N>): Boolean

    companion object {
        /**
         * Shared logger; extract uses it to warn about empty node or edge sequences and to trace
         * empty results.
         */
        val log = KotlinLogging.logger {}
    }
}

/**
 * A [Graph] whose nodes and edges can be added and removed; each call returns whether the graph changed.
 */
interface MutableGraph<N, E> : Graph<N, E> {
    fun addNode(node: N): Boolean
    fun removeNode(node: N): Boolean
    /**
     * maybeAddEdge and maybeAddEdgeOfType call this only after their own duplicate checks pass.
     */
    fun addEdge(nodeU: N, nodeV: N, edge: E): Boolean
    /**
     * extract calls this with the endpoints taken from the source graph's edge.
     */
    fun addEdge(endpoints: EndpointPair<N>, edge: E): Boolean
    fun removeEdge(edge: E): Boolean

    /**
     * Empty companion lets factory extensions such as create be called as MutableGraph.create.
     */
    companion object
}

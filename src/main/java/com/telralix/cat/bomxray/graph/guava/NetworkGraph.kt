/*
 * Adapts a Guava Network to the Graph interface by forwarding each query to the wrapped network.
 * The Set methods return the network's own view sets. The Sequence methods wrap those same sets
 * lazily, so both kinds of result follow later changes to a mutable network. Graph attributes are
 * kept on the wrapper rather than in the network.
 */
package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.EndpointPair
import com.google.common.graph.Network
import com.telralix.cat.bomxray.common.InternalAccessible
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributesAware
import com.telralix.cat.bomxray.graph.StandardGraphAttributes

/**
 * [Network]-based implementation of [Graph].
 */
open class NetworkGraph<N : Any, E : Any>(@property:InternalAccessible open val network: Network<N, E>) : Graph<N, E>, GraphAttributesAware {
    /**
     * Each wrapper builds its own attributes, so two wrappers over the same network do not share
     * them.
     */
    override val attributes = StandardGraphAttributes()

    /**
     * These flags are read from the network on every access instead of being cached.
     */
    override val isDirected: Boolean get() = network.isDirected
    override val allowsParallelEdges: Boolean get() = network.allowsParallelEdges()
    override val allowsSelfLoops: Boolean get() = network.allowsSelfLoops()

    override fun nodes(): Sequence<N> = network.nodes().asSequence()
    override fun nodeSet(): Set<N> = network.nodes()
    override val nodeCount: Int get() = network.nodes().size

    override fun containsNode(node: N): Boolean = network.nodes().contains(node)
    /**
     * For endpoints (a, b) where only a is in the network, the result is false. Guava's
     * edgesConnecting throws IllegalArgumentException for an unknown node, so this lets a caller
     * check first.
     */
    override fun containsNodes(endpoints: EndpointPair<N>): Boolean =
        network.nodes().contains(endpoints.nodeU()) && network.nodes().contains(endpoints.nodeV())

    /**
     * Like the other per-node queries below, Guava throws IllegalArgumentException when the node
     * is not in the network.
     */
    override fun adjacentNodes(node: N): Sequence<N> = network.adjacentNodes(node).asSequence()
    override fun adjacentNodeSet(node: N): Set<N> = network.adjacentNodes(node)
    override fun predecessors(node: N): Sequence<N> = network.predecessors(node).asSequence()
    override fun predecessorSet(node: N): Set<N> = network.predecessors(node)
    override fun successors(node: N): Sequence<N> = network.successors(node).asSequence()
    override fun successorSet(node: N): Set<N> = network.successors(node)

    override fun edges(): Sequence<E> = network.edges().asSequence()
    override fun edgeSet(): Set<E> = network.edges()
    override val edgeCount: Int get() = network.edges().size

    override fun containsEdge(edge: E): Boolean = network.edges().contains(edge)

    override fun incidentEdges(node: N): Sequence<E> = network.incidentEdges(node).asSequence()
    override fun incidentEdgeSet(node: N): Set<E> = network.incidentEdges(node)
    override fun inEdges(node: N): Sequence<E> = network.inEdges(node).asSequence()
    override fun inEdgeSet(node: N): Set<E> = network.inEdges(node)
    override fun outEdges(node: N): Sequence<E> = network.outEdges(node).asSequence()
    override fun outEdgeSet(node: N): Set<E> = network.outEdges(node)

    /**
     * In Guava a self-loop adds two to degree, but in a directed network it adds only one each to
     * inDegree and outDegree.
     */
    override fun degree(node: N): Int = network.degree(node)
    override fun inDegree(node: N): Int = network.inDegree(node)
    override fun outDegree(node: N): Int = network.outDegree(node)

    override fun incidentNodes(edge: E): EndpointPair<N> = network.incidentNodes(edge)
    override fun adjacentEdges(edge: E): Sequence<E> = network.adjacentEdges(edge).asSequence()
    override fun adjacentEdgeSet(edge: E): Set<E> = network.adjacentEdges(edge)

    override fun edgesConnecting(nodeU: N, nodeV: N): Sequence<E> = network.edgesConnecting(nodeU, nodeV).asSequence()
    override fun edgesConnectingSet(nodeU: N, nodeV: N): Set<E> = network.edgesConnecting(nodeU, nodeV)
    override fun edgesConnecting(endpoints: EndpointPair<N>): Sequence<E> = network.edgesConnecting(endpoints).asSequence()
    override fun edgesConnectingSet(endpoints: EndpointPair<N>): Set<E> = network.edgesConnecting(endpoints)

    /**
     * Guava throws IllegalArgumentException when parallel edges connect the nodes, so null means
     * no edge connects them.
     */
    override fun edgeConnectingOrNull(nodeU: N, nodeV: N): E? = network.edgeConnectingOrNull(nodeU, nodeV)
    override fun edgeConnectingOrNull(endpoints: EndpointPair<N>): E? = network.edgeConnectingOrNull(endpoints)
    /**
     * Unlike the edge queries above, this returns false rather than throwing when a node is
     * absent.
     */
    override fun hasEdgeConnecting(nodeU: N, nodeV: N): Boolean = network.hasEdgeConnecting(nodeU, nodeV)
    override fun hasEdgeConnecting(endpoints: EndpointPair<N>): Boolean = network.hasEdgeConnecting(endpoints)
}

/*
 * Restricts a base graph to a fixed node set without copying anything. A node is inside when it is
 * both listed and still in the base, and an edge is inside when both its endpoints are. Each set
 * query filters the base's answer into a LinkedHashSet, which keeps the base's order, so every
 * call is one pass over the base result. Counts, sequences and degrees are all derived from those
 * filtered sets.
 */
package com.telralix.cat.bomxray.graph

import com.google.common.graph.EndpointPair

/**
 * Read-only view of the [nodes] of [base] that it holds and the edges between them. Every query
 * reads through to [base], so the view follows its changes.
 */
class SubGraph<N, E>(private val base: Graph<N, E>, private val nodes: Set<N>) : Graph<N, E> {
    /**
     * One endpoint inside is not enough; an edge from a listed node to an unlisted one is left
     * out.
     */
    private fun inside(edge: E) = containsNodes(base.incidentNodes(edge))
    private fun Set<N>.insideNodes(): Set<N> = filterTo(LinkedHashSet()) { containsNode(it) }
    private fun Set<E>.insideEdges(): Set<E> = filterTo(LinkedHashSet()) { inside(it) }

    override val isDirected: Boolean get() = base.isDirected
    override val allowsParallelEdges: Boolean get() = base.allowsParallelEdges
    override val allowsSelfLoops: Boolean get() = base.allowsSelfLoops

    override fun nodes(): Sequence<N> = nodeSet().asSequence()
    /**
     * Iterates the base nodes rather than the listed ones, so a listed node the base lacks or has
     * removed is dropped, and the order is the base's.
     */
    override fun nodeSet(): Set<N> = base.nodeSet().filterTo(LinkedHashSet()) { it in nodes }
    override val nodeCount: Int get() = nodeSet().size

    /**
     * Both checks are needed: a listed node removed from base is outside, and so is a base node
     * that is not listed.
     */
    override fun containsNode(node: N): Boolean = node in nodes && base.containsNode(node)
    override fun containsNodes(endpoints: EndpointPair<N>): Boolean =
        containsNode(endpoints.nodeU()) && containsNode(endpoints.nodeV())

    override fun adjacentNodes(node: N): Sequence<N> = adjacentNodeSet(node).asSequence()
    override fun adjacentNodeSet(node: N): Set<N> = base.adjacentNodeSet(node).insideNodes()
    override fun predecessors(node: N): Sequence<N> = predecessorSet(node).asSequence()
    override fun predecessorSet(node: N): Set<N> = base.predecessorSet(node).insideNodes()
    override fun successors(node: N): Sequence<N> = successorSet(node).asSequence()
    override fun successorSet(node: N): Set<N> = base.successorSet(node).insideNodes()

    override fun edges(): Sequence<E> = edgeSet().asSequence()
    override fun edgeSet(): Set<E> = base.edgeSet().insideEdges()
    override val edgeCount: Int get() = edgeSet().size

    /**
     * base.containsEdge is checked first, so inside only asks base for the endpoints of an edge it
     * holds.
     */
    override fun containsEdge(edge: E): Boolean = base.containsEdge(edge) && inside(edge)

    override fun incidentEdges(node: N): Sequence<E> = incidentEdgeSet(node).asSequence()
    override fun incidentEdgeSet(node: N): Set<E> = base.incidentEdgeSet(node).insideEdges()
    override fun inEdges(node: N): Sequence<E> = inEdgeSet(node).asSequence()
    override fun inEdgeSet(node: N): Set<E> = base.inEdgeSet(node).insideEdges()
    override fun outEdges(node: N): Sequence<E> = outEdgeSet(node).asSequence()
    override fun outEdgeSet(node: N): Set<E> = base.outEdgeSet(node).insideEdges()

    /**
     * A self loop counts twice, as in Guava.
     */
    override fun degree(node: N): Int =
        incidentEdgeSet(node).let { edges -> edges.size + edges.count { incidentNodes(it).run { nodeU() == nodeV() } } }
    /**
     * An undirected view gives the full degree, with a self loop counted twice, as both in-degree
     * and out-degree.
     */
    override fun inDegree(node: N): Int = if (isDirected) inEdgeSet(node).size else degree(node)
    override fun outDegree(node: N): Int = if (isDirected) outEdgeSet(node).size else degree(node)

    override fun incidentNodes(edge: E): EndpointPair<N> = base.incidentNodes(edge)
    override fun adjacentEdges(edge: E): Sequence<E> = adjacentEdgeSet(edge).asSequence()
    override fun adjacentEdgeSet(edge: E): Set<E> = base.adjacentEdgeSet(edge).insideEdges()

    override fun edgesConnecting(nodeU: N, nodeV: N): Sequence<E> = edgesConnectingSet(nodeU, nodeV).asSequence()
    /**
     * Once both nodes are inside, every edge base returns between them is inside too, so no
     * further filtering is needed.
     */
    override fun edgesConnectingSet(nodeU: N, nodeV: N): Set<E> =
        if (containsNode(nodeU) && containsNode(nodeV)) base.edgesConnectingSet(nodeU, nodeV) else emptySet()
    override fun edgesConnecting(endpoints: EndpointPair<N>): Sequence<E> = edgesConnectingSet(endpoints).asSequence()
    override fun edgesConnectingSet(endpoints: EndpointPair<N>): Set<E> =
        if (containsNodes(endpoints)) base.edgesConnectingSet(endpoints) else emptySet()

    override fun edgeConnectingOrNull(nodeU: N, nodeV: N): E? =
        if (containsNode(nodeU) && containsNode(nodeV)) base.edgeConnectingOrNull(nodeU, nodeV) else null
    override fun edgeConnectingOrNull(endpoints: EndpointPair<N>): E? =
        if (containsNodes(endpoints)) base.edgeConnectingOrNull(endpoints) else null
    /**
     * Derived from the checked set, so false whenever either node is outside the view.
     */
    override fun hasEdgeConnecting(nodeU: N, nodeV: N): Boolean = edgesConnectingSet(nodeU, nodeV).isNotEmpty()
    override fun hasEdgeConnecting(endpoints: EndpointPair<N>): Boolean = edgesConnectingSet(endpoints).isNotEmpty()
}

/*
 * Wraps a Guava mutable graph so that each change first runs the registered validators, updates
 * this class's own node and edge counters, and then notifies the registered listeners, but only if
 * the change took effect. Validators and listeners are kept in PriorityComparator order, and their
 * attached or detached hooks fire only when the list actually changed. Removing a node first
 * removes each incident edge through removeEdge, so the counters and the edgeRemoved events stay
 * consistent. The edge argument only reaches validators and listeners, because Guava stores an
 * edge from its two endpoints alone.
 */
package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.EndpointPair
import com.telralix.cat.bomxray.common.InternalAccessible
import com.telralix.cat.bomxray.common.collect.PriorityComparator
import com.telralix.cat.bomxray.common.collect.SortedCopyOnWriteList
import com.telralix.cat.bomxray.graph.GraphListener
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.GraphValidator
import com.telralix.cat.bomxray.graph.GraphValidatorAware
import com.telralix.cat.bomxray.graph.MutableGraph

class MutableBasicGraph<N : Any>(
    @InternalAccessible
    override val graph: com.google.common.graph.MutableGraph<N>
) : BasicGraph<N>(graph), MutableGraph<N, EndpointPair<N>>, GraphValidatorAware<N, EndpointPair<N>>, GraphListenerAware<N, EndpointPair<N>> {

    /**
     * These counters change only through this class's add and remove methods, so edits made
     * directly on the exposed graph are not counted.
     */
    private var _nodeCount = 0
    private var _edgeCount = 0

    override val nodeCount: Int get() = _nodeCount
    override val edgeCount: Int get() = _edgeCount

    private val validators = SortedCopyOnWriteList<GraphValidator<N, EndpointPair<N>>>(
        PriorityComparator()
    )
    override fun addValidator(validator: GraphValidator<N, EndpointPair<N>>) {
        if (validators.add(validator)) {
            validator.attached(this)
        }
    }
    override fun removeValidator(validator: GraphValidator<N, EndpointPair<N>>) {
        if (validators.remove(validator)) {
            validator.detached(this)
        }
    }

    private val listeners = SortedCopyOnWriteList<GraphListener<N, EndpointPair<N>>>(
        PriorityComparator()
    )
    override fun addListener(listener: GraphListener<N, EndpointPair<N>>) {
        if (listeners.add(listener)) {
            listener.attached(this)
        }
    }
    override fun removeListener(listener: GraphListener<N, EndpointPair<N>>) {
        if (listeners.remove(listener)) {
            listener.detached(this)
        }
    }

    override fun addNode(node: N): Boolean {
        // Validators run even when the node is already present and the add will return false.
        validators.forEach { it.validateNode(node) }
        if (graph.addNode(node)) {
            _nodeCount++
            listeners.forEach { it.nodeAdded(node) }
            return true
        }
        return false
    }

    override fun removeNode(node: N): Boolean {
        // Incident edges go first, through removeEdge, so the edge count and listeners follow them.
        if (containsNode(node)) graph.incidentEdges(node).toList().forEach { removeEdge(it) }
        if (graph.removeNode(node)) {
            _nodeCount--
            listeners.forEach { it.nodeRemoved(node) }
            return true
        }
        return false
    }

    override fun addEdge(nodeU: N, nodeV: N, edge: EndpointPair<N>): Boolean {
        validators.forEach { it.validateEdge(nodeU, nodeV, edge) }
        // The presence checks matter because Guava's putEdge would silently add missing endpoints,
        // which would bypass the node counter and the nodeAdded events.
        require(containsNode(nodeU)) { "No such nodeU in graph: $nodeU" }
        require(containsNode(nodeV)) { "No such nodeV in graph: $nodeV" }
        // putEdge returns false for an edge that already exists, so a duplicate changes neither
        // the count nor the listeners.
        if (graph.putEdge(nodeU, nodeV)) {
            _edgeCount++
            listeners.forEach { it.edgeAdded(nodeU, nodeV, edge) }
            return true
        }
        return false
    }

    override fun addEdge(endpoints: EndpointPair<N>, edge: EndpointPair<N>): Boolean {
        return addEdge(endpoints.nodeU(), endpoints.nodeV(), edge)
    }

    fun addEdge(nodeU: N, nodeV: N): Boolean {
        // In a directed graph, addEdge(a, b) builds the ordered pair a to b; otherwise the pair is
        // unordered, which matches how Guava reports that edge.
        val pair =
            if (isDirected) EndpointPair.ordered(nodeU, nodeV)
            else EndpointPair.unordered(nodeU, nodeV)
        return addEdge(nodeU, nodeV, pair)
    }

    override fun removeEdge(edge: EndpointPair<N>): Boolean {
        if (graph.removeEdge(edge)) {
            _edgeCount--
            listeners.forEach { it.edgeRemoved(edge) }
            return true
        }
        return false
    }
}

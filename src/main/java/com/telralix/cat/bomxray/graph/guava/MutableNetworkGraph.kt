/*
 * Wraps a Guava MutableNetwork as a mutable graph. Validators run before each node or edge is
 * added, and listeners are told after each change that took effect. The node and edge counts are
 * held in fields that start at zero whatever the network already holds. They move only when a
 * change made through this class succeeds. Validators and listeners are kept in
 * SortedCopyOnWriteList ordered by PriorityComparator, and their attach and detach callbacks run
 * only when the list reports a change. `toMutableGraph` copies a NetworkGraph's builder settings,
 * and optionally its elements, into a new instance.
 */
package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.EndpointPair
import com.google.common.graph.MutableNetwork
import com.google.common.graph.NetworkBuilder
import com.telralix.cat.bomxray.common.InternalAccessible
import com.telralix.cat.bomxray.common.collect.PriorityComparator
import com.telralix.cat.bomxray.common.collect.SortedCopyOnWriteList
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphListener
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.GraphValidator
import com.telralix.cat.bomxray.graph.GraphValidatorAware
import com.telralix.cat.bomxray.graph.MutableGraph

class MutableNetworkGraph<N : Any, E : Any>(
    @InternalAccessible
    override val network: MutableNetwork<N, E>
) : NetworkGraph<N, E>(network), MutableGraph<N, E>, GraphValidatorAware<N, E>, GraphListenerAware<N, E> {

    /**
     * Backs nodeCount and edgeCount instead of asking the network, so changes made to the network
     * directly leave them stale.
     */
    private var _nodeCount: Int = 0
    private var _edgeCount: Int = 0

    override val nodeCount: Int get() = _nodeCount
    override val edgeCount: Int get() = _edgeCount

    private val validators = SortedCopyOnWriteList<GraphValidator<N, E>>(
        PriorityComparator()
    )
    /**
     * attached runs only when add reports a change, so a rejected add gets no callback.
     */
    override fun addValidator(validator: GraphValidator<N, E>) {
        if (validators.add(validator)) {
            validator.attached(this)
        }
    }
    override fun removeValidator(validator: GraphValidator<N, E>) {
        if (validators.remove(validator)) {
            validator.detached(this)
        }
    }

    private val listeners = SortedCopyOnWriteList<GraphListener<N, E>>(
        PriorityComparator()
    )
    override fun addListener(listener: GraphListener<N, E>) {
        if (listeners.add(listener)) {
            listener.attached(this)
        }
    }
    override fun removeListener(listener: GraphListener<N, E>) {
        if (listeners.remove(listener)) {
            listener.detached(this)
        }
    }

    override fun addNode(node: N): Boolean {
        // Validation comes first, so a throwing validator blocks the add. It runs even for a node
        // that is already present.
        validators.forEach { it.validateNode(node) }
        if (network.addNode(node)) {
            _nodeCount++
            listeners.forEach { it.nodeAdded(node) }
            return true
        }
        return false
    }

    /**
     * The incident edges are copied with toList before removal, so the loop does not walk Guava's
     * edge view while removeEdge shrinks it.
     */
    override fun removeNode(node: N): Boolean {
        // Incident edges go first, through removeEdge, so the edge count and listeners follow them.
        if (containsNode(node)) network.incidentEdges(node).toList().forEach { removeEdge(it) }
        if (network.removeNode(node)) {
            _nodeCount--
            listeners.forEach { it.nodeRemoved(node) }
            return true
        }
        return false
    }

    override fun addEdge(nodeU: N, nodeV: N, edge: E): Boolean {
        // The endpoints must already exist. Otherwise Guava's addEdge would add them silently,
        // bypassing _nodeCount and the nodeAdded listeners.
        validators.forEach { it.validateEdge(nodeU, nodeV, edge) }
        require(containsNode(nodeU)) { "No such nodeU in graph: $nodeU" }
        require(containsNode(nodeV)) { "No such nodeV in graph: $nodeV" }
        // Guava returns false when this edge already joins these nodes, and throws if the edge
        // joins other nodes.
        if (network.addEdge(nodeU, nodeV, edge)) {
            _edgeCount++
            listeners.forEach { it.edgeAdded(nodeU, nodeV, edge) }
            return true
        }
        return false
    }

    override fun addEdge(endpoints: EndpointPair<N>, edge: E): Boolean {
        return addEdge(endpoints.nodeU(), endpoints.nodeV(), edge)
    }

    /**
     * No validators run on removal, and listeners hear nothing when the edge was absent.
     */
    override fun removeEdge(edge: E): Boolean {
        if (network.removeEdge(edge)) {
            _edgeCount--
            listeners.forEach { it.edgeRemoved(edge) }
            return true
        }
        return false
    }
}

/**
 * Copies this graph's builder settings; the flags choose whether nodes and edges are copied too.
 * Edges are copied by default only when nodes are, as an edge needs its endpoints in the copy.
 */
fun <N : Any, E : Any> Graph<N, E>.toMutableGraph(nodes: Boolean = true, edges: Boolean = nodes): MutableGraph<N, E> {
  // Fails with IllegalStateException for any other kind; the smart cast then exposes `network`.
  check(this is NetworkGraph)

  // NetworkBuilder.from copies directedness, the parallel-edge and self-loop flags and the orders,
  // but no nodes or edges.
  val network: MutableNetwork<N, E> = NetworkBuilder.from(this.network).build<N, E>()
  val copy = MutableNetworkGraph(network)

  if (nodes) {
    // The copy has no validators or listeners yet, so these calls only fill the network and the
    // node count.
    this.nodes().forEach {
      copy.addNode(it)
    }
  }

  // Edge objects are reused as they are. With nodes = false and edges = true, the first edge fails
  // addEdge's require with IllegalArgumentException, because its endpoints are missing.
  if (edges) {
    this.edges().forEach { edge ->
      copy.addEdge(this.incidentNodes(edge), edge)
    }
  }

  return copy
}

/*
 * Adapts a Guava graph to the project's Graph interface, using Guava EndpointPair values as the
 * edges, so an edge is just its two endpoints. The `basic` extension converts the supported graph
 * kinds into this form. Most queries forward directly to the wrapped Guava graph. The in-edge,
 * out-edge and connecting-edge methods build their pairs through `pair`, so a result is ordered
 * exactly when the graph is directed and matches the pairs Guava itself reports.
 */
package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.EndpointPair
import com.telralix.cat.bomxray.common.InternalAccessible
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributesAware
import com.telralix.cat.bomxray.graph.StandardGraphAttributes
import com.telralix.cat.bomxray.graph.SubGraph

/**
 * Returns the same instance for a BasicGraph. A NetworkGraph goes through Guava's asGraph view,
 * which merges parallel edges into one endpoint pair. A SubGraph is wrapped in GraphAsGGraph. Any
 * other type fails through error() with an IllegalStateException.
 */
val <N: Any, E> Graph<N, E>.basic: BasicGraph<N>
  get() = when (this) {
    is BasicGraph -> this
    is NetworkGraph -> BasicGraph(this.network.asGraph())
    is SubGraph -> BasicGraph(GraphAsGGraph(this))
    else -> error("Unsupported graph type: ${this::class.qualifiedName}")
  }

/**
 * [com.google.common.graph.Graph]-based implementation of [Graph], whose edges are the endpoint
 * pairs of the Guava graph: ordered when it is directed, so it never has parallel edges.
 */
open class BasicGraph<N : Any>(
  @property:InternalAccessible open val graph: com.google.common.graph.Graph<N>
) : Graph<N, EndpointPair<N>>, GraphAttributesAware {
  /**
   * Created fresh for each instance, so two `basic` wrappers of the same Guava graph do not share
   * attributes.
   */
  override val attributes = StandardGraphAttributes()

  override val isDirected: Boolean get() = graph.isDirected
  /**
   * Edges are endpoint pairs, so two edges between the same nodes would be the same value.
   */
  override val allowsParallelEdges: Boolean get() = false
  override val allowsSelfLoops: Boolean get() = graph.allowsSelfLoops()

  /**
   * On an undirected graph pair(a, b) equals pair(b, a); on a directed graph it is the edge a→b
   * only.
   */
  private fun pair(nodeU: N, nodeV: N) =
    if (isDirected) EndpointPair.ordered(nodeU, nodeV) else EndpointPair.unordered(nodeU, nodeV)

  override fun nodes(): Sequence<N> = graph.nodes().asSequence()
  override fun nodeSet(): Set<N> = graph.nodes()
  override val nodeCount: Int get() = graph.nodes().size

  override fun containsNode(node: N): Boolean = graph.nodes().contains(node)
  /**
   * Only node membership is checked; the two nodes need not be connected.
   */
  override fun containsNodes(endpoints: EndpointPair<N>): Boolean =
    containsNode(endpoints.nodeU()) && containsNode(endpoints.nodeV())

  override fun adjacentNodes(node: N): Sequence<N> = graph.adjacentNodes(node).asSequence()
  override fun adjacentNodeSet(node: N): Set<N> = graph.adjacentNodes(node)
  override fun predecessors(node: N): Sequence<N> = graph.predecessors(node).asSequence()
  override fun predecessorSet(node: N): Set<N> = graph.predecessors(node)
  override fun successors(node: N): Sequence<N> = graph.successors(node).asSequence()
  override fun successorSet(node: N): Set<N> = graph.successors(node)

  override fun edges(): Sequence<EndpointPair<N>> = graph.edges().asSequence()
  override fun edgeSet(): Set<EndpointPair<N>> = graph.edges()
  override val edgeCount: Int get() = graph.edges().size

  override fun containsEdge(edge: EndpointPair<N>): Boolean = graph.hasEdgeConnecting(edge)

  override fun incidentEdges(node: N): Sequence<EndpointPair<N>> = graph.incidentEdges(node).asSequence()
  override fun incidentEdgeSet(node: N): Set<EndpointPair<N>> = graph.incidentEdges(node)
  override fun inEdges(node: N): Sequence<EndpointPair<N>> = inEdgeSet(node).asSequence()
  /**
   * Builds a new set rather than a view, one edge per predecessor p as pair(p, node). For example,
   * with a→b and c→b, inEdgeSet(b) is {a→b, c→b}. On an undirected graph this gives every incident
   * edge.
   */
  override fun inEdgeSet(node: N): Set<EndpointPair<N>> = graph.predecessors(node).mapTo(LinkedHashSet()) { pair(it, node) }
  override fun outEdges(node: N): Sequence<EndpointPair<N>> = outEdgeSet(node).asSequence()
  override fun outEdgeSet(node: N): Set<EndpointPair<N>> = graph.successors(node).mapTo(LinkedHashSet()) { pair(node, it) }

  override fun degree(node: N): Int = graph.degree(node)
  override fun inDegree(node: N): Int = graph.inDegree(node)
  override fun outDegree(node: N): Int = graph.outDegree(node)

  /**
   * An edge is its own endpoints.
   */
  override fun incidentNodes(edge: EndpointPair<N>): EndpointPair<N> = edge
  override fun adjacentEdges(edge: EndpointPair<N>): Sequence<EndpointPair<N>> = adjacentEdgeSet(edge).asSequence()
  /**
   * Joins the incident edges of both endpoints and drops the edge itself. For example, with edges
   * a-b, b-c and a-d, the adjacent edges of a-b are {b-c, a-d}.
   */
  override fun adjacentEdgeSet(edge: EndpointPair<N>): Set<EndpointPair<N>> =
    graph.incidentEdges(edge.nodeU()).union(graph.incidentEdges(edge.nodeV())).filterTo(LinkedHashSet()) { it != edge }

  override fun edgesConnecting(nodeU: N, nodeV: N): Sequence<EndpointPair<N>> = edgesConnectingSet(nodeU, nodeV).asSequence()
  /**
   * Holds at most one edge, because parallel edges cannot exist here.
   */
  override fun edgesConnectingSet(nodeU: N, nodeV: N): Set<EndpointPair<N>> = setOfNotNull(edgeConnectingOrNull(nodeU, nodeV))
  override fun edgesConnecting(endpoints: EndpointPair<N>): Sequence<EndpointPair<N>> = edgesConnectingSet(endpoints).asSequence()
  override fun edgesConnectingSet(endpoints: EndpointPair<N>): Set<EndpointPair<N>> = setOfNotNull(edgeConnectingOrNull(endpoints))

  /**
   * The result is built with `pair`, so on an undirected graph it is unordered whichever order the
   * nodes were given in.
   */
  override fun edgeConnectingOrNull(nodeU: N, nodeV: N): EndpointPair<N>? =
    if (graph.hasEdgeConnecting(nodeU, nodeV)) pair(nodeU, nodeV) else null
  override fun edgeConnectingOrNull(endpoints: EndpointPair<N>): EndpointPair<N>? =
    if (graph.hasEdgeConnecting(endpoints)) endpoints else null
  override fun hasEdgeConnecting(nodeU: N, nodeV: N): Boolean = graph.hasEdgeConnecting(nodeU, nodeV)
  override fun hasEdgeConnecting(endpoints: EndpointPair<N>): Boolean = graph.hasEdgeConnecting(endpoints)
}

/*
 * Presents a project Graph as a read-only Guava graph by forwarding node, neighbour and flag
 * queries; AbstractGraph derives the edges and degrees from these, and both orders are reported as
 * unordered.
 */
package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.AbstractGraph
import com.google.common.graph.ElementOrder
import com.telralix.cat.bomxray.graph.Graph

class GraphAsGGraph<N : Any, E>(private val graph: Graph<N, E>) : AbstractGraph<N>() {
  override fun isDirected() = graph.isDirected

  override fun allowsSelfLoops() = graph.allowsSelfLoops

  override fun nodeOrder() = ElementOrder.unordered<N>()

  override fun incidentEdgeOrder() = ElementOrder.unordered<N>()

  override fun nodes() = graph.nodeSet()

  override fun successors(node: N) = graph.successorSet(node)

  override fun predecessors(node: N) = graph.predecessorSet(node)

  override fun adjacentNodes(node: N) = graph.adjacentNodeSet(node)
}

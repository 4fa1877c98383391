package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.MutableNetwork
import com.google.common.graph.NetworkBuilder
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.MutableGraph

/**
 * Copies this graph's builder settings; the flags choose whether nodes and edges are copied too.
 */
fun <N : Any, E> Graph<N, E>.toMutableGraph(nodes: Boolean = true, edges: Boolean = true): MutableGraph<N, E> {
  // Any receiver other than NetworkGraph throws IllegalStateException.
  check(this is NetworkGraph)

  val network: MutableNetwork<N, E> = NetworkBuilder.from(this.network).build<N, E>()
  val copy = MutableNetworkGraph(network)

  if (nodes) {
    this.nodes().forEach {
      copy.addNode(it)
    }
  }

  if (edges) {
    this.edges().forEach { edge ->
      copy.addEdge(this.incidentNodes(edge), edge)
    }
  }

  return copy
}

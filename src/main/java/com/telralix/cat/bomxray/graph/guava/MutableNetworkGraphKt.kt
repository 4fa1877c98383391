package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.NetworkBuilder
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.MutableGraph

fun <N, E> Graph<N, E>.toMutableGraph(
    nodes: Boolean = true,
    edges: Boolean = true
): MutableGraph<N, E> {
    // Throws IllegalStateException for any Graph that is not a NetworkGraph.
    check(this is NetworkGraph<N, E>)

    // The copy starts empty with the source's settings.
    val network = NetworkBuilder.from(this.network).build<N, E>()
    val copy = MutableNetworkGraph(network)

    if (nodes) {
        this.nodes().forEach(copy::addNode)
    }

    if (edges) {
        // addEdge requires both endpoints, so nodes=false with edges fails.
        this.edges().forEach { copy.addEdge(this.incidentNodes(it), it) }
    }

    return copy
}

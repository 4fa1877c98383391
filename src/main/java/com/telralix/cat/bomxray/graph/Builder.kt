/*
 * Builds a MutableGraph from a configuration lambda. The lambda sets flags on a
 * MutableGraphBuilder, and build turns them into a Guava network wrapped in MutableNetworkGraph.
 */
package com.telralix.cat.bomxray.graph

import com.google.common.graph.NetworkBuilder
import com.telralix.cat.bomxray.graph.guava.MutableNetworkGraph

inline fun <N : Any, E : Any> MutableGraph.Companion.create(configure: MutableGraphBuilder<N, E>.() -> Unit): MutableGraph<N, E> {
    val builder = MutableGraphBuilder<N, E>()
    builder.configure()
    return builder.build()
}

/**
 * Settings of a new [MutableGraph]; parallel edges and self loops are off, as in Guava.
 */
class MutableGraphBuilder<N : Any, E : Any> {
    /**
     * Defaults to directed; set false for an undirected network.
     */
    var directed: Boolean = true
    var allowParallelEdges: Boolean = false
    var allowSelfLoops: Boolean = false

    /**
     * Flags are read only when build runs, so changing them afterwards does not affect a graph
     * already built.
     */
    fun build(): MutableNetworkGraph<N, E> {
        val builder = if (directed) NetworkBuilder.directed() else NetworkBuilder.undirected()
        return MutableNetworkGraph(
            builder.allowsParallelEdges(allowParallelEdges).allowsSelfLoops(allowSelfLoops).build<N, E>()
        )
    }
}

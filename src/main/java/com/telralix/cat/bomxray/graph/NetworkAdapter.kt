/*
 * Exposes a Guava Network through JGraphT's BaseNetworkAdapter, which answers queries from the
 * wrapped network.
 */
package com.telralix.cat.bomxray.graph

import com.google.common.graph.Network
import org.jgrapht.graph.guava.BaseNetworkAdapter

internal class NetworkAdapter<N : Any, E : Any>(network: Network<N, E>) : BaseNetworkAdapter<N, E, Network<N, E>>(network) {
    /**
     * Every vertex and edge mutator, along with setEdgeWeight, throws
     * UnsupportedOperationException, so the wrapped network is never modified through this view.
     */
    override fun addEdge(source: N, target: N): E = throw UnsupportedOperationException()

    override fun addEdge(source: N, target: N, e: E): Boolean = throw UnsupportedOperationException()

    override fun addVertex(): N = throw UnsupportedOperationException()

    override fun addVertex(vertex: N): Boolean = throw UnsupportedOperationException()

    override fun removeEdge(source: N, target: N): E = throw UnsupportedOperationException()

    override fun removeEdge(edge: E): Boolean = throw UnsupportedOperationException()

    override fun removeVertex(vertex: N): Boolean = throw UnsupportedOperationException()

    override fun setEdgeWeight(edge: E, weight: Double): Unit = throw UnsupportedOperationException()

    /**
     * Cloning is delegated to BaseNetworkAdapter.
     */
    override fun clone(): Any = super.clone()
}

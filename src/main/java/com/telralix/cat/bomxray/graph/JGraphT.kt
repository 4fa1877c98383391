/*
 * Picks a JGraphT view by concrete Graph type: Guava-backed graphs get a mutable or read-only
 * network adapter, a SubGraph gets ImmutableGraphAdapter, and anything else throws
 * IllegalStateException.
 */
package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.graph.guava.MutableNetworkGraph
import com.telralix.cat.bomxray.graph.guava.NetworkGraph
import org.jgrapht.graph.guava.MutableNetworkAdapter

val <N : Any, E : Any> Graph<N, E>.jgrapht: org.jgrapht.Graph<N, E>
    get() {
        return when (this) {
            is MutableNetworkGraph -> MutableNetworkAdapter(network)
            is NetworkGraph -> NetworkAdapter(network)
            is SubGraph -> ImmutableGraphAdapter(this)
            else -> error("Unsupported graph type: ${this::class.qualifiedName}")
        }
    }

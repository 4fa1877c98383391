package com.telralix.cat.bomxray.graph.guava

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.SubGraph

/**
 * Adapts supported graph types to BasicGraph; any other type raises an error.
 */
val <N: Any, E> Graph<N, E>.basic: BasicGraph<N>
  get() = when (this) {
    is BasicGraph -> this
    is NetworkGraph -> BasicGraph(this.network.asGraph())
    is SubGraph -> BasicGraph(GraphAsGGraph(this))
    else -> error("Unsupported graph type: ${this::class.qualifiedName}")
  }

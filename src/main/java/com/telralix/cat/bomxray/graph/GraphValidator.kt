package com.telralix.cat.bomxray.graph

/** Validates nodes and edges of a mutable graph. */
interface GraphValidator<N : Any, E : Any> {
    /**
     * Every hook defaults to a no-op, so a validator accepts everything it does not override.
     */
    fun attached(graph: MutableGraph<N, E>) {}

    fun detached(graph: MutableGraph<N, E>) {}

    fun validateNode(node: N) {}

    fun validateEdge(nodeU: N, nodeV: N, edge: E) {}
}

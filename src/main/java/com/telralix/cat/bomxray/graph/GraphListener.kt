/*
 * Callbacks for graph changes; every method has an empty default, so implementers override only
 * what they need.
 */
package com.telralix.cat.bomxray.graph

interface GraphListener<N : Any, E : Any> {
    fun attached(graph: Graph<N, E>) {}

    fun detached(graph: Graph<N, E>) {}

    fun nodeAdded(node: N) {}

    fun nodeRemoved(node: N) {}

    fun edgeAdded(nodeU: N, nodeV: N, edge: E) {}

    fun edgeRemoved(edge: E) {}
}

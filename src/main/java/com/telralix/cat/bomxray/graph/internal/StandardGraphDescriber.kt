/*
 * Describes nodes and edges by their toString and joins an edge with its endpoints as u-e->v when
 * directed, or u-e-v otherwise.
 */
package com.telralix.cat.bomxray.graph.internal

class StandardGraphDescriber<N : Any, E : Any>(directed: Boolean) : GraphDescriber<N, E> {
    private val edgeNodeVSeparator = if (directed) "->" else "-"

    override fun describeNode(node: N) = node.toString()

    override fun describeEdge(edge: E) = edge.toString()

    override fun describeEdge(nodeU: N, nodeV: N, edge: E): String {
        return describeNode(nodeU) + "-" + describeEdge(edge) + edgeNodeVSeparator + describeNode(nodeV)
    }
}

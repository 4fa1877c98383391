/*
 * Renders nodes and edges as text; one edge form also takes the edge's two end nodes.
 */
package com.telralix.cat.bomxray.graph.internal

interface GraphDescriber<N : Any, E : Any> {
    fun describeNode(node: N): String
    fun describeEdge(edge: E): String
    fun describeEdge(nodeU: N, nodeV: N, edge: E): String
}

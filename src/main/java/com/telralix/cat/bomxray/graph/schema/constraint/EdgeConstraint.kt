package com.telralix.cat.bomxray.graph.schema.constraint

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.EdgeMetadata

/**
 * Per-edge check run by SchemaGraphValidator; an implementation rejects an edge by throwing, given
 * the graph, the edge's metadata and both endpoints.
 */
interface EdgeConstraint<N: Any, E: Any> {
    fun apply(graph: Graph<N, E>, metadata: EdgeMetadata<N, E>, nodeU: N, nodeV: N, edge: E)
}

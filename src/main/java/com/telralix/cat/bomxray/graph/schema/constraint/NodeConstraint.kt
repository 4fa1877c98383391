package com.telralix.cat.bomxray.graph.schema.constraint

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.NodeMetadata

/**
 * Per-node check run by SchemaGraphValidator when node validation is on; an implementation rejects
 * a node by throwing.
 */
interface NodeConstraint<N: Any, E: Any> {
    fun apply(graph: Graph<N, E>, metadata: NodeMetadata<N, E>, node: N)
}

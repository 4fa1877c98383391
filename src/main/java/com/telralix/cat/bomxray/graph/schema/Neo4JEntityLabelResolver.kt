package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Graph

/**
 * Labels of an entity from the graph's [Schema], in Neo4j's form: `:Label` or `:A:B`.
 */
class Neo4JEntityLabelResolver<N : Any, E : Any> : EntityLabelResolver<N, E> {
    override fun labelOf(graph: Graph<N, E>, entity: Any): String =
        graph.schema.metadataOf(entity).labels.joinToString(separator = "") { ":$it" }
}

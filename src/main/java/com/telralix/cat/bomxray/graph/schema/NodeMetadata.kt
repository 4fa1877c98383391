package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.schema.constraint.NodeConstraint
import kotlin.reflect.KClass

/**
 * Metadata about a [NodeEntity].
 */
class NodeMetadata<N : Any, E : Any>(
    type: KClass<out N>,
    labels: Set<String>,
    properties: Map<String, PropertyMetadata>,
    val constraints: List<NodeConstraint<N, E>>
) : EntityMetadata<N>(EntityKind.NODE, type, labels, properties)

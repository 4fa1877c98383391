package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.schema.constraint.EdgeConstraint
import kotlin.reflect.KClass

/**
 * Metadata about an [EdgeEntity].
 */
class EdgeMetadata<N : Any, E : Any>(
    type: KClass<out E>,
    labels: Set<String>,
    properties: Map<String, PropertyMetadata>,
    val constraints: List<EdgeConstraint<N, E>>
) : EntityMetadata<E>(EntityKind.EDGE, type, labels, properties)

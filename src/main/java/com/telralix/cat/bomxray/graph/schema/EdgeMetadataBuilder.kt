/*
 * Builds EdgeMetadata for an edge class. Labels come from its Edge annotation when one is present,
 * properties come from the base builder's detection, and constraints come from an optional
 * constrain block that must run before build.
 */
package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.schema.constraint.EdgeConstraint
import com.telralix.cat.bomxray.graph.schema.constraint.EdgeConstraintsBuilder
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation

class EdgeMetadataBuilder<N : Any, E : Any> constructor(type: KClass<out E>) :
    EntityMetadataBuilder<E>(type)
{
    private val config: Edge? get() = type.findAnnotation()

    private var constraints = listOf<EdgeConstraint<N, E>>()

    override fun findLabels(): Array<String>? = config?.labels

    fun constrain(configure: EdgeConstraintsBuilder<N, E>.() -> Unit) {
        val builder = EdgeConstraintsBuilder<N, E>()
        builder.configure()
        // Replaces any earlier constraints, so a second constrain call discards the first.
        constraints = builder.build()
    }

    override fun build(): EdgeMetadata<N, E> {
        return EdgeMetadata(type, detectLabels(), detectProperties(), constraints)
    }
}

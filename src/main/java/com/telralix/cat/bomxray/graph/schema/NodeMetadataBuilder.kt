/*
 * Builds NodeMetadata for a node class: labels come from its Node annotation, else its simple
 * name, properties from its public members, and constraints from the last constrain call, empty if
 * it was never called.
 */
package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.schema.constraint.NodeConstraint
import com.telralix.cat.bomxray.graph.schema.constraint.NodeConstraintsBuilder
import kotlin.reflect.KClass
import kotlin.reflect.full.findAnnotation

class NodeMetadataBuilder<N : Any, E : Any>(type: KClass<out N>) : EntityMetadataBuilder<N>(type) {
    private var constraints = listOf<NodeConstraint<N, E>>()

    /**
     * Null without a Node annotation; an annotation without labels gives an empty array, which
     * detectLabels also replaces with the simple name.
     */
    override fun findLabels(): Array<String>? = type.findAnnotation<Node>()?.labels

    /**
     * Each call replaces the constraints from any earlier call.
     */
    fun constrain(configure: NodeConstraintsBuilder<N, E>.() -> Unit) {
        constraints = NodeConstraintsBuilder<N, E>().apply(configure).build()
    }

    override fun build(): NodeMetadata<N, E> = NodeMetadata(type, detectLabels(), detectProperties(), constraints)
}

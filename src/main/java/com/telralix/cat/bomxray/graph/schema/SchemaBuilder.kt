/*
 * Collects node and edge type definitions plus validation flags and turns them into a Schema. By
 * default, node and edge validation and the duplicate checks are on, and automatically adding edge
 * endpoints is off. Each node or edge call builds one metadata entry, logs it at trace level, adds
 * it to a set and returns this builder, so calls can be chained.
 */
package com.telralix.cat.bomxray.graph.schema

import mu.KotlinLogging
import kotlin.reflect.KClass

class SchemaBuilder<N: Any, E: Any> {
    var nodeValidation: Boolean = true
    var forbidDuplicateNodes: Boolean = true

    var edgeValidation: Boolean = true
    var forbidDuplicateEdges: Boolean = true

    var automaticallyAddEdgeIncidentNodes: Boolean = false

    private val nodes: MutableSet<NodeMetadata<N, E>> = mutableSetOf()
    private val edges: MutableSet<EdgeMetadata<N, E>> = mutableSetOf()

    fun node(type: KClass<out N>, configure: (NodeMetadataBuilder<N, E>.() -> Unit)? = null): SchemaBuilder<N, E> {
        // A null configure block builds metadata with the metadata builder's defaults only.
        val metadata = NodeMetadataBuilder<N, E>(type).let { builder ->
            if (configure != null) {
                builder.configure()
            }
            builder.build()
        }

        log.trace { "Node: type=${metadata.type.simpleName}, labels=${metadata.labels}" }

        nodes.add(metadata)

        return this
    }

    fun edge(type: KClass<out E>, configure: (EdgeMetadataBuilder<N, E>.() -> Unit)? = null): SchemaBuilder<N, E> {
        val metadata = EdgeMetadataBuilder<N, E>(type).let { builder ->
            if (configure != null) {
                builder.configure()
            }
            builder.build()
        }

        log.trace { "Edge: type=${metadata.type.simpleName}, labels=${metadata.labels}, constraints: ${metadata.constraints}" }

        edges.add(metadata)

        return this
    }

    /**
     * The flags are read at this moment, but the builder's own node and edge sets are handed over,
     * so entries added after build also appear in the returned Schema.
     */
    fun build(): Schema<N, E> {
        return Schema(
            nodeValidation,
            forbidDuplicateNodes,
            edgeValidation,
            forbidDuplicateEdges,
            automaticallyAddEdgeIncidentNodes,

            nodes,
            edges,
        )
    }

    companion object {
        private val log = KotlinLogging.logger {}
    }
}

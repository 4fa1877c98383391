package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphAttributes
import com.telralix.cat.bomxray.graph.GraphValidatorAware
import com.telralix.cat.bomxray.graph.aspectOrNull
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf

/**
 * Define the structure of a [Graph], which can afterwards be used to validate ([SchemaGraphValidator]) a [Graph]
 * and its nodes and edges.
 */
data class Schema<N : Any, E : Any>(
    /**
     * Consulted by [SchemaGraphValidator].
     */
    val nodeValidation: Boolean,

    /**
     * Consulted by [SchemaGraphValidator].
     */
    val forbidDuplicateNodes: Boolean,

    /**
     * Consulted by [SchemaGraphValidator].
     */
    val edgeValidation: Boolean,

    /**
     * Consulted by [SchemaGraphValidator].
     */
    val forbidDuplicateEdges: Boolean,

    /**
     * Consulted by [SchemaGraphValidator].
     */
    val automaticallyAddEdgeIncidentNodes: Boolean,

    /**
     * Defined nodes within the schema.
     */
    val nodes: Set<NodeMetadata<N, E>>,

    /**
     * Defined edges within the schema.
     */
    val edges: Set<EdgeMetadata<N, E>>,
) {
    /**
     * Metadata of the defined node type matching the given node.
     */
    fun nodeMetadataOf(node: N): NodeMetadata<N, E> {
        // The first match in set iteration order wins. With overlapping types, e.g. a subclass and
        // its supertype both defined, the one registered first applies.
        return nodes.firstOrNull { it.type.isInstance(node) }
            ?: throw IllegalArgumentException("Unknown node type: $node")
    }

    /**
     * Metadata of the defined edge type matching the given edge.
     */
    fun edgeMetadataOf(edge: E): EdgeMetadata<N, E> {
        return edges.firstOrNull { it.type.isInstance(edge) }
            ?: throw IllegalArgumentException("Unknown edge type: $edge")
    }

    /**
     * Every node and edge class the schema defines.
     */
    val types: Set<KClass<*>> get() = (nodes.map { it.type } + edges.map { it.type }).toSet()

    /**
     * Metadata of the defined node or edge type matching the given entity.
     */
    fun metadataOf(entity: Any): EntityMetadata<*> {
        return nodes.firstOrNull { it.type.isInstance(entity) }
            ?: edges.firstOrNull { it.type.isInstance(entity) }
            ?: throw IllegalArgumentException("Unknown entity type: $entity")
    }

    /**
     * Metadata of the defined node or edge type matching the given class.
     */
    fun metadataOf(klass: KClass<*>): EntityMetadata<*> {
        return nodes.firstOrNull { klass.isSubclassOf(it.type) }
            ?: edges.firstOrNull { klass.isSubclassOf(it.type) }
            ?: throw IllegalArgumentException("Unknown entity type: $klass")
    }

    /**
     * Empty companion exists only so `Schema.create { ... }` can be declared as an extension.
     */
    companion object
}

/**
 * Construct `Schema` via [SchemaBuilder].
 */
inline fun <reified N: Any, reified E: Any> Schema.Companion.create(
    configure: SchemaBuilder<N, E>.() -> Unit
): Schema<N, E> {
    // Reified type parameters only fix N and E at the call site for the builder.
    val builder = SchemaBuilder<N, E>().also {
        it.configure()
    }

    return builder.build()
}

/**
 * Schema of the graph; setting it also registers a [SchemaGraphValidator] when the graph supports validators.
 */
var <N: Any, E: Any> Graph<N, E>.schema: Schema<N, E>
    get() {
        // Unchecked: type arguments are erased, so this trusts that the setter stored a schema
        // with matching N and E.
        @Suppress("UNCHECKED_CAST")
        return GraphAttributes.of(this)[Schema::class] as Schema<N, E>
    }
    set(value) {
        val attrs = GraphAttributes.of(this)
        val validators = aspectOrNull<GraphValidatorAware<N, E>>()

        // Stored even when the graph has no validator aspect; then nothing enforces it.
        attrs.set(Schema::class, value)

        if (validators != null) {
            // Each assignment adds a new validator; nothing here removes one added by an earlier
            // assignment.
            validators.addValidator(SchemaGraphValidator(value))
        }
    }

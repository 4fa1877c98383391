/*
 * Checks each node or edge against a Schema and the graph's current contents, throwing on the
 * first failure. It holds one graph: attached sets it, detached clears it, and both validate
 * methods fail with IllegalStateException while none is set. A node check runs its type's
 * constraints and then the duplicate check. An edge check does the same, then optionally passes
 * both endpoints to maybeAddNode.
 */
package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.GraphValidator
import com.telralix.cat.bomxray.graph.MutableGraph
import com.telralix.cat.bomxray.graph.maybeAddNode

/**
 * Adapt [Schema] to use as a [GraphValidator]; exposes logic enforcing schema on modifications to a [Graph].
 *
 * NB: This is stateful and must be `attached` & `detached` to a graph via [GraphValidatorAware].
 */
class SchemaGraphValidator<N: Any, E: Any>(
    private val schema: Schema<N, E>
): GraphValidator<N, E> {
    private var graph: MutableGraph<N, E>? = null

    override fun attached(graph: MutableGraph<N, E>) {
        // A second attach without a detach in between throws.
        check(this.graph == null) { "Already attached" }
        this.graph = graph
    }

    private fun ensureAttached(): MutableGraph<N, E> {
        check(graph != null) { "Not attached" }
        return graph!!
    }

    override fun detached(graph: MutableGraph<N, E>) {
        ensureAttached()
        // Detaching with a different graph throws and leaves the current graph attached.
        check(this.graph == graph) { "Graph mismatch" }
        this.graph = null
    }

    override fun validateNode(node: N) {
        val graph = ensureAttached()

        if (schema.nodeValidation) {
            // Throws IllegalArgumentException for a node matching no defined type; constraints run
            // in list order and the first violation stops the rest.
            val metadata = schema.nodeMetadataOf(node)
            // apply constraints
            metadata.constraints.forEach { constraint ->
                constraint.apply(graph, metadata, node)
            }
        }

        // Runs after the constraints, so a constraint violation is reported ahead of a duplicate.
        if (schema.forbidDuplicateNodes) {
            if (graph.containsNode(node)) {
                throw IllegalStateException("Duplicate node: $node")
            }
        }
    }

    override fun validateEdge(nodeU: N, nodeV: N, edge: E) {
        val graph = ensureAttached()

        if (schema.edgeValidation) {
            val metadata = schema.edgeMetadataOf(edge)
            // apply constraints
            metadata.constraints.forEach { constraint ->
                constraint.apply(graph, metadata, nodeU, nodeV, edge)
            }
        }

        if (schema.forbidDuplicateEdges) {
            if (graph.containsEdge(edge)) {
                throw IllegalStateException("Duplicate edge: $edge; nodeU=$nodeU, nodeV=$nodeV")
            }
        }

        // Reached only when every enabled check above has passed.
        if (schema.automaticallyAddEdgeIncidentNodes) {
            graph.maybeAddNode(nodeU)
            graph.maybeAddNode(nodeV)
        }
    }
}

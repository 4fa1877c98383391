/*
 * Renders nodes and edges as Cypher-like pattern text built from the schema's labels and
 * properties. A node becomes (:A:B {name: x}), and a directed edge with its endpoints becomes
 * (:A)-[:R]->(:B).
 */
package com.telralix.cat.bomxray.graph.internal

import com.telralix.cat.bomxray.graph.schema.Schema

class CypherishGraphDescriber<N : Any, E : Any>(directed: Boolean, private val schema: Schema<N, E>) : GraphDescriber<N, E> {
    private val edgeNodeVSeparator = if (directed) "->" else "-"

    private fun labels(entity: Any) = schema.metadataOf(entity).labels.joinToString(separator = ":")

    private fun properties(entity: Any): String {
        val props = schema.metadataOf(entity).properties.values

        // An entity without properties gets no braces at all, so a bare node prints as (:A).
        return if (props.isNotEmpty()) {
            props.joinToString(prefix = " {", separator = ", ", postfix = "}") {
                "${it.name}: ${it.valueAsString(entity)}"
            }
        } else ""
    }

    override fun describeNode(node: N) = "(:${labels(node)}${properties(node)})"

    override fun describeEdge(edge: E) = "[:${labels(edge)}${properties(edge)}]"

    override fun describeEdge(nodeU: N, nodeV: N, edge: E): String {
        return describeNode(nodeU) + "-" + describeEdge(edge) + edgeNodeVSeparator + describeNode(nodeV)
    }
}

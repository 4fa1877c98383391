package com.telralix.cat.bomxray.graph.schema.constraint

/**
 * Collects edge constraints in the order declared: each endpoint block configures a fresh
 * EndpointEdgeConstraintBuilder and appends what it builds, and build returns this builder's own
 * list.
 */
class EdgeConstraintsBuilder<N: Any, E: Any> {
    private val constraints = mutableListOf<EdgeConstraint<N, E>>()

    fun endpoint(configure: EndpointEdgeConstraintBuilder<N, E>.() -> Unit) {
        val constraint = EndpointEdgeConstraintBuilder<N, E>().let { builder ->
            builder.configure()
            builder.build()
        }

        constraints.add(constraint)
    }

    fun build(): List<EdgeConstraint<N, E>> {
        return constraints
    }
}

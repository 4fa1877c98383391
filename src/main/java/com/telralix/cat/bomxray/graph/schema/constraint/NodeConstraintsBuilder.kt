package com.telralix.cat.bomxray.graph.schema.constraint

/**
 * Collects node constraints in declaration order: each unique block configures a fresh
 * UniqueNodeConstraintBuilder, builds it and appends it, and build returns this builder's own
 * list.
 */
class NodeConstraintsBuilder<N: Any, E: Any> {
    private val constraints = mutableListOf<NodeConstraint<N, E>>()

    fun unique(configure: UniqueNodeConstraintBuilder<N, E>.() -> Unit) {
        val constraint = UniqueNodeConstraintBuilder<N, E>().let { builder ->
            builder.configure()
            builder.build()
        }

        constraints.add(constraint)
    }

    fun build(): List<NodeConstraint<N, E>> {
        return constraints
    }
}

/*
 * Builds UniqueNodeConstraint from a settable kind, which defaults to TYPE.
 */
package com.telralix.cat.bomxray.graph.schema.constraint

class UniqueNodeConstraintBuilder<N : Any, E : Any> {
  var kind: UniqueNodeKind = UniqueNodeKind.TYPE

  fun build(): UniqueNodeConstraint<N, E> = UniqueNodeConstraint(kind)
}

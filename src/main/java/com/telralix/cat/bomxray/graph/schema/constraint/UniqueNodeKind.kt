package com.telralix.cat.bomxray.graph.schema.constraint

/**
 * Selects which node property UniqueNodeConstraint compares to detect duplicates.
 */
enum class UniqueNodeKind {
  /**
   * Indicates uniqueness based on [NodeEntity::class].
   */
  TYPE,

  /**
   * Indicates uniqueness based on "human-readable" [NodeEntity.label].
   *
   * Risk is that [NodeEntity.label] sources might not include enough context to produce unique values.
   */
  LABEL,
}

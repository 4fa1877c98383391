/*
 * Rejects a node when the graph already holds a node sharing its metadata type or label, depending
 * on the kind. apply counts matches through the graph's types or labels index, then throws
 * NodeConstraintViolationException naming the duplicate type or label.
 */
package com.telralix.cat.bomxray.graph.schema.constraint

import com.telralix.cat.bomxray.common.text.ToStringBuilder
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.index.labels
import com.telralix.cat.bomxray.graph.index.types
import com.telralix.cat.bomxray.graph.schema.NodeMetadata

class UniqueNodeConstraint<N : Any, E : Any>(private var kind: UniqueNodeKind) : NodeConstraint<N, E> {
  override fun apply(
    graph: Graph<N, E>,
    metadata: NodeMetadata<N, E>,
    node: N,
  ) {
    // For example, with LABEL and one indexed node carrying the same label, the count is 1 and
    // apply throws.
    if (count(kind, graph, metadata) != 0) {
      throw NodeConstraintViolationException(
        "$this constraint violation; duplicate `${discriminator(kind, metadata)}`; given: $node"
      )
    }
  }

  private fun count(
    kind: UniqueNodeKind,
    graph: Graph<N, E>,
    metadata: NodeMetadata<N, E>,
  ): Int {
    return when (kind) {
      UniqueNodeKind.TYPE -> graph.types.find(metadata.type).count()
      UniqueNodeKind.LABEL -> graph.labels.find<N>(metadata.label).count()
    }
  }

  private fun discriminator(
    kind: UniqueNodeKind,
    metadata: NodeMetadata<N, E>,
  ): String {
    return when (kind) {
      UniqueNodeKind.TYPE -> "${metadata.type.java.simpleName} node"
      UniqueNodeKind.LABEL -> "${metadata.label} label"
    }
  }

  override fun toString() = ToStringBuilder.create(this::class)
    .add("kind", kind)
    .build()
}

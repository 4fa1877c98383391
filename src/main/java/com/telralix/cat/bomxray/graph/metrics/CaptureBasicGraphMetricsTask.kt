/*
 * Records graph size metrics when run as a task. It gets the graph through the injected accessor
 * and adds the total node and edge counts. Then, for each schema type, it adds the number of
 * instances found in the type index.
 */
package com.telralix.cat.bomxray.graph.metrics

import com.telralix.cat.bomxray.common.metrics.counter
import com.telralix.cat.bomxray.common.metrics.inc
import com.telralix.cat.bomxray.common.task.Task
import com.telralix.cat.bomxray.common.task.TaskContext
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.index.types
import com.telralix.cat.bomxray.graph.schema.schema

/**
 * Capture basic graph metrics, such as node and edge count.
 */
class CaptureBasicGraphMetricsTask(
    private val graphAccess: (context: TaskContext) -> Graph<out Any, out Any>
) : Task {
    override fun run(context: TaskContext) {
        val metrics = context.metrics
        val graph = graphAccess(context)
        val schema = graph.schema
        val types = graph.types

        // Begin basic counts
        metrics.counter(Graph::class, "nodes").inc(graph.nodeCount)
        metrics.counter(Graph::class, "edges").inc(graph.edgeCount)

        // Per-type counts, keyed by kind and label
        for (klass in schema.types) {
            val md = schema.metadataOf(klass)

            // Lowercasing the enum name yields "node" or "edge", so an edge type labelled X is
            // counted under Graph, "edge", X.
            val kind = md.kind.name.lowercase()
            val counter = metrics.counter(Graph::class, kind, md.label)
            // The sequence count is an Int, so it is widened to Long before being added.
            counter.inc(types.find(klass).count().toLong())
        }
    }
}

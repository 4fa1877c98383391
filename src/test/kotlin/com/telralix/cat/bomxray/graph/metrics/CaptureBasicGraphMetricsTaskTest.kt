/*
 * Runs CaptureBasicGraphMetricsTask against the bom graph plus one added component, then reads the
 * counters from the TaskContext's MetricRegistry.
 */
package com.telralix.cat.bomxray.graph.metrics

import com.codahale.metrics.MetricRegistry
import com.telralix.cat.bomxray.common.task.TaskContext
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.bomGraph
import kotlin.test.Test
import kotlin.test.assertEquals

class CaptureBasicGraphMetricsTaskTest {
    @Test
    fun `the task counts nodes, edges and each schema type`() {
        val graph = bomGraph()
        graph.addNode(Component("late"))
        val context = TaskContext(MetricRegistry())
        CaptureBasicGraphMetricsTask { graph }.run(context)
        val counts = context.metrics.counters.mapValues { it.value.count }
        // Counter names start with this prefix, followed by totals and counts per node type and
        // edge label. node.Component is 3: lib, util and late.
        val prefix = "com.telralix.cat.bomxray.graph.Graph"
        assertEquals(
            mapOf(
                "$prefix.nodes" to 4L,
                "$prefix.edges" to 2L,
                "$prefix.node.Application" to 1L,
                "$prefix.node.Component" to 3L,
                "$prefix.edge.DEPENDS_ON" to 2L,
            ),
            counts,
        )
    }
}

/*
 * Checks that LoggingGraphListener writes one log line per graph change, at the level it was
 * given, with text produced by a describer. Each line is captured by a SubstituteLogger into a
 * queue and turned into "LEVEL message" strings for comparison. The standard describer gives names
 * and arrows, while the cypher-like one uses the schema to show labels and properties.
 */
package com.telralix.cat.bomxray.graph.internal

import com.telralix.cat.bomxray.common.log.Level
import com.telralix.cat.bomxray.graph.Application
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.DependsOn
import com.telralix.cat.bomxray.graph.GraphListenerAware
import com.telralix.cat.bomxray.graph.aspect
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.graphOf
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import com.telralix.cat.bomxray.graph.schema.schema
import org.slf4j.event.SubstituteLoggingEvent
import org.slf4j.helpers.SubstituteLogger
import java.util.concurrent.LinkedBlockingQueue
import kotlin.test.Test
import kotlin.test.assertEquals

class LoggingGraphListenerTest {
    /**
     * Collects every event the logger records, in order.
     */
    private val events = LinkedBlockingQueue<SubstituteLoggingEvent>()
    private val logger = SubstituteLogger("graph", events, false)

    /**
     * Renders each captured event as its level and message, so a whole log can be compared as one
     * list.
     */
    private fun logged() = events.map { "${it.level} ${it.message}" }

    @Test
    fun `each change is logged through the standard describer`() {
        val graph = graphOf("a->b")
        graph.aspect<GraphListenerAware<String, String>>()
            .addListener(LoggingGraphListener(StandardGraphDescriber(graph.isDirected), logger, Level.WARN))
        graph.addNode("c")
        graph.addEdge("b", "c", "bc")
        graph.removeNode("c")
        // Removing "c" logs the removal of its edge "bc" before the node itself. An added edge is
        // shown as "b-bc->c", and a removed edge by its name alone.
        assertEquals(listOf("WARN Node added: c", "WARN Edge added: b-bc->c", "WARN Edge removed: bc", "WARN Node removed: c"), logged())
    }

    @Test
    fun `the cypher-like describer shows labels and properties`() {
        val graph = bomGraph()
        // The describer takes the schema to look up labels and property values for each entity.
        val describer = CypherishGraphDescriber(graph.isDirected, graph.schema)
        graph.aspect<GraphListenerAware<NodeEntity, EdgeEntity>>()
            .addListener(LoggingGraphListener(describer, logger, Level.INFO))
        graph.addNode(Component("new", "3"))
        graph.addEdge(Application("app"), Component("new", "3"), DependsOn("app", "new"))
        assertEquals(
            listOf(
                "INFO Node added: (:Component:Library {name: new, version: 3})",
                "INFO Edge added: (:Application {name: app})-[:DEPENDS_ON {from: app, to: new, weight: 1}]->(:Component:Library {name: new, version: 3})",
            ),
            logged(),
        )
    }
}

/*
 * Round-trips a graph through JSON: GraphDocument.create snapshots the bom graph, Jackson writes
 * and reads it with GraphDocument.TYPE, and applyTo fills a new, empty graph. The test compares
 * nodes, edges, each edge's endpoints and the tags of a node.
 */
package com.telralix.cat.bomxray.graph.jackson

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.MutableGraph
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.create
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import com.telralix.cat.bomxray.graph.tag.Tag
import com.telralix.cat.bomxray.graph.tag.Taggable
import com.telralix.cat.bomxray.graph.tag.tags
import kotlin.test.Test
import kotlin.test.assertEquals

class GraphDocumentTest {
    @Test
    fun `a graph saved as JSON loads back into a new graph`() {
        val graph = bomGraph()
        // A node with no edges and one tag checks that unconnected nodes and tags both survive the
        // round trip.
        graph.addNode(Component("alone").also { it.tags.add(Tag("scope:test")) })
        val mapper = jacksonObjectMapper()
        val json = mapper.writerFor(GraphDocument.TYPE).writeValueAsString(GraphDocument.create(graph))

        val loaded = mapper.readValue(json, GraphDocument.TYPE).applyTo(MutableGraph.create<NodeEntity, EdgeEntity> {})
        assertEquals(graph.nodeSet(), loaded.nodeSet())
        assertEquals(graph.edgeSet(), loaded.edgeSet())
        // Equal edge sets do not prove that the endpoints match, so each edge's incident nodes are
        // compared too.
        graph.edges().forEach { assertEquals(graph.incidentNodes(it), loaded.incidentNodes(it)) }
        val alone = loaded.nodes().first { it == Component("alone") } as Taggable
        assertEquals(setOf(Tag("scope:test")), alone.tags)
    }
}

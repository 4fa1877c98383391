/*
 * Checks the GraphML and DOT exporters on the bom graph and renders the DOT text into SVG through
 * DotRender. The assertions look for snippets inside the output rather than comparing whole
 * documents, so line order and any extra content go unchecked. BomDot supplies per-entity DOT
 * attributes: nodes get a rounded, filled record shape and edges get composed arrows. dotText
 * builds the exporter, adds a top label and writes the bom graph, and both DOT tests use it.
 */
package com.telralix.cat.bomxray.graph.export

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.export.dot.DefaultArrow
import com.telralix.cat.bomxray.graph.export.dot.DefaultAttribute
import com.telralix.cat.bomxray.graph.export.dot.DefaultStyle
import com.telralix.cat.bomxray.graph.export.dot.DotArrow
import com.telralix.cat.bomxray.graph.export.dot.DotAttribute
import com.telralix.cat.bomxray.graph.export.dot.DotDirType
import com.telralix.cat.bomxray.graph.export.dot.DotExporter
import com.telralix.cat.bomxray.graph.export.dot.DotExporterFactorySupport
import com.telralix.cat.bomxray.graph.export.dot.DotRender
import com.telralix.cat.bomxray.graph.export.dot.PostScriptFont
import com.telralix.cat.bomxray.graph.export.dot.RecordShape
import com.telralix.cat.bomxray.graph.export.dot.X11Color
import com.telralix.cat.bomxray.graph.export.dot.label
import com.telralix.cat.bomxray.graph.export.graphml.GraphMLExporter
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import org.junit.jupiter.api.io.TempDir
import java.io.File
import java.io.StringWriter
import java.util.function.BiFunction
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class ExportTest {
    @Test
    fun `graphml holds keys, labels, properties and edges between the right ids`() {
        // Export goes into a StringWriter so that the text can be searched.
        val text = StringWriter().also { GraphMLExporter<NodeEntity, EdgeEntity>().export(bomGraph(), it) }.toString()
        // Each attribute key is declared once, followed by nodes with ids n0, n1, ... and edges
        // with ids e0, e1, .... Multiple labels are joined with leading colons, as in
        // ":Component:Library". Edge e0 is split across two snippets, so whatever lies between its
        // label data and its weight is not checked.
        val expected = listOf(
            """<key id="labels" for="node" attr.name="labels" attr.type="string"/>""",
            """<key id="label" for="edge" attr.name="label" attr.type="string"/>""",
            """<key id="weight" for="edge" attr.name="weight" attr.type="int"/>""",
            """<key id="name" for="node" attr.name="name" attr.type="string"/>""",
            """<node id="n0" labels=":Application"><data key="labels">:Application</data><data key="name">app</data></node>""",
            """<node id="n1" labels=":Component:Library"><data key="labels">:Component:Library</data><data key="name">lib</data><data key="version">2.1</data></node>""",
            """<edge id="e0" label="DEPENDS_ON" source="n0" target="n1"><data key="label">DEPENDS_ON</data>""",
            """<data key="weight">3</data></edge>""",
            """<edge id="e1" label="DEPENDS_ON" source="n1" target="n2">""",
        )
        // The snippet is passed as the assertion message, so a failure names the missing text.
        expected.forEach { assertTrue(it in text, it) }
    }

    /**
     * Overrides entityAttributeFactory, which receives the graph and one entity and returns that
     * entity's DOT attributes.
     */
    private class BomDot : DotExporterFactorySupport<NodeEntity, EdgeEntity>() {
        /**
         * The entity is typed Any because nodes and edges both pass through here, and the
         * NodeEntity check chooses between the two maps.
         */
        override var entityAttributeFactory = BiFunction<Graph<NodeEntity, EdgeEntity>, Any, MutableMap<DotAttribute, Any>> { graph, entity ->
            if (entity is NodeEntity) {
                // The label comes from labelFactory. For lib it gives ":Component:Library", as the
                // expected DOT line shows.
                mutableMapOf(
                    DefaultAttribute.LABEL to labelFactory.labelOf(graph, entity),
                    DefaultAttribute.SHAPE to RecordShape.MRECORD,
                    DefaultAttribute.STYLE to (DefaultStyle.FILLED and DefaultStyle.ROUNDED),
                    DefaultAttribute.FILLCOLOR to X11Color.LIGHTBLUE,
                    DefaultAttribute.FONTNAME to PostScriptFont.HELVETICA_BOLD,
                )
            } else {
                mutableMapOf(
                    DefaultAttribute.ARROWHEAD to (DefaultArrow.NORMAL.open().left() and DefaultArrow.DOT),
                    DefaultAttribute.DIR to DotDirType.BOTH,
                    DefaultAttribute.ARROWTAIL to DefaultArrow.TEE.side(DotArrow.ArrowSide.RIGHT),
                )
            }
        }
    }

    private fun dotText(): String {
        val exporter = BomDot().create()
        // The label appears as a graph attribute with labelloc="t", and its inner quotes are
        // escaped.
        exporter.label("Dependencies of \"app\"", DotExporter.TOP)
        return StringWriter().also { exporter.export(bomGraph(), it) }.toString()
    }

    @Test
    fun `dot text holds document attributes, nodes and edges`() {
        val text = dotText()
        val expected = listOf(
            "strict digraph G {",
            """  layout="dot"""",
            "  nodesep=1",
            """  rankdir="TB"""",
            """  bgcolor="transparent"""",
            """  graph [ label="Dependencies of \"app\"", labelloc="t" ]""",
            """  n1 [ label=":Component:Library", shape="Mrecord", style="filled,rounded", fillcolor="lightblue", fontname="Helvetica-Bold" ]""",
            """  n0 -> n1 [ arrowhead="olnormaldot", dir="both", arrowtail="rtee" ]""",
            """  n1 -> n2 [""",
        )
        expected.forEach { assertTrue(it in text, it) }
    }

    @Test
    fun `graphviz parses the dot text and renders it`(@TempDir dir: File) {
        // The DOT text is written to a temporary file, and the rendered output is named after it
        // with ".svg" appended.
        val dotFile = File(dir, "bom.dot").apply { writeText(dotText()) }
        // The attribute map given to render sets the font name to Courier, and the SVG is then
        // checked for "Courier".
        DotRender.render(dotFile, "svg", dir, mapOf(DefaultAttribute.FONTNAME to PostScriptFont.COURIER))
        val svg = File(dir, "bom.dot.svg")
        assertTrue(svg.isFile, "no rendered file")
        val text = svg.readText()
        assertTrue("Courier" in text && ":Component:Library" in text, text)
        // Three node groups in the SVG match the three nodes of the bom graph.
        assertEquals(3, Regex("class=\"node\"").findAll(text).count())
    }
}

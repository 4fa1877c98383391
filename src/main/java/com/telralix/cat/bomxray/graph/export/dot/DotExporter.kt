/*
 * Writes a Graph as Graphviz DOT text to a Writer. export wraps the writer and calls writeDot,
 * which prints a header, then document entries, then default graph, node and edge statements, then
 * every node and every edge, and finally a closing brace. The header starts with strict when the
 * graph forbids parallel edges, uses digraph or graph by directedness, and adds graphId when it is
 * set. idFactory supplies the node ids, and the optional entityAttributeFactory supplies each
 * entity's attribute list. Every attribute value passes through writeAttributeValue, which chooses
 * between the HTML, bare and quoted forms.
 */
package com.telralix.cat.bomxray.graph.export.dot

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.EntityIdResolver
import java.io.PrintWriter
import java.io.Writer
import java.util.function.BiFunction

class DotExporter<N : Any, E : Any> {
    companion object {
        private const val STRICT = "strict"
        private const val DIGRAPH = "digraph"
        private const val GRAPH = "graph"
        private const val NODE = "node"
        private const val EDGE = "edge"
        private const val SUBGRAPH = "subgraph"

        private const val START_BLOCK = "{"
        private const val END_BLOCK = "}"
        private const val START_ATTR = "["
        private const val END_ATTR = "]"

        private const val INDENT = "  "
        private const val SPACE = " "
        private const val DOUBLE_QUOTE = "\""
        private const val START_HTML = "<"
        private const val END_HTML = ">"

        private const val EQUALS = "="
        private const val COMMA = ","
        private const val DIRECTED_EDGE = "->"
        private const val UNDIRECTED_EDGE = "--"

        /**
         * Unlike the other constants this one is public, so callers can pass it as the location
         * argument of label.
         */
        const val TOP = "t"
    }

    /**
     * Callers fill these four maps before export. Document entries become plain key=value lines,
     * while the other three maps become default graph, node and edge statements, and each of those
     * is skipped when its map is empty.
     */
    class Attributes {

        val document = mutableMapOf<DotAttribute, Any>()
        val graph = mutableMapOf<DotAttribute, Any>()
        val node = mutableMapOf<DotAttribute, Any>()
        val edge = mutableMapOf<DotAttribute, Any>()
    }

    /**
     * When this is null the header has no id, as in digraph {, and by default it reads digraph G
     * {.
     */
    var graphId:String? = "G"
    /**
     * This must be assigned before exporting any graph with nodes or edges, because the first id
     * lookup reads it and an unset lateinit property throws.
     */
    lateinit var idFactory: EntityIdResolver<N,E>
    var attributes: Attributes = Attributes()
    /**
     * It is called once per node and once per edge, with the entity as the second argument, and a
     * null result or an empty map leaves that line without a bracket list.
     */
    var entityAttributeFactory: BiFunction<Graph<N, E>, Any, out Map<DotAttribute, Any>>? = null

    fun export(graph:Graph<N, E>, writer: Writer) {
        val out = PrintWriter(writer)
        writeDot(graph, out)
        // The writer is flushed but not closed, so the caller still owns it.
        out.flush()
    }

    private fun writeDot(graph: Graph<N,E>, out: PrintWriter) {
        // strict makes Graphviz merge duplicate edges, which matches a graph that does not allow
        // parallel edges.
        if(!graph.allowsParallelEdges) {
            out.print(STRICT)
            out.print(SPACE)
        }

        if (graph.isDirected) {
            out.print(DIGRAPH)
        } else {
            out.print(GRAPH)
        }

        if(graphId != null) {
            out.print(SPACE)
            out.print(graphId)
        }
        out.print(SPACE)
        out.println(START_BLOCK)

        // Document entries go directly inside the block as key=value lines, with no graph keyword
        // and no brackets.
        for ((key, value) in attributes.document) {
            out.print(INDENT)
            out.print(key)
            out.print(EQUALS)
            writeAttributeValue(out, value)
            out.println()
        }

        val attrs = attributes.graph
        if(attrs.isNotEmpty()) {
            out.print(INDENT)
            out.print(GRAPH)
            out.print(SPACE)
            writeAttributes(graph, out, attrs)
            out.println()
        }

        writeNodes(graph, out)

        writeEdges(graph, out)

        out.println(END_BLOCK)
    }


    /**
     * This prints output such as [ color="red", penwidth=2 ]. A comma goes only between entries,
     * because hasNext is checked after each one is written.
     */
    private fun writeAttributes(graph: Graph<N,E>, out: PrintWriter, attrs: Map<DotAttribute, Any>) {
        out.print(START_ATTR)
        out.print(SPACE)
        val iter = attrs.entries.iterator()
        while(iter.hasNext()) {
            val (key, value) = iter.next()

            out.print(key)
            out.print(EQUALS)
            writeAttributeValue(out, value)

            if(iter.hasNext()) {
                out.print(COMMA)
                out.print(SPACE)
            }
        }

        out.print(SPACE)
        out.print(END_ATTR)
    }

    // Values that look like HTML are written as HTML-like labels, numbers and booleans unquoted.
    private fun writeAttributeValue(out: PrintWriter, value: Any) {
        // The test ignores leading whitespace, but the value is printed untrimmed, so " <b>x</b>"
        // becomes < <b>x</b>>.
        if (value.toString().trimStart().startsWith(START_HTML)) {
            out.print(START_HTML)
            out.print(value)
            out.print(END_HTML)
        } else {
            // Numbers and booleans stay bare, e.g. 2.5 or true. Anything else, enums included, is
            // quoted, with its own double quotes escaped.
            val quote = value !is Number && value !is Boolean

            if(quote) {
                out.print(DOUBLE_QUOTE)
            }
            // As an example, the string a"b is written as "a\"b", with only the double quote
            // escaped.
            out.print(if (quote) value.toString().replace(DOUBLE_QUOTE, "\\$DOUBLE_QUOTE") else value)
            if(quote) {
                out.print(DOUBLE_QUOTE)
            }
        }
    }

    private fun writeNodes(graph: Graph<N,E>, out: PrintWriter) {
        val attrs = attributes.node
        if(attrs.isNotEmpty()) {
            out.print(INDENT)
            out.print(NODE)
            out.print(SPACE)
            writeAttributes(graph, out, attrs)
            out.println()
        }

        // Every node gets its own line even without attributes, so nodes without edges still
        // appear in the output.
        for (node in graph.nodes()) {
            out.print(INDENT)
            // The id is printed exactly as the resolver returns it, with no quoting or escaping.
            out.print(idFactory.idOf(graph, node))

            entityAttributeFactory?.apply(graph, node)?.also { attrs ->
                if (attrs.isNotEmpty()) {
                    out.print(SPACE)
                    writeAttributes(graph, out, attrs)
                }
            }
            out.println()
        }
    }

    private fun writeEdges(graph: Graph<N,E>, out: PrintWriter) {
        val attrs = attributes.edge
        if(attrs.isNotEmpty()) {
            out.print(INDENT)
            out.print(EDGE)
            out.print(SPACE)
            writeAttributes(graph, out, attrs)
            out.println()
        }

        // Graphviz wants -> inside a digraph and -- inside a graph, so this uses the same
        // isDirected test as the header.
        val edgeop = if (graph.isDirected) {
            DIRECTED_EDGE
        } else {
            UNDIRECTED_EDGE
        }

        for(edge in graph.edges()) {
            out.print(INDENT)

            // Each edge becomes one line built from nodeU and nodeV of its incident nodes, as in a
            // -> b [ label="x" ].
            val endpoints = graph.incidentNodes(edge)

            out.print(idFactory.idOf(graph, endpoints.nodeU()))
            out.print(SPACE)
            out.print(edgeop)
            out.print(SPACE)
            out.print(idFactory.idOf(graph, endpoints.nodeV()))

            entityAttributeFactory?.apply(graph, edge)?.also { attrs ->
                if(attrs.isNotEmpty()) {
                    out.print(SPACE)
                    writeAttributes(graph, out, attrs)
                }
            }

            out.println()
        }
    }

}

/**
 * Puts the label and its location into attributes.graph, replacing any earlier values, so both are
 * written in the default graph statement, with TOP as one possible location.
 */
fun <N : Any, E : Any> DotExporter<N, E>.label(
    label: String,
    location: String
) {
    with(attributes.graph) {
        put(DefaultAttribute.LABEL, label)
        put(DefaultAttribute.LABELLOC, location)
    }
}

/*
 * Streams a Graph as a GraphML document through a StAX writer. export opens the document, and
 * writeGraphml writes the root element with its namespaces, then every key declaration, then a
 * graph element holding all nodes followed by all edges. Keys must be written first:
 * computeUniqueNamedSchemas fills the properties map and renames clashing keys, and
 * writeProperties later looks up each property's key in that map. The properties map is instance
 * state that is not cleared between exports. Entity ids come from idFactory and node labels from
 * labelFactory; both can be replaced before calling export.
 */
package com.telralix.cat.bomxray.graph.export.graphml

import com.google.common.collect.HashMultimap
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.EntityEntityIdResolver
import com.telralix.cat.bomxray.graph.schema.EntityKind
import com.telralix.cat.bomxray.graph.schema.Neo4JEntityLabelResolver
import com.telralix.cat.bomxray.graph.schema.PropertyMetadata
import com.telralix.cat.bomxray.graph.schema.schema

import java.io.Writer

import javax.xml.stream.XMLOutputFactory
import javax.xml.stream.XMLStreamWriter

import org.codehaus.stax2.XMLOutputFactory2

class GraphMLExporter<N : Any, E : Any> {

    companion object {
        const val XML_VERSION = "1.0"
        const val XML_ENCODING = "UTF-8"

        const val XSI_NS = "http://www.w3.org/2001/XMLSchema-instance"
        const val XSI_PREFIX = "xsi"
        const val XSI_SCHEMA_LOCATION = "schemaLocation"

        const val GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns"
        const val GRAPHML_LOCATION = "http://graphml.graphdrawing.org/xmlns/1.0/graphml.xsd"

        private const val ELEMENT_GRAPHML = "graphml"
        private const val ELEMENT_GRAPH = "graph"

        private const val ELEMENT_KEY = "key"
        private const val ELEMENT_DATA = "data"
        private const val ELEMENT_NODE = "node"
        private const val ELEMENT_EDGE = "edge"

        private const val ATTR_ID = "id"
        private const val ATTR_FOR = "for"
        private const val ATTR_EDGEDEFAULT = "edgedefault"
        private const val ATTR_KEY = "key"
        private const val ATTR_SOURCE = "source"
        private const val ATTR_TARGET = "target"

        private const val XATTR_NAME = "attr.name"
        private const val XATTR_TYPE = "attr.type"
        private const val XATTR_LABEL = "label"
        private const val XATTR_LABELS = "labels"
        private const val XATTR_LIST = "attr.list"
    }

    private val outputFactory: XMLOutputFactory = XMLOutputFactory2.newFactory()

    var idFactory: EntityEntityIdResolver<N, E> = EntityEntityIdResolver()
    var labelFactory: Neo4JEntityLabelResolver<N, E> = Neo4JEntityLabelResolver()

    /**
     * Filled by computeUniqueNamedSchemas during writeKeys. writeProperties uses getValue, so
     * every property of an exported entity must already be present here or a
     * NoSuchElementException is thrown.
     */
    private val properties: MutableMap<PropertyMetadata, GraphMLPropertyMetadata> = mutableMapOf()

    val graphId: String? = "G"

    private val entityIds: MutableMap<Any, String> = mutableMapOf()
    private var nodeCounter: Int = 0
    private var edgeCounter: Int = 0

    /**
     * The caller's Writer is flushed but neither it nor the stream writer is closed, so the caller
     * remains responsible for closing it.
     */
    fun export(graph: Graph<N, E>, writer: Writer) {
        val xml = outputFactory.createXMLStreamWriter(writer)

        xml.writeStartDocument(XML_ENCODING, XML_VERSION)

        writeGraphml(graph, xml)

        xml.writeEndDocument()
        xml.flush()
    }

    private fun writeGraphml(graph: Graph<N, E>, xml: XMLStreamWriter) {
        xml.writeStartElement(ELEMENT_GRAPHML)
        xml.writeDefaultNamespace(GRAPHML_NS)
        xml.writeNamespace(XSI_PREFIX, XSI_NS)
        // The value pairs the namespace URI and the XSD location separated by a single space,
        // which is the form xsi:schemaLocation expects.
        xml.writeAttribute(XSI_NS, XSI_SCHEMA_LOCATION, "$GRAPHML_NS $GRAPHML_LOCATION")

        writeKeys(graph, xml)
        writeGraph(graph, xml)

        xml.writeEndElement()
    }

    private fun writeKeys(graph: Graph<N, E>, xml: XMLStreamWriter) {
        // Write special keys
        writeKey(graph, xml, "labels", XATTR_LABELS, EntityKind.NODE, GraphMLAttributeType.STRING)
        // These two fixed keys describe the node label list and the edge label that
        // writeProperties emits first for every entity.
        writeKey(graph, xml, "label", XATTR_LABEL, EntityKind.EDGE, GraphMLAttributeType.STRING)

        // Write regular keys
        computeUniqueNamedSchemas(graph)
            .sortedBy { it.key }
            .forEach {
                writeKey(graph, xml, it.key, it.name, it.kind, it.type, it.list)
            }
    }

    /**
     * Builds one GraphMLPropertyMetadata per property of every schema type and groups the schemas
     * by property name. Because Schema is a data class, equal schemas collapse to one entry in the
     * HashMultimap and share a key. For example, suppose a node type and an edge type each have a
     * property "name". Their schemas differ in kind, so two schemas sit under "name" and receive
     * the keys name_0 and name_1, in the set's iteration order.
     */
    private fun computeUniqueNamedSchemas(graph: Graph<N, E>): Collection<GraphMLPropertyMetadata.Schema> {
        // Properties sharing a name get distinct keys
        val nameSchemes = HashMultimap.create<String, GraphMLPropertyMetadata.Schema>()
        graph.schema.types.forEach { type ->
            val metadata = graph.schema.metadataOf(type)
            metadata.properties.values.forEach { property ->
                val md = GraphMLPropertyMetadata.create(metadata, property)
                properties.put(property, md)
                nameSchemes.put(property.name, md.schema)
            }
        }

        nameSchemes.keySet().forEach { name ->
            val schemas = nameSchemes[name]
            // Only names with more than one distinct schema get an index suffix; every other key
            // stays equal to the property name.
            if (schemas.size > 1) {
                schemas.forEachIndexed { index, schema ->
                    val key = "${schema.name}_$index"

                    // Matching is by equality rather than identity, so every equal Schema instance
                    // held in properties receives the same key.
                    properties.values.forEach {
                        if (it.schema == schema) {
                            it.schema.key = key
                        }
                    }
                }
            }
        }

        // Returns one schema per distinct value. writeKeys then sorts them by the possibly renamed
        // key.
        return nameSchemes.values()
    }

    private fun writeKey(
        graph: Graph<N, E>,
        xml: XMLStreamWriter,
        id: String,
        name: String,
        kind: EntityKind,
        type: GraphMLAttributeType,
        list: GraphMLAttributeType? = null
    ) {
        xml.writeStartElement(ELEMENT_KEY)

        xml.writeAttribute(ATTR_ID, id)
        // Any kind other than NODE is declared for edges.
        xml.writeAttribute(ATTR_FOR, if (kind == EntityKind.NODE) "node" else "edge")
        xml.writeAttribute(XATTR_NAME, name)
        xml.writeAttribute(XATTR_TYPE, type.value)
        if (list != null) {
            xml.writeAttribute(XATTR_LIST, list.value)
        }

        xml.writeEndElement()
    }

    private fun writeGraph(graph: Graph<N, E>, xml: XMLStreamWriter) {
        xml.writeStartElement(ELEMENT_GRAPH)

        if (graphId != null) {
            xml.writeAttribute(ATTR_ID, graphId)
        }
        // The directedness of the graph decides edgedefault for every edge.
        xml.writeAttribute(ATTR_EDGEDEFAULT, if (graph.isDirected) "directed" else "undirected")

        writeNodes(graph, xml)
        writeEdges(graph, xml)

        xml.writeEndElement()
    }

    private fun writeId(graph: Graph<N, E>, xml: XMLStreamWriter, entity: Any) {
        xml.writeAttribute(ATTR_ID, idFactory.idOf(graph, entity))
    }

    private fun writeProperties(graph: Graph<N, E>, xml: XMLStreamWriter, entity: Any) {
        val md = graph.schema.metadataOf(entity)

        // Nodes get their label list from labelFactory and edges get the label from their
        // metadata, matching the two fixed keys written by writeKeys.
        if (md.kind == EntityKind.NODE) {
            writeProperty(graph, xml, XATTR_LABELS, labelFactory.labelOf(graph, entity))
        } else {
            writeProperty(graph, xml, XATTR_LABEL, md.label)
        }

        // Sorting by property name keeps the order of data elements stable between exports.
        md.properties.values
            .sortedBy { it.name }
            .forEach { property ->
                val metadata = properties.getValue(property)
                // A null value or a null stringification skips the property, so no empty data
                // element is written for it.
                val value = property.value(entity) ?: return@forEach
                val text = property.stringify(value) ?: return@forEach

                writeProperty(graph, xml, metadata.schema.key, text)
            }
    }

    private fun writeProperty(graph: Graph<N, E>, xml: XMLStreamWriter, key: String, value: String) {
        xml.writeStartElement(ELEMENT_DATA)
        xml.writeAttribute(ATTR_KEY, key)

        // For example, "a<b" contains an unsafe character and is written as CDATA. Text without &
        // or < goes through writeCharacters, which escapes it.
        if (value.isXmlUnsafe()) {
            xml.writeCData(value)
        } else {
            xml.writeCharacters(value)
        }

        xml.writeEndElement()
    }

    private fun String.isXmlUnsafe(): Boolean = contains('&') || contains('<')

    private fun writeNodes(graph: Graph<N, E>, xml: XMLStreamWriter) {
        graph.nodes().forEach { node ->
            xml.writeStartElement(ELEMENT_NODE)

            writeId(graph, xml, node)
            // The node's labels appear both as this attribute and as the labels data entry that
            // writeProperties writes.
            xml.writeAttribute(XATTR_LABELS, labelFactory.labelOf(graph, node))
            writeProperties(graph, xml, node)

            xml.writeEndElement()
        }
    }

    private fun writeEdges(graph: Graph<N, E>, xml: XMLStreamWriter) {
        graph.edges().forEach { edge ->
            xml.writeStartElement(ELEMENT_EDGE)

            writeId(graph, xml, edge)
            xml.writeAttribute(XATTR_LABEL, graph.schema.metadataOf(edge).label)
            // nodeU becomes the source and nodeV the target; for an undirected graph this simply
            // follows the order returned by incidentNodes.
            val endpoints = graph.incidentNodes(edge)
            xml.writeAttribute(ATTR_SOURCE, idFactory.idOf(graph, endpoints.nodeU()))
            xml.writeAttribute(ATTR_TARGET, idFactory.idOf(graph, endpoints.nodeV()))
            writeProperties(graph, xml, edge)

            xml.writeEndElement()
        }
    }
}

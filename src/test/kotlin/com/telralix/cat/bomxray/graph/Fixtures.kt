/*
 * Shared fixtures: a schema and graph of Application and Component nodes joined by DependsOn
 * edges, and graphOf, which builds a plain directed string graph from arrow specs. bomGraph sets a
 * type index and the schema before the first node is added, so both are in place for every node
 * and edge it adds.
 */
package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.graph.export.graphml.GraphMLAttributeType
import com.telralix.cat.bomxray.graph.export.graphml.GraphMLProperty
import com.telralix.cat.bomxray.graph.index.TypeIndex
import com.telralix.cat.bomxray.graph.index.types
import com.telralix.cat.bomxray.graph.schema.Edge
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.Node
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import com.telralix.cat.bomxray.graph.schema.Schema
import com.telralix.cat.bomxray.graph.schema.constraint.UniqueNodeKind
import com.telralix.cat.bomxray.graph.schema.create
import com.telralix.cat.bomxray.graph.schema.schema
import com.telralix.cat.bomxray.graph.tag.TaggableEdge
import com.telralix.cat.bomxray.graph.tag.TaggableNode

/**
 * Two labels, so the label resolver joins them as :Component:Library.
 */
@Node(labels = ["Component", "Library"])
data class Component(val name: String, val version: String = "1.0") : TaggableNode()

/**
 * No labels are given, so the label falls back to the simple name, Application.
 */
@Node
data class Application(val name: String) : TaggableNode()

@Edge(labels = ["DEPENDS_ON"])
data class DependsOn(
    val from: String,
    val to: String,
    @GraphMLProperty(type = GraphMLAttributeType.INT) val weight: Int = 1,
) : TaggableEdge()

/** An application with one unique node, that depends on components only. */
fun bomSchema(addIncidentNodes: Boolean = false) = Schema.create<NodeEntity, EdgeEntity> {
    automaticallyAddEdgeIncidentNodes = addIncidentNodes
    node(Application::class) { constrain { unique { kind = UniqueNodeKind.TYPE } } }
    node(Component::class)
    /**
     * The nodeV constraint names Component, and both DependsOn edges in bomGraph end at a
     * Component.
     */
    edge(DependsOn::class) { constrain { endpoint { nodeV = isa(Component::class) } } }
}

/** app -> lib -> util, with the schema and a type index set. */
fun bomGraph(): MutableGraph<NodeEntity, EdgeEntity> {
    val graph = MutableGraph.create<NodeEntity, EdgeEntity> {}
    graph.types = TypeIndex()
    graph.schema = bomSchema()
    val app = Application("app")
    val lib = Component("lib", "2.1")
    val util = Component("util")
    listOf(app, lib, util).forEach { graph.addNode(it) }
    // The app->lib edge carries weight 3; lib->util keeps the default 1.
    graph.addEdge(app, lib, DependsOn("app", "lib", 3))
    graph.addEdge(lib, util, DependsOn("lib", "util"))
    return graph
}

/** A plain directed graph of strings from "u->v" pairs, each edge named "uv". */
fun graphOf(vararg edges: String): MutableGraph<String, String> {
    val graph = MutableGraph.create<String, String> {}
    edges.forEach { spec ->
        val (u, v) = spec.split("->")
        // maybeAddNode lets a node shared by several specs be added once, such as b in a->b and
        // b->c.
        graph.maybeAddNode(u)
        graph.maybeAddNode(v)
        graph.addEdge(u, v, u + v)
    }
    return graph
}

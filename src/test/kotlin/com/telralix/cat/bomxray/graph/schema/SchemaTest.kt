/*
 * Checks how a Schema governs a graph: it refuses classes that are not registered, duplicates and
 * constraint violations, and it adds missing edge endpoints when built with addIncidentNodes. A
 * unique-label constraint is tested together with a LabelIndex. Metadata is checked for labels
 * taken from annotations, properties taken from the entity class, registered types, and metadataOf
 * returning the same metadata for a node as nodeMetadataOf.
 */
package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.graph.Application
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.DependsOn
import com.telralix.cat.bomxray.graph.MutableGraph
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.bomSchema
import com.telralix.cat.bomxray.graph.create
import com.telralix.cat.bomxray.graph.index.LabelIndex
import com.telralix.cat.bomxray.graph.index.TypeIndex
import com.telralix.cat.bomxray.graph.index.labels
import com.telralix.cat.bomxray.graph.index.types
import com.telralix.cat.bomxray.graph.schema.constraint.EdgeConstraintViolationException
import com.telralix.cat.bomxray.graph.schema.constraint.NodeConstraintViolationException
import com.telralix.cat.bomxray.graph.schema.constraint.UniqueNodeKind
import com.telralix.cat.bomxray.graph.tag.TaggableNode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertSame
import kotlin.test.assertTrue

class SchemaTest {
    /**
     * A node class that the bom schema does not register.
     */
    private class Stray : TaggableNode()

    @Test
    fun `a graph refuses what its schema forbids`() {
        val graph = bomGraph()
        val lib = Component("lib", "2.1")
        val util = Component("util")
        /**
         * An unregistered class throws IllegalArgumentException, and an equal Component already
         * present throws IllegalStateException. A second Application breaks a node constraint.
         */
        assertFailsWith<IllegalArgumentException> { graph.addNode(Stray()) }
        assertFailsWith<IllegalStateException> { graph.addNode(Component("util")) }
        assertFailsWith<NodeConstraintViolationException> { graph.addNode(Application("other")) }
        assertFailsWith<IllegalStateException> { graph.addEdge(lib, util, DependsOn("lib", "util")) }
        /**
         * An edge into an Application breaks an edge constraint. An edge to a node not in the
         * graph throws IllegalArgumentException, because this schema does not add endpoints.
         */
        assertFailsWith<EdgeConstraintViolationException> { graph.addEdge(lib, Application("app"), DependsOn("lib", "app")) }
        assertFailsWith<IllegalArgumentException> { graph.addEdge(lib, Component("new"), DependsOn("lib", "new")) }
        /**
         * None of the failed additions changed the graph, so it still has 3 nodes and 2 edges.
         */
        assertEquals(3 to 2, graph.nodeCount to graph.edgeCount)
        /**
         * The reverse edge util->lib is accepted.
         */
        assertTrue(graph.addEdge(util, lib, DependsOn("util", "lib")))
    }

    @Test
    fun `missing endpoints are added when the schema asks for it`() {
        val graph = MutableGraph.create<NodeEntity, EdgeEntity> {}
        // With addIncidentNodes, both absent Components are added along with the edge.
        graph.schema = bomSchema(addIncidentNodes = true)
        assertTrue(graph.addEdge(Component("a"), Component("b"), DependsOn("a", "b")))
        assertEquals(setOf(Component("a"), Component("b")), graph.nodeSet())
        assertFailsWith<EdgeConstraintViolationException> { graph.addEdge(Component("a"), Application("c"), DependsOn("a", "c")) }
        // A rejected edge adds neither endpoint, so Application("c") is missing and the count
        // stays at 2.
        assertEquals(2, graph.nodeCount)
    }

    @Test
    fun `a unique label allows one node per label`() {
        val graph = MutableGraph.create<NodeEntity, EdgeEntity> {}
        // A unique constraint of kind LABEL allows only one node carrying the Component label,
        // whatever its name. The label index is set before any node is added.
        graph.schema = Schema.create { node(Component::class) { constrain { unique { kind = UniqueNodeKind.LABEL } } } }
        graph.labels = LabelIndex()
        graph.addNode(Component("a"))
        val failure = assertFailsWith<NodeConstraintViolationException> { graph.addNode(Component("b")) }
        // The violation message names the duplicated label.
        assertTrue("duplicate `Component label`" in failure.message!!, failure.message)
    }

    @Test
    fun `labels come from annotations and properties from the entity class`() {
        val schema = bomSchema()
        val component = schema.metadataOf(Component("a"))
        // A Component has the labels Component and Library, and its primary label is Component.
        // Its types include its supertypes.
        assertEquals(setOf("Component", "Library"), component.labels)
        assertEquals("Component", component.label)
        assertTrue(component.types.containsAll(setOf(Component::class, TaggableNode::class, NodeEntity::class)))
        assertEquals(setOf("name", "version"), component.properties.keys)
        // A property's metadata reads that property's value from a given entity, here "2.1".
        assertEquals("2.1", component.properties.getValue("version").valueAsString(Component("a", "2.1")))
        assertEquals(setOf("Application"), schema.metadataOf(Application::class).labels)
        assertEquals(EntityKind.EDGE, schema.metadataOf(DependsOn::class).kind)
        // The schema lists only the three registered classes, and asking for Stray's metadata
        // throws.
        assertEquals(setOf(Application::class, Component::class, DependsOn::class), schema.types)
        assertFailsWith<IllegalArgumentException> { schema.metadataOf(Stray::class) }
        assertSame(schema.nodeMetadataOf(Component("a")), component)
    }
}

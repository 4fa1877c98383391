/*
 * Checks TypeIndex and LabelIndex, which a graph uses to find its entities by class or by schema
 * label. The tests change the graph after the index is set and query again, which shows that the
 * indexes follow node additions and removals, including the edges that go with a node. A
 * LabelIndex relies on the graph having a schema.
 */
package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Application
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.DependsOn
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.graphOf
import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import com.telralix.cat.bomxray.graph.tag.TaggableNode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class IndexTest {
    @Test
    fun `the type index finds entities under each of their types`() {
        val graph = bomGraph()
        graph.addNode(Component("late"))
        // Each entity is listed under every type it has: the 4 nodes are found both as NodeEntity
        // and as TaggableNode, and the 2 edges as EdgeEntity.
        val types = graph.types
        assertEquals(setOf("lib", "util", "late"), types.find<Component>().map { it.name }.toSet())
        assertEquals(4, types.find(NodeEntity::class).count())
        assertEquals(4, types.find(TaggableNode::class).count())
        assertEquals(2, types.find<EdgeEntity>().count())
        // Removing util also drops its edge, so only DependsOn app->lib remains.
        graph.removeNode(Component("util"))
        assertEquals(setOf("lib", "late"), types.find<Component>().map { it.name }.toSet())
        assertEquals(listOf(DependsOn("app", "lib", 3)), types.find<DependsOn>().toList())
    }

    @Test
    fun `a type index set on a filled graph indexes what is there`() {
        val graph = graphOf("a->b")
        // Setting the index on a graph that already has content indexes that content. A lookup by
        // String then returns both nodes, the new "c" and the edge "ab".
        graph.types = TypeIndex()
        graph.addNode("c")
        assertEquals(setOf("a", "b", "c", "ab"), graph.types.find<String>().toSet())
    }

    @Test
    fun `the label index finds entities by each of their labels`() {
        val graph = bomGraph()
        graph.labels = LabelIndex()
        graph.addNode(Component("late"))
        // "Library" counts 3 components: lib, util and late.
        assertEquals(3, graph.labels.find<Component>("Library").count())
        assertEquals(listOf(Application("app")), graph.labels.find<Application>("Application").toList())
        assertEquals(2, graph.labels.find<DependsOn>("DEPENDS_ON").count())
        graph.removeNode(Component("late"))
        assertEquals(2, graph.labels.find<Component>("Component").count())
        // An unknown label yields an empty result rather than an error.
        assertEquals(0, graph.labels.find<Any>("Unknown").count())
    }

    @Test
    fun `the label index needs the graph's schema`() {
        // A graph from graphOf has no schema, so setting a LabelIndex throws
        // NoSuchElementException.
        assertFailsWith<NoSuchElementException> { graphOf("a->b").labels = LabelIndex() }
    }
}

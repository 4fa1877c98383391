/*
 * Tests MutableGraph as built by create: default and custom builder settings, add and remove
 * results, endpoint checks, listener and validator calls around each change, the maybe-add
 * helpers, and class-keyed attributes and aspects. The listener test relies on Recorder's
 * Priority(-1) placing it ahead of Plain, which has no Priority and so counts as 0.
 */
package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.common.collect.Priority
import com.telralix.cat.bomxray.graph.guava.MutableNetworkGraph
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class MutableGraphTest {
    @Test
    fun `create builds a directed network graph that answers queries`() {
        val graph = MutableGraph.create<String, String> {}
        // create is expected to give the Guava-backed MutableNetworkGraph, directed and without
        // parallel edges by default.
        assertTrue(graph is MutableNetworkGraph)
        assertTrue(graph.isDirected)
        assertFalse(graph.allowsParallelEdges)
        assertTrue(graph.addNode("a"))
        assertTrue(graph.addNode("b"))
        // Adding a node already present returns false instead of throwing.
        assertFalse(graph.addNode("a"))
        assertTrue(graph.addEdge("a", "b", "ab"))
        assertEquals(listOf("b"), graph.successors("a").toList())
        assertEquals(setOf("ab"), graph.inEdgeSet("b"))
        assertEquals("a", graph.incidentNodes("ab").source())
        assertEquals(listOf("ab"), graph.edgesConnecting("a", "b").toList())
        // No edge runs from b to a in a directed graph, so the answer is null rather than an
        // exception.
        assertNull(graph.edgeConnectingOrNull("b", "a"))
        assertEquals(2 to 1, graph.nodeCount to graph.edgeCount)

        assertTrue(graph.removeEdge("ab"))
        assertFalse(graph.removeEdge("ab"))
        assertTrue(graph.removeNode("b"))
        assertEquals(1 to 0, graph.nodeCount to graph.edgeCount)
    }

    @Test
    fun `builder settings reach the graph`() {
        val graph = MutableGraph.create<String, String> {
            directed = false
            allowParallelEdges = true
            allowSelfLoops = true
        }
        assertFalse(graph.isDirected)
        graph.addNode("a")
        // The second loop between a and a is kept only because both parallel edges and self loops
        // are enabled.
        assertTrue(graph.addEdge("a", "a", "loop"))
        assertTrue(graph.addEdge("a", "a", "loop2"))
        // graphOf keeps the default settings, under which a self loop is rejected.
        assertFailsWith<IllegalArgumentException> { graphOf("a->b").addEdge("a", "a", "aa") }
    }

    @Test
    fun `an edge needs both endpoints in the graph`() {
        val graph = graphOf("a->b")
        // c was never added, so the edge is refused and c is not created along the way.
        assertFailsWith<IllegalArgumentException> { graph.addEdge("a", "c", "ac") }
        assertFalse(graph.containsNode("c"))
    }

    @Test
    fun `removing a node removes its edges from the count`() {
        val graph = graphOf("a->b", "b->c")
        // Removing b takes ab and bc with it, leaving a and c.
        graph.removeNode("b")
        assertEquals(0, graph.edgeCount)
        assertEquals(2, graph.nodeCount)
    }

    /**
     * PriorityComparator puts -1 ahead of 0, the value of Plain, which has no Priority.
     */
    @Priority(-1)
    private class Recorder(val name: String, val log: MutableList<String>) : GraphListener<String, String> {
        override fun attached(graph: Graph<String, String>) { log += "$name attached" }
        override fun detached(graph: Graph<String, String>) { log += "$name detached" }
        override fun nodeAdded(node: String) { log += "$name +$node" }
        override fun nodeRemoved(node: String) { log += "$name -$node" }
        override fun edgeAdded(nodeU: String, nodeV: String, edge: String) { log += "$name +$edge" }
        override fun edgeRemoved(edge: String) { log += "$name -$edge" }
    }

    private class Guard(val log: MutableList<String>) : GraphValidator<String, String> {
        override fun attached(graph: MutableGraph<String, String>) { log += "guard attached" }
        override fun detached(graph: MutableGraph<String, String>) { log += "guard detached" }
        override fun validateNode(node: String) = require(node != "bad") { "bad node" }
    }

    private class Plain(val log: MutableList<String>) : GraphListener<String, String> {
        override fun nodeAdded(node: String) { log += "plain +$node" }
    }

    @Test
    fun `listeners hear real changes only, in priority order`() {
        val graph = graphOf("a->b") as MutableNetworkGraph
        val log = mutableListOf<String>()
        val plain = Plain(log)
        val first = Recorder("first", log)
        graph.addListener(plain)
        graph.addListener(first)
        // The second add of the same listener is ignored, so first is attached only once.
        graph.addListener(first)
        graph.addNode("c")
        // Re-adding c changes nothing, so no second +c is logged.
        graph.addNode("c")
        graph.addEdge("a", "c", "ac")
        graph.removeEdge("ac")
        graph.removeEdge("ac")
        graph.removeListener(first)
        // first is already gone, so this second removal logs no second detach and only plain hears
        // d.
        graph.removeListener(first)
        graph.addNode("d")
        // first +c precedes plain +c although plain was added first, because of the priority;
        // Plain only overrides nodeAdded, so only first logs the edge events.
        assertEquals(
            listOf("first attached", "first +c", "plain +c", "first +ac", "first -ac", "first detached", "plain +d"),
            log,
        )
    }

    @Test
    fun `a throwing validator leaves the graph unchanged`() {
        val graph = graphOf("a->b") as MutableNetworkGraph
        val log = mutableListOf<String>()
        val validator = Guard(log)
        graph.addValidator(validator)
        graph.addListener(Plain(log))
        // The validator throws before the node goes in, so the graph stays unchanged and no
        // listener hears bad.
        assertFailsWith<IllegalArgumentException> { graph.addNode("bad") }
        assertFalse(graph.containsNode("bad"))
        assertEquals(listOf("guard attached"), log)
        graph.removeValidator(validator)
        // Once the validator is detached, bad is accepted and plain hears it.
        assertTrue(graph.addNode("bad"))
        assertEquals(listOf("guard attached", "guard detached", "plain +bad"), log)
    }

    @Test
    fun `maybe-add adds only what is absent`() {
        val graph = graphOf("a->b")
        assertFalse(graph.maybeAddNode("a"))
        assertTrue(graph.maybeAddNode("c"))
        // Refused because the edge ab is already in the graph, even though the given endpoints a
        // and c differ from its own.
        assertFalse(graph.maybeAddEdge("a", "c", "ab"))
        assertTrue(graph.maybeAddEdge("a", "c", "ac"))

        val multi = MutableGraph.create<String, Any> { allowParallelEdges = true }
        multi.addNode("a")
        multi.addNode("b")
        // first is added; second, also a String between a and b, is refused, while the Int 2 is
        // accepted.
        assertTrue(multi.maybeAddEdgeOfType("a", "b", "first"))
        assertFalse(multi.maybeAddEdgeOfType("a", "b", "second"))
        assertTrue(multi.maybeAddEdgeOfType("a", "b", 2))
    }

    @Test
    fun `attributes are kept by class and aspects are found on the graph`() {
        val graph = graphOf("a->b")
        graph.attributes[String::class] = "value"
        assertEquals("value", GraphAttributes.of(graph)[String::class])
        assertNull(graph.attributes.getOrNull(Int::class))
        // get on an absent key throws NoSuchElementException, where getOrNull gives null.
        assertFailsWith<NoSuchElementException> { graph.attributes[Int::class] }
        graph.attributes.remove(String::class)
        assertNull(graph.attributes.getOrNull(String::class))

        // The graph is its own GraphListenerAware aspect.
        assertSame<Any>(graph, graph.aspect<GraphListenerAware<String, String>>())
        val view = SubGraph(graph, setOf("a"))
        // A SubGraph offers no GraphValidatorAware aspect, and asking it for attributes fails with
        // IllegalStateException.
        assertNull(view.aspectOrNull<GraphValidatorAware<String, String>>())
        assertFailsWith<IllegalStateException> { view.attributes }
    }
}

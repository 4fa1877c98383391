/*
 * Tests the graph algorithms on small fixtures: typed traversal over the bom graph, depth-first
 * order, cycle detection, connected components, dominators and extraction, each against sets or
 * lists worked out by hand.
 */
package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.NodeEntity
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class AlgorithmsTest {
    @Test
    fun `traverse steps along edges of a type, optionally keeping a node type`() {
        val graph = bomGraph()
        val app = Application("app")
        val lib = Component("lib", "2.1")
        // From app the only DependsOn edge leads to lib, a Component, so lib is the whole result.
        assertEquals(listOf(lib), graph.traverseOut(DependsOn::class, Component::class, app).toList())
        assertEquals(listOf<NodeEntity>(app), graph.traverseIn<NodeEntity, NodeEntity, EdgeEntity>(DependsOn::class, lib).toList())
        // lib's only incoming DependsOn edge comes from app, an Application, so keeping only
        // Component nodes leaves nothing.
        assertEquals(emptyList(), graph.traverseIn(DependsOn::class, Component::class, lib).toList())
        // app's one edge is a DependsOn, not a TaggableOther, so no edge qualifies.
        assertEquals(emptyList(), graph.traverse(TaggableOther::class, NodeEntity::class, app, TraverseDirection.OUT).toList())
    }

    private class TaggableOther : com.telralix.cat.bomxray.graph.tag.TaggableEdge()

    @Test
    fun `depth-first order visits each reachable node once`() {
        val graph = graphOf("a->b", "a->c", "c->b", "b->d", "x->a")
        /**
         * c comes before b although a->b was added first, b is listed once though reached twice,
         * and x, which only points into a, is never reached.
         */
        assertEquals(listOf("a", "c", "b", "d"), graph.depthFirstIterator("a").toList())
        val undirected = MutableGraph.create<String, String> { directed = false }
        /**
         * Depth-first iteration is expected to refuse an undirected graph at the call itself.
         */
        assertFailsWith<IllegalStateException> { undirected.depthFirstIterator("a") }
    }

    @Test
    fun `a cycle is found only where one exists`() {
        assertFalse(graphOf("a->b", "a->c", "c->b", "b->d").hasCycle())
        // The cycle a->b->c->a is found although x only leads into it.
        assertTrue(graphOf("a->b", "b->c", "c->a", "x->a").hasCycle())
        // Self loops must be enabled for the aa edge to be accepted; that single loop then counts
        // as a cycle.
        val loops = MutableGraph.create<String, String> { allowSelfLoops = true }
        loops.addNode("a")
        loops.addEdge("a", "a", "aa")
        assertTrue(loops.hasCycle())
    }

    @Test
    fun `connected components ignore edge direction`() {
        val graph = graphOf("a->b", "c->b", "d->e")
        graph.addNode("f")
        val inspector = ConnectivityInspector(graph)
        // c->b puts c in a's set although no path runs from a to c, so direction is ignored; f has
        // no edges and forms its own set.
        assertEquals(setOf(setOf("a", "b", "c"), setOf("d", "e"), setOf("f")), inspector.connectedSets.toSet())
        assertFalse(inspector.connected)
        assertEquals(setOf("d", "e"), inspector.connectedSetOf("e"))
        assertTrue(ConnectivityInspector(graphOf("a->b")).connected)
    }

    @Test
    fun `dominators of the nodes reachable from the root`() {
        // r -> a -> c, r -> b -> c, c -> d; x -> d is not reachable from r
        val graph = graphOf("r->a", "r->b", "a->c", "b->c", "c->d", "x->d")
        val dominators = graph.dominance("r")
        // c is reached through a and through b, so neither dominates it and its immediate
        // dominator is r.
        assertEquals("r", dominators.immediateDominator("c"))
        assertEquals("c", dominators.immediateDominator("d"))
        // The root has no immediate dominator, and x, unreachable from r, gets null as well.
        assertNull(dominators.immediateDominator("r"))
        assertNull(dominators.immediateDominator("x"))
        // d's dominators are c and then r; includeInputNode adds d itself.
        assertEquals(setOf("c", "r"), dominators.transitiveDominators("d"))
        assertEquals(setOf("d", "c", "r"), dominators.transitiveDominators("d", includeInputNode = true))
    }

    @Test
    fun `extract copies the given nodes and the edges between them`() {
        val graph = graphOf("a->b", "b->c", "c->a")
        // z is not in the graph and is dropped; of the three edges only ab has both ends kept,
        // since bc and ca each touch c.
        val copy = graph.extract(nodes = sequenceOf("a", "b", "z"))
        assertEquals(setOf("a", "b"), copy.nodeSet())
        assertEquals(setOf("ab"), copy.edgeSet())
        assertTrue(copy.isDirected)

        // With only edges given, every node of the graph is expected in the copy, so a, b and c
        // appear with bc alone.
        val edgesOnly = graph.extract(edges = sequenceOf("bc"))
        assertEquals(setOf("a", "b", "c"), edgesOnly.nodeSet())
        assertEquals(setOf("bc"), edgesOnly.edgeSet())
        // Removing a from the source afterwards leaves the copy unchanged, so the copy holds its
        // own nodes.
        graph.removeNode("a")
        assertTrue(edgesOnly.containsNode("a"))
        // Calling with neither filter is expected to fail with IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { graph.extract() }
    }
}

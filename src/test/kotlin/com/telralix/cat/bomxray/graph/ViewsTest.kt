/*
 * Exercises the converters and views over graphs: copying with toMutableGraph, node-filtered
 * SubGraph views, the jgrapht and Guava "basic" adapters, the endpoint-pair MutableBasicGraph, and
 * reachability searches on a Guava graph. Each test builds its own graph, mostly with graphOf,
 * where a spec "x->y" yields nodes x and y joined by an edge named "xy". The tests check that
 * views stay live over their source graph, and that copies do not.
 */
package com.telralix.cat.bomxray.graph

import com.google.common.graph.EndpointPair
import com.google.common.graph.GraphBuilder
import com.google.common.graph.NetworkBuilder
import com.telralix.cat.bomxray.graph.guava.GraphAsGGraph
import com.telralix.cat.bomxray.graph.guava.MutableBasicGraph
import com.telralix.cat.bomxray.graph.guava.NetworkGraph
import com.telralix.cat.bomxray.graph.guava.basic
import com.telralix.cat.bomxray.graph.guava.isReachable
import com.telralix.cat.bomxray.graph.guava.isReachableAStar
import com.telralix.cat.bomxray.graph.guava.reachableSubsetAStar
import com.telralix.cat.bomxray.graph.guava.toMutableGraph
import org.jgrapht.alg.shortestpath.DijkstraShortestPath
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class ViewsTest {
    @Test
    fun `toMutableGraph copies settings, and content when asked`() {
        // The source is undirected and allows self-loops, so later assertions can show that these
        // settings carry over to the copy.
        val source = MutableGraph.create<String, String> { directed = false; allowSelfLoops = true }
        source.addNode("a")
        source.addEdge("a", "a", "aa")
        // By default the copy takes nodes and edges. Adding "b" to the copy leaves the source
        // without it, so the copy does not write back.
        val copy = source.toMutableGraph()
        assertEquals(setOf("aa"), copy.edgeSet())
        copy.addNode("b")
        assertFalse(source.containsNode("b"))
        // With nodes and edges turned off, only the settings are copied: the copy is empty,
        // undirected and still allows self-loops.
        val empty = source.toMutableGraph(nodes = false, edges = false)
        assertEquals(0, empty.nodeCount)
        assertFalse(empty.isDirected)
        assertTrue(empty.allowsSelfLoops)
        // A SubGraph cannot be copied this way, and the call throws IllegalStateException.
        assertFailsWith<IllegalStateException> { SubGraph(source, setOf("a")).toMutableGraph() }
    }

    @Test
    fun `a sub-graph shows the given nodes and the edges between them`() {
        val graph = graphOf("a->b", "b->c", "c->a", "a->d")
        // "z" is not in the graph, so it is left out of the node set. Edge "ad" is excluded
        // because "d" is outside the view.
        val view = SubGraph(graph, setOf("a", "b", "c", "z"))
        assertEquals(setOf("a", "b", "c"), view.nodeSet())
        assertEquals(setOf("ab", "bc", "ca"), view.edgeSet())
        assertEquals(setOf("b"), view.successorSet("a"))
        // The degree counts only edges inside the view: "ab" and "ca" give 2, and "ad" is not
        // counted.
        assertEquals(2, view.degree("a"))
        assertFalse(view.containsEdge("ad"))
        assertFalse(view.hasEdgeConnecting("a", "d"))
        // The view reads through to the graph, so removing "bc" there drops the view's edge count
        // from 3 to 2.
        graph.removeEdge("bc")
        assertEquals(2, view.edgeCount)
    }

    @Test
    fun `jgrapht views are writable for mutable graphs and read-only otherwise`() {
        val graph = graphOf("a->b", "b->c", "a->c")
        // For a mutable graph, the jgrapht view writes through, so a vertex added to it appears in
        // the graph.
        val writable = graph.jgrapht
        writable.addVertex("d")
        assertTrue(graph.containsNode("d"))

        val network = NetworkBuilder.directed().build<String, String>().apply { addEdge("a", "b", "ab") }
        // A NetworkGraph over a Guava network gives a read-only view, and adding to it throws
        // UnsupportedOperationException.
        val readOnly = NetworkGraph(network).jgrapht
        assertEquals(setOf("ab"), readOnly.edgeSet())
        assertFailsWith<UnsupportedOperationException> { readOnly.addVertex("z") }

        // jgrapht algorithms run on the SubGraph view. Dijkstra returns the one-edge path a->c
        // rather than a->b->c. Writes to this view throw IllegalStateException, which is a
        // different exception from the network view's.
        val sub = SubGraph(graph, setOf("a", "b", "c")).jgrapht
        assertEquals(listOf("a", "c"), DijkstraShortestPath(sub).getPath("a", "c").vertexList)
        assertEquals(setOf("a", "b", "c"), sub.vertexSet())
        assertFailsWith<IllegalStateException> { sub.addVertex("z") }
    }

    @Test
    fun `basic gives a guava view of network graphs and sub-graphs`() {
        val graph = graphOf("a->b", "b->c")
        // For a directed graph, basic exposes each edge as an ordered EndpointPair of its
        // endpoints.
        val basic = graph.basic
        assertEquals(setOf(EndpointPair.ordered("a", "b"), EndpointPair.ordered("b", "c")), basic.edgeSet())
        assertEquals(setOf(EndpointPair.ordered("a", "b")), basic.inEdgeSet("b"))
        // Calling basic on a view that is already basic returns the same object.
        assertTrue(basic.basic === basic)
        val sub = SubGraph(graph, setOf("a", "b")).basic
        // A SubGraph's basic view wraps a GraphAsGGraph. "b" has no successors there because "c"
        // lies outside the sub-graph.
        assertTrue(sub.graph is GraphAsGGraph<*, *>)
        assertEquals(setOf("b"), sub.graph.successors("a"))
        assertEquals(emptySet(), sub.graph.successors("b"))
    }

    @Test
    fun `a mutable basic graph keeps endpoint pairs as edges`() {
        // Edges are the endpoint pairs themselves, so addEdge takes only the two nodes.
        val graph = MutableBasicGraph(GraphBuilder.directed().build<String>())
        val added = mutableListOf<EndpointPair<String>>()
        graph.addListener(object : GraphListener<String, EndpointPair<String>> {
            override fun edgeAdded(nodeU: String, nodeV: String, edge: EndpointPair<String>) { added += edge }
        })
        graph.addNode("a")
        graph.addNode("b")
        assertTrue(graph.addEdge("a", "b"))
        // Adding the same pair a second time returns false, and the listener records only one
        // edge. An unknown node "c" throws IllegalArgumentException instead of being added.
        assertFalse(graph.addEdge("a", "b"))
        assertFailsWith<IllegalArgumentException> { graph.addEdge("a", "c") }
        assertEquals(listOf(EndpointPair.ordered("a", "b")), added)
        assertEquals(2 to 1, graph.nodeCount to graph.edgeCount)
        // Removing "a" also removes its incident edge, so the counts go from 2 and 1 to 1 and 0.
        assertTrue(graph.removeNode("a"))
        assertEquals(1 to 0, graph.nodeCount to graph.edgeCount)
    }

    @Test
    fun `reachability on a guava graph`() {
        // The graph holds the cycle a->b->c->a, plus d->c and c->e. Nothing leads into "d", so "a"
        // cannot reach it.
        val guava = graphOf("a->b", "b->c", "c->a", "d->c", "c->e").basic.graph
        assertTrue(guava.isReachable("a", "e"))
        assertTrue(guava.isReachable("a", "a"))
        assertFalse(guava.isReachable("a", "d"))
        // With several sources and several targets, the result is true if any source reaches any
        // target. "d" reaches "b" via c->a->b. "e" has no outgoing edges, so it reaches neither
        // "a" nor "b".
        assertTrue(guava.isReachable(sequenceOf("e", "d"), setOf("b")))
        assertFalse(guava.isReachable(sequenceOf("e"), setOf("a", "b")))
        assertTrue(guava.isReachable(setOf("e", "d"), "a"))
        // An empty set of sources yields false.
        assertFalse(guava.isReachable(emptySet(), "a"))
        // The A* score is the code of the node's first character.
        val score = { node: String -> node[0].code }
        assertTrue(guava.isReachableAStar(sequenceOf("a"), setOf("e", "d"), score))
        assertFalse(guava.isReachableAStar(sequenceOf("e"), setOf("a"), score))
        // reachableSubsetAStar returns the targets that "a" reaches: "c" and "e", but not "d".
        assertEquals(setOf("c", "e"), guava.reachableSubsetAStar("a", setOf("c", "e", "d"), score))
    }
}

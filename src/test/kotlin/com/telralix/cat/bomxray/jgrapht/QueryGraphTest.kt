/*
 * Checks the jgrapht graph classes SimpleDirectedGraph2 and DirectedPseudograph2 and the query
 * helpers around them. Their sequence queries return vertices and edges in insertion order. The
 * query extensions unwrap delegating wrappers such as AsUnmodifiableGraph, and follow edge
 * reversal and undirected views. AsSubgraph2 gives a read-only view chosen by vertices or by
 * edges, extract copies part of a graph, and oppositeNode crosses an edge.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.graph.AsUndirectedGraph
import org.jgrapht.graph.AsUnmodifiableGraph
import org.jgrapht.graph.EdgeReversedGraph
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

class QueryGraphTest {
    /**
     * For each "u->v", adds both vertices (adding one again is harmless) and an edge named u+v. It
     * returns the graph so that calls can be chained after construction.
     */
    private fun <G : BaseGraphSupport<String, String>> G.with(vararg edges: String): G = apply {
        edges.forEach { spec ->
            val (u, v) = spec.split("->")
            addVertex(u)
            addVertex(v)
            addEdge(u, v, u + v)
        }
    }

    @Test
    fun `sequence queries keep insertion order`() {
        val graph = SimpleDirectedGraph2<String, String>().with("c->a", "a->b", "c->b")
        // Vertices come out in first-seen order: c, a, b.
        assertEquals(listOf("c", "a", "b"), graph.vertices().toList())
        assertEquals(listOf("ca", "ab", "cb"), graph.edges().toList())
        assertEquals(listOf("ab", "cb"), graph.inEdges("b").toList())
        assertEquals(listOf("ca", "cb"), graph.outEdges("c").toList())
        // A vertex's incident edges follow edge insertion order, so "ca" comes before "ab".
        assertEquals(listOf("ca", "ab"), graph.incidentEdges("a").toList())
        assertEquals(listOf("ab"), graph.edgesConnecting("a", "b").toList())
        assertEquals(emptyList(), graph.edgesConnecting("a", "z").toList())

        // Removing "a" also removes "ca" and "ab", which leaves "c" with the single out-edge "cb".
        graph.removeVertex("a")
        assertEquals(listOf("cb"), graph.edges().toList())
        assertEquals(1, graph.outDegreeOf("c"))
    }

    @Test
    fun `a simple graph refuses loops and parallel edges, a pseudograph takes them`() {
        val simple = SimpleDirectedGraph2<String, String>().with("a->b")
        // A simple graph refuses a loop with IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { simple.addEdge("a", "a", "aa") }
        // A parallel edge is refused by returning false, and nothing is added.
        assertFalse(simple.addEdge("a", "b", "ab2"))
        assertEquals(listOf("ab"), simple.edges().toList())
        // A missing endpoint throws IllegalArgumentException, and addEdge without an edge object
        // is unsupported.
        assertFailsWith<IllegalArgumentException> { simple.addEdge("a", "z", "az") }
        assertFailsWith<UnsupportedOperationException> { simple.addEdge("a", "b") }

        val pseudo = DirectedPseudograph2<String, String>().with("a->b", "a->a")
        // A pseudograph takes both the parallel edge "ab2" and the loop "aa".
        assertTrue(pseudo.addEdge("a", "b", "ab2"))
        assertEquals(listOf("ab", "ab2"), pseudo.edgesConnecting("a", "b").toList())
        assertEquals(listOf("aa", "ab", "ab2"), pseudo.incidentEdges("a").toList())
        // The degree is 4 because the loop "aa" counts twice, plus "ab" and "ab2".
        assertEquals(4, pseudo.degreeOf("a"))
        // removeEdge(u, v) removes and returns the earlier parallel edge, "ab", and leaves "ab2".
        assertEquals("ab", pseudo.removeEdge("a", "b"))
        assertEquals(listOf("ab2"), pseudo.edgesConnecting("a", "b").toList())
    }

    @Test
    fun `query extensions reach through delegator layers`() {
        val graph = SimpleDirectedGraph2<String, String>().with("b->a", "b->c")
        val wrapped = AsUnmodifiableGraph(AsUnmodifiableGraph(graph))
        // asQueryGraph unwraps two AsUnmodifiableGraph layers down to the same instance.
        assertSame(graph, wrapped.asQueryGraph())
        assertEquals(listOf("b", "a", "c"), wrapped.queryVertices().toList())
        assertEquals(listOf("ba", "bc"), wrapped.queryOutEdges("b").toList())
        // Through EdgeReversedGraph, b's out-edges appear as in-edges and it has no out-edges.
        val reversed = AsUnmodifiableGraph(EdgeReversedGraph(graph))
        assertEquals(setOf("ba", "bc"), reversed.queryInEdges("b").toSet())
        assertEquals(emptySet(), reversed.queryOutEdges("b").toSet())
        // On an undirected view, b's edges appear among its in-edges.
        assertEquals(setOf("ba", "bc"), AsUndirectedGraph(graph).queryInEdges("b").toSet())
        val plain = org.jgrapht.graph.SimpleDirectedGraph<String, String>(String::class.java)
        plain.addVertex("x")
        // A plain jgrapht graph has no query graph, but queryVertices still returns its vertices.
        assertNull(plain.asQueryGraph())
        assertEquals(listOf("x"), plain.queryVertices().toList())
    }

    @Test
    fun `a read-only sub-graph keeps the chosen vertices and edges`() {
        val base = DirectedPseudograph2<String, String>().with("a->b", "b->c", "c->a", "a->a")
        // With a vertex set and a null edge set, "z" is ignored and every edge between "a" and "b"
        // is kept, including the loop "aa".
        val sub = AsSubgraph2(base, setOf("a", "b", "z"), null)
        assertEquals(setOf("a", "b"), sub.vertexSet())
        assertEquals(setOf("ab", "aa"), sub.edgeSet())
        assertFalse(sub.containsVertex("z"))
        assertEquals(listOf("ab", "aa"), sub.outEdges("a").toList())
        // The degree of 3 counts "ab" once and the loop twice. The in-degree of 1 comes from the
        // loop alone, because "ca" lies outside.
        assertEquals(3, sub.degreeOf("a"))
        assertEquals(1, sub.inDegreeOf("a"))
        // Asking for edges to a vertex outside the sub-graph returns null.
        assertNull(sub.getAllEdges("a", "c"))
        assertEquals("ab", sub.getEdge("a", "b"))
        assertFailsWith<IllegalStateException> { sub.addVertex("d") }

        // With a null vertex set, only the listed edges are kept, so "a" sees just "ca" and has no
        // "ab".
        val edgesOnly = AsSubgraph2(base, null, setOf("bc", "ca"))
        assertEquals(setOf("bc", "ca"), edgesOnly.edgeSet())
        assertEquals(listOf("ca"), edgesOnly.incidentEdges("a").toList())
        assertNull(edgesOnly.getEdge("a", "b"))
    }

    @Test
    fun `extract copies part of a graph and oppositeNode crosses an edge`() {
        val graph = SimpleDirectedGraph2<String, String>().with("a->b", "b->c", "c->d")
        // Listed nodes that are absent ("z") are skipped, and edge "cd" is dropped because "d" was
        // not chosen.
        val part = graph.extract(nodes = sequenceOf("a", "b", "c", "z"), edges = sequenceOf("ab", "cd"))
        assertEquals(listOf("a", "b", "c"), part.queryVertices().toList())
        assertEquals(listOf("ab"), part.queryEdges().toList())
        val edgeOnly = graph.extract(edges = sequenceOf("bc"))
        // When only edges are given, every vertex is kept, with just the listed edge "bc".
        assertEquals(listOf("a", "b", "c", "d") to listOf("bc"), edgeOnly.queryVertices().toList() to edgeOnly.queryEdges().toList())
        assertEquals("a", graph.oppositeNode("b", "ab"))
        // Calling extract with neither nodes nor edges throws IllegalArgumentException.
        assertFailsWith<IllegalArgumentException> { graph.extract() }
    }
}

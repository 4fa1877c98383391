/*
 * Presents a project Graph as a JGraphT graph: each query method forwards to the matching Graph
 * call, so vertex sets, edge sets and degrees come straight from the wrapped graph. Every edge
 * weighs 1.0. The reported graph type copies the wrapped graph's directedness and its
 * parallel-edge and self-loop flags, and marks the graph as unweighted.
 */
package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.jgrapht.ImmutableGraphSupport
import org.jgrapht.GraphType
import org.jgrapht.graph.DefaultGraphType

internal class ImmutableGraphAdapter<N : Any, E : Any>(private val graph: Graph<N, E>) : ImmutableGraphSupport<N, E>() {
    /**
     * Built once, on the first getType call, and reused after that.
     */
    private val graphType by lazy {
        var builder = if (graph.isDirected) {
            DefaultGraphType.Builder().directed()
        } else {
            DefaultGraphType.Builder().undirected()
        }

        // Unweighted, in keeping with getEdgeWeight returning a constant 1.0.
        builder = builder.weighted(false)
        builder = builder.allowMultipleEdges(graph.allowsParallelEdges)
        builder = builder.allowSelfLoops(graph.allowsSelfLoops)

        return@lazy builder.build()
    }

    override fun getType(): GraphType {
        return graphType
    }

    override fun vertexSet(): Set<N> {
        return graph.nodeSet()
    }

    override fun containsVertex(vertex: N): Boolean {
        return graph.containsNode(vertex)
    }

    override fun edgeSet(): Set<E> {
        return graph.edgeSet()
    }

    override fun containsEdge(edge: E): Boolean {
        return graph.containsEdge(edge)
    }

    override fun getAllEdges(source: N, target: N): Set<E> {
        return graph.edgesConnectingSet(source, target)
    }

    override fun getEdge(source: N, target: N): E? {
        return graph.edgeConnectingOrNull(source, target)
    }

    override fun edgesOf(vertex: N): Set<E> {
        return graph.incidentEdgeSet(vertex)
    }

    override fun incomingEdgesOf(vertex: N): Set<E> {
        return graph.inEdgeSet(vertex)
    }

    override fun outgoingEdgesOf(vertex: N): Set<E> {
        return graph.outEdgeSet(vertex)
    }

    override fun degreeOf(vertex: N): Int {
        return graph.degree(vertex)
    }

    override fun inDegreeOf(vertex: N): Int {
        return graph.inDegree(vertex)
    }

    override fun outDegreeOf(vertex: N): Int {
        return graph.outDegree(vertex)
    }

    /**
     * Source and target are both read from incidentNodes(edge), so the two methods agree on which
     * end is which.
     */
    override fun getEdgeSource(edge: E): N {
        return graph.incidentNodes(edge).source()
    }

    override fun getEdgeTarget(edge: E): N {
        return graph.incidentNodes(edge).target()
    }

    override fun getEdgeWeight(edge: E): Double = 1.0
}

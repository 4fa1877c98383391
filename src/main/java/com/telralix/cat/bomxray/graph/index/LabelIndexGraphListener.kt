package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphListener
import com.telralix.cat.bomxray.graph.schema.schema

internal class LabelIndexGraphListener<N : Any, E : Any>(private val index: LabelIndex<N, E>) : GraphListener<N, E> {
    private var attached: Boolean = false

    //
    // NOTE: Assert that we can only attach once and detach after attaching or we won't cleanup properly
    //

    override fun attached(graph: Graph<N, E>) {
        // Attach at most once and detach only after attaching, so index data is always cleared.
        check(!attached) { "Already attached" }

        // Capture schema from the graph
        index.schema = graph.schema

        // Capture nodes and edges
        graph.nodes().forEach { index.add(it) }
        // Entities already in the graph are indexed here because the listener may arrive after the
        // graph is populated.
        graph.edges().forEach { index.add(it) }

        attached = true
    }

    private fun ensureAttached() {
        check(attached) { "Not attached" }
    }

    override fun detached(graph: Graph<N, E>) {
        ensureAttached()

        // Clear all index references/data for gc
        index.schema = null
        // Detaching leaves the index empty and schema-less until a new attach.
        index.labelEntities.clear()

        attached = false
    }

    override fun nodeAdded(node: N) {
        ensureAttached()
        index.add(node)
    }

    override fun nodeRemoved(node: N) {
        ensureAttached()
        index.remove(node)
    }

    override fun edgeAdded(nodeU: N, nodeV: N, edge: E) {
        ensureAttached()
        index.add(edge)
    }

    override fun edgeRemoved(edge: E) {
        ensureAttached()
        index.remove(edge)
    }
}

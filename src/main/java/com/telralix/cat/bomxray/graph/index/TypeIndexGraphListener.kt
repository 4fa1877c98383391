/*
 * Keeps a TypeIndex in step with a graph. Attaching fills the index from every current node and
 * edge, the add and remove callbacks then apply single changes, and detaching clears the index's
 * maps. Every callback except attached throws IllegalStateException unless the listener is
 * attached, and attaching twice throws as well.
 */
package com.telralix.cat.bomxray.graph.index

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.GraphListener

class TypeIndexGraphListener<N : Any, E : Any>(
    private val index: TypeIndex<N, E>,
) : GraphListener<N, E> {
    private var attached: Boolean = false

    override fun attached(graph: Graph<N, E>) {
        check(!attached) { "Already attached" }
        for (node in graph.nodes()) {
            index.add(node)
        }
        for (edge in graph.edges()) {
            index.add(edge)
        }
        // The flag is set only after the initial fill finishes, so an exception partway through
        // leaves the listener detached.
        attached = true
    }

    private fun ensureAttached() {
        check(attached) { "Not attached" }
    }

    override fun detached(graph: Graph<N, E>) {
        ensureAttached()
        index.classTypes.clear()
        index.typeEntities.clear()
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

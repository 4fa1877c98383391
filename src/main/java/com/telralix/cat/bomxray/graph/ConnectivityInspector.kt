/*
 * Splits a graph into connected sets by breadth-first search over adjacent nodes, so edge
 * direction is ignored. connectedSets is computed once at construction. connectedSetOf caches each
 * result under every member node, so a later lookup for any node in that set reuses it.
 */
package com.telralix.cat.bomxray.graph

class ConnectivityInspector<N : Any, E : Any>(val graph: Graph<N, E>) {
    /**
     * Declared before connectedSets because property initializers run in order and connectedSets
     * reads this map.
     */
    private var vertexToConnectedSet: MutableMap<N, Set<N>> = mutableMapOf()

    val connectedSets: List<Set<N>> = buildList {
        val queue = graph.nodeSet().toCollection(ArrayDeque())
        while (!queue.isEmpty()) {
            val currNode = queue.removeFirst()
            val set = vertexToConnectedSet[currNode] ?: makeConnectedSetOf(currNode)
            add(set)
            // Removing the found set leaves only nodes of other sets; for nodes A-B and C the
            // result is [{A,B},{C}].
            queue.removeAll(set)
        }
    }

    val connected: Boolean
        get() = connectedSets.size == 1

    fun connectedSetOf(start: N): Set<N> = vertexToConnectedSet[start] ?: makeConnectedSetOf(start).also { connectedSet ->
        connectedSet.forEach { elem ->
            vertexToConnectedSet[elem] = connectedSet
        }
    }

    private fun makeConnectedSetOf(start: N): Set<N> = buildSet {
        val queue = ArrayDeque<N>().apply { addLast(start) }
        while(!queue.isEmpty()) {
            val currNode = queue.removeFirst()
            add(currNode)
            graph.adjacentNodes(currNode).forEach { next ->
                if (!contains(next)) {
                    queue.addLast(next)
                }
            }
        }
    }
}

package com.telralix.cat.bomxray.graph

fun <N : Any, E : Any> Graph<N, E>.depthFirstIterator(entry: N): Sequence<N> {
    check(isDirected) { "must be called on directed graphs and was called on an undirected graph" }

    // Filled eagerly, so the returned sequence wraps a finished list in visit order.
    val visited = ArrayList<N>()

    val nodeStack = ArrayDeque<N>()
    nodeStack.addLast(entry)

    while (!nodeStack.isEmpty()) {
        val currNode = nodeStack.removeLast()
        // A node pushed again through another path before its visit is visited only once.
        if (currNode in visited) continue
        visited.add(currNode)

        val horizon = successors(currNode)
        // Pushed last, so the last successor is visited first.
        horizon.filter { it !in visited }.forEach { nodeStack.addLast(it) }
    }
    return visited.asSequence()
}

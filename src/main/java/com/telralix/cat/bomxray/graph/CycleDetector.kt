/*
 * Detects cycles in a directed graph with an iterative depth-first search. Nodes on the current
 * path are OPEN and fully explored nodes are DONE; reaching an OPEN successor means a back edge,
 * hence a cycle.
 */
package com.telralix.cat.bomxray.graph

import java.util.ArrayDeque

private enum class State {
    OPEN,
    DONE,
}

fun <N : Any, E : Any> Graph<N, E>.hasCycle(): Boolean {
    check(isDirected) { "Cycle detection is only supported on directed graphs" }
    val visitedNodes = mutableMapOf<N, State>()
    // The visited map is shared across start nodes, so subgraphs already marked DONE are not
    // explored again.
    return nodes().any { hasCycleIterative(visitedNodes, it) }
}

private fun <N : Any, E : Any> Graph<N, E>.hasCycleIterative(visited: MutableMap<N, State>, startNode: N): Boolean {
    val stack = ArrayDeque<N>()
    stack.push(startNode)

    while (!stack.isEmpty()) {
        val node = stack.peek()

        if (visited[node] == State.DONE) {
            stack.pop()
            continue
        }

        visited[node] = State.OPEN

        var hasMoreSuccessors = false
        for (nextNode in successors(node)) {
            if (visited[nextNode] == State.OPEN) {
                return true
            }
            if (visited[nextNode] != State.DONE) {
                stack.push(nextNode)
                hasMoreSuccessors = true
            }
        }

        // A node becomes DONE only when every one of its successors is already DONE.
        if (!hasMoreSuccessors) {
            visited[node] = State.DONE
            stack.pop()
        }
    }
    return false
}

package com.telralix.cat.bomxray.graph.guava

import com.google.common.graph.Graph
import java.util.LinkedList

/**
 * Returns true if the [query] node is reachable from the [start] node in the supplied [Graph].
 */
fun <N> Graph<N>.isReachable(start: N, query: N): Boolean {
    // A node counts as visited only once it is polled, so it can sit in the queue more than once
    // before then; each poll expands it again.
    val visited = mutableSetOf<N>()
    val queue = LinkedList<N>()
    queue.add(start)
    while (queue.isNotEmpty()) {
        val node = queue.poll()
        // A start node equal to query returns true, so a node is always reachable from itself.
        if (query == node) {
            return true
        }
        visited.add(node)
        successors(node).filterNot { visited.contains(it) }.toCollection(queue)
    }
    // Reached only after every node reachable from start has been polled without meeting query.
    return false
}

/**
 * Returns true if at least one [query] node is reachable from the [start] node(s) in the supplied [Graph].
 *
 * Note that [query] is a [Set] and _not_ a [Sequence] for performance reasons.
 */
fun <N> Graph<N>.isReachable(start: Sequence<N>, query: Set<N>): Boolean {
    val visited = mutableSetOf<N>()
    val queue = LinkedList<N>()
    // Every start node is queued at once, so the search spreads from all of them together; an
    // empty sequence returns false straight away.
    start.toCollection(queue)
    while (queue.isNotEmpty()) {
        val node = queue.poll()
        // An empty query set never matches, so the whole reachable graph is walked and false is
        // returned.
        if (query.contains(node)) {
            return true
        }
        visited.add(node)
        successors(node).filterNot { visited.contains(it) }.toCollection(queue)
    }
    return false
}

/**
 * Returns true if the [query] node is reachable from the [start] node(s) in the supplied [Graph].
 */
fun <N> Graph<N>.isReachable(start: Set<N>, query: N): Boolean {
    val visited = mutableSetOf<N>()
    val queue = LinkedList<N>()
    queue.addAll(start)
    while (queue.isNotEmpty()) {
        val node = queue.poll()
        if (query == node) {
            return true
        }
        visited.add(node)
        successors(node).filterNot { visited.contains(it) }.toCollection(queue)
    }
    return false
}

/**
 * Perform an A* search of the supplied [Graph] from the [start] node(s) and return `true` if at least one of the
 * [query] nodes is reachable.
 *
 * * The _A * h_ (heuristic) algorithm is an extension of Dijkstra's shortest-path algorithm.
 * * The [score] function sets the priority of exploration: the open node with the highest score is explored next.
 */
fun <N> Graph<N>.isReachableAStar(start: Sequence<N>, query: Set<N>, score: (N) -> Int): Boolean {
    val closed = mutableSetOf<N>()
    val open = mutableListOf<N>().apply { start.toCollection(this) }
    while (open.isNotEmpty()) {
        // Ties go to the first of the equal-scoring nodes in open order; score is called again for
        // every open node on each step.
        val node = open.maxBy(score)!!
        if (query.contains(node)) {
            return true
        }
        open.remove(node)
        closed.add(node)
        successors(node)
                .filterNot { closed.contains(it) }
                .forEach {
                    // A successor already open is appended again only when it scores at least as
                    // high as the node being expanded; remove later drops one copy at a time.
                    if (!open.contains(it) || score(it) >= score(node)) {
                        open.add(it)
                    }
                }
    }
    return false
}

/**
 * Perform an A* search of the supplied [Graph] from the [start] node and return the subset of [query] nodes reachable.
 *
 * * The _A * h_ (heuristic) algorithm is an extension of Dijkstra's shortest-path algorithm.
 * * The [score] function sets the priority of exploration: the open node with the highest score is explored next.
 */
fun <N> Graph<N>.reachableSubsetAStar(start: N, query: Set<N>, score: (N) -> Int): Set<N> {
    val closed = mutableSetOf<N>()
    val open = mutableListOf<N>()
    val found = mutableListOf<N>()
    open.add(start)
    while (open.isNotEmpty()) {
        val node = open.maxBy(score)!!
        if (query.contains(node)) {
            found.add(node)
            // Checked only when a query node is found, so an empty query walks everything
            // reachable and returns an empty set.
            if (found.containsAll(query)) {
                return found.toSet()
            }
        }
        open.remove(node)
        closed.add(node)
        successors(node)
                .filterNot { closed.contains(it) }
                .forEach {
                    if (!open.contains(it) || score(it) >= score(node)) {
                        open.add(it)
                    }
                }
    }
    // The list may hold repeats, so it is turned into a set.
    return found.toSet()
}

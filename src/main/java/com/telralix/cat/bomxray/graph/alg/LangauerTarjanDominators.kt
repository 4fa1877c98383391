/*
 * Computes immediate dominators once, at construction, by the semidominator method. An iterative
 * depth-first search numbers the reachable nodes in preorder from 1 and records their tree
 * parents. A pass from the highest number down to 2 derives semidominators through eval and link
 * and fills provisional dominators from buckets. A forward pass then finalizes them into dom.
 */
package com.telralix.cat.bomxray.graph.alg

import com.google.common.collect.HashMultimap
import com.google.common.collect.Multimap
import com.telralix.cat.bomxray.graph.Graph
import java.util.ArrayDeque

/**
 * Computes the dominators of all nodes reachable from [root] using the Lengauer-Tarjan algorithm.
 */
class LangauerTarjanDominators<N : Any, E : Any>(private val graph: Graph<N, E>, root: N) {
    private var n: Int = 0
    /**
     * Holds a node's preorder number after the search, later lowered to its semidominator's
     * number; 0 marks a node the search never reached.
     */
    private val semi: MutableMap<N, Int> = LinkedHashMap<N, Int>()
    /**
     * For each node, the node with the smallest semi found along its compressed ancestor path; it
     * starts as the node itself.
     */
    private val label: MutableMap<N, N> = LinkedHashMap<N, N>()
    private val vertex: MutableMap<Int, N> = LinkedHashMap<Int, N>()
    private val parent: MutableMap<N, N> = LinkedHashMap<N, N>()
    private val ancestor: MutableMap<N, N> = LinkedHashMap<N, N>()
    /**
     * Maps a semidominator to the nodes waiting for their dominator to be settled.
     */
    private val bucket: Multimap<N, N> = HashMultimap.create()
    private val mutableDom: MutableMap<N, N> = HashMap<N, N>()

    val dom: Map<N, N>
        get() = mutableDom


    init {
        this.dominance(root)
    }

    private fun dominance(root: N) {
        for (node in graph.nodes()) {
            semi[node] = 0
        }

        n = 0
        iterateDepthFirst(root)

        // Highest preorder number first, so each node is handled after all its DFS descendants;
        // the root, number 1, is skipped.
        for (i in n downTo 2) {
            val w = vertex.getValue(i)
            for (v in graph.predecessors(w)) {
                // Predecessors unreachable from the root (still 0) take no part.
                if (semi.getValue(v) == 0) continue
                val u = eval(v)
                // For example, if w is number 4 and one predecessor is the unlinked root, eval
                // returns the root with semi 1, so semi[w] drops to 1.
                if (semi.getValue(u) < semi.getValue(w)) semi[w] = semi.getValue(u)
            }
            bucket.put(vertex[semi[w]], w)
            link(parent.getValue(w), w)
            val bucketOfParentOfW = bucket[parent[w]]
            for (v in bucketOfParentOfW) {
                bucket.removeAll(v)
                val u = eval(v)
                when {
                    (semi.getValue(u) < semi.getValue(v)) -> mutableDom[v] = u
                    else -> mutableDom[v] = parent.getValue(w)
                }
            }
        }

        // Increasing order means the dominator reached through mutableDom[w] has already been
        // finalized.
        for (i in 2..n) {
            val w = vertex.getValue(i)
            if (mutableDom[w] != vertex[semi[w]]) {
                mutableDom[w] = mutableDom[mutableDom[w]]!!
            }
        }
        // Ensures the root has no entry, so immediateDominator(root) returns null.
        mutableDom.remove(root)
    }

    private enum class State {
        START,
        ITERATE_SUCCESSORS,
    }

    private class StackItem<N : Any>(var state: State, var node: N, var position: Int) {
        lateinit var successor: N
        lateinit var iterator: Iterator<N>
    }

    private fun iterateDepthFirst(v: N) {
        val stack = ArrayDeque<StackItem<N>>()

        var currentItem = StackItem<N>(State.START, v, 1)
        stack.push(currentItem)

        while (!stack.isEmpty()) {
            currentItem = stack.peek()
            when (currentItem.state) {
                State.START -> {
                    n += 1
                    semi[currentItem.node] = n
                    vertex[n] = currentItem.node
                    label[currentItem.node] = currentItem.node
                    currentItem.iterator = graph.successors(currentItem.node).iterator()
                    currentItem.state = State.ITERATE_SUCCESSORS
                }
                State.ITERATE_SUCCESSORS -> {
                    if (currentItem.iterator.hasNext()) {
                        currentItem.successor = currentItem.iterator.next()
                        val successorSemi = semi[currentItem.successor]
                        // Only unvisited successors (semi == 0) are descended into
                        if (successorSemi == null || successorSemi != 0) {
                            continue
                        }

                        parent[currentItem.successor] = currentItem.node

                        currentItem.state = State.ITERATE_SUCCESSORS
                        stack.push(StackItem(State.START, currentItem.successor, currentItem.position + 1))
                    } else {
                        stack.pop()
                    }
                }
            }
        }
    }

    /**
     * Recursively walks the ancestor chain, copies down the label with the smallest semi, and
     * points v at its ancestor's ancestor so later walks are shorter.
     */
    private fun compress(v: N) {
        val ancestorOfV = ancestor.getValue(v)
        if (ancestor.containsKey(v) && ancestor.containsKey(ancestorOfV)) {
            compress(ancestorOfV)
            val labelOfAncestorOfV = label.getValue(ancestorOfV)
            if (semi.getValue(labelOfAncestorOfV) < semi.getValue(label.getValue(v))) {
                label[v] = labelOfAncestorOfV
            }
            ancestor[v] = ancestor.getValue(ancestorOfV)
        }
    }

    private fun link(v: N, w: N) {
        ancestor[w] = v
    }

    /**
     * Returns v itself for a forest root; otherwise it returns the node of minimal semi on v's
     * path after compression.
     */
    private fun eval(v: N): N {
        return when {
            !ancestor.containsKey(v) -> v
            else -> {
                compress(v)
                return label.getValue(v)
            }
        }
    }

    /**
     * Follows dom upward until it reaches a node with no entry. If dom maps c to a and a to r, the
     * result for c is [a, r], or [c, a, r] with includeInputNode.
     */
    fun transitiveDominators(v: N, includeInputNode: Boolean = false): Set<N> {
        val result = LinkedHashSet<N>()
        if (includeInputNode) {
            result.add(v)
        }
        var key: N? = v
        while (null != key && dom.containsKey(key)) {
            result.add(dom[key]!!)
            key = dom[key]
        }
        return result
    }

    /**
     * Null for the root, for unreachable nodes and for nodes outside the graph.
     */
    fun immediateDominator(v: N): N? = dom[v]
}

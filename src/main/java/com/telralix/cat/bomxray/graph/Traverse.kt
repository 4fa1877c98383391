package com.telralix.cat.bomxray.graph

import com.google.common.graph.EndpointPair
import kotlin.reflect.KClass

/**
 * Walks one step from [from] along edges of [edgeType] in the given [direction]
 * and yields every adjacent node that is an instance of [nodeType].
 */
fun <T : Any, N : Any, E : Any> Graph<N, E>.traverse(
    edgeType: KClass<out E>,
    nodeType: KClass<T>,
    from: N,
    direction: TraverseDirection
): Sequence<T> {
    // Edges are filtered eagerly, when traverse is called, not when the returned sequence is
    // consumed.
    val edges = when (direction) {
        TraverseDirection.OUT -> outEdges(from).filterIsInstance(edgeType.java)
        TraverseDirection.IN -> inEdges(from).filterIsInstance(edgeType.java)
    }
    // the node on the far side of an edge depends on the direction of travel
    val adjacentNode = when (direction) {
        TraverseDirection.OUT -> EndpointPair<N>::target
        TraverseDirection.IN -> EndpointPair<N>::source
    }
    // The iterator is made once, outside the sequence, so only the first pass over the returned
    // sequence yields nodes; iterating it again yields nothing.
    val iter = edges.iterator()
    return sequence {
        while (iter.hasNext()) {
            val edge = iter.next()
            val endpoints = incidentNodes(edge)
            // EndpointPair source and target throw on unordered pairs, so the graph must be
            // directed. Each matching edge yields its node, so parallel edges yield the same node
            // more than once.
            val node = adjacentNode(endpoints)
            if (nodeType.isInstance(node)) {
                // The isInstance check above makes this cast hold.
                @Suppress("UNCHECKED_CAST")
                yield(node as T)
            }
        }
    }
}

/**
 * Walks one step from [from] along edges of [edgeType] in the given [direction]
 * and yields every adjacent node.
 */
fun <T, N : Any, E : Any> Graph<N, E>.traverse(
    edgeType: KClass<out E>,
    from: N,
    direction: TraverseDirection
): Sequence<T> {
    val edges = when (direction) {
        TraverseDirection.OUT -> outEdges(from).filterIsInstance(edgeType.java)
        TraverseDirection.IN -> inEdges(from).filterIsInstance(edgeType.java)
    }
    // the node on the far side of an edge depends on the direction of travel
    val adjacentNode = when (direction) {
        TraverseDirection.OUT -> EndpointPair<N>::target
        TraverseDirection.IN -> EndpointPair<N>::source
    }
    // As above, only the first pass over the returned sequence yields nodes.
    val iter = edges.iterator()
    return sequence {
        while (iter.hasNext()) {
            val edge = iter.next()
            val endpoints = incidentNodes(edge)
            val node = adjacentNode(endpoints)
            // T is erased and unchecked here, so a node that is not a T fails only where the
            // caller uses it.
            @Suppress("UNCHECKED_CAST")
            yield(node as T)
        }
    }
}

fun <T : Any, N : Any, E : Any> Graph<N, E>.traverseIn(
    edgeType: KClass<out E>,
    nodeType: KClass<T>,
    from: N
): Sequence<T> = traverse(edgeType, nodeType, from, TraverseDirection.IN)

fun <T, N : Any, E : Any> Graph<N, E>.traverseIn(
    edgeType: KClass<out E>,
    from: N
): Sequence<T> = traverse(edgeType, from, TraverseDirection.IN)

fun <T, N : Any, E : Any> Graph<N, E>.traverseOut(
    edgeType: KClass<out E>,
    from: N
): Sequence<T> = traverse(edgeType, from, TraverseDirection.OUT)

fun <T : Any, N : Any, E : Any> Graph<N, E>.traverseOut(
    edgeType: KClass<out E>,
    nodeType: KClass<T>,
    from: N
): Sequence<T> = traverse(edgeType, nodeType, from, TraverseDirection.OUT)

enum class TraverseDirection {
    IN,
    OUT,
}

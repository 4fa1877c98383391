package org.jgrapht.graph.specifics

/**
 * The incoming edges of this container as a sequence.
 */
public val <V, E> DirectedEdgeContainer<V, E>.incomingEdges: Sequence<E> get() = incoming.asSequence()

/**
 * The outgoing edges of this container as a sequence.
 */
public val <V, E> DirectedEdgeContainer<V, E>.outgoingEdges: Sequence<E> get() = outgoing.asSequence()

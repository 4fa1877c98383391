package com.telralix.cat.bomxray.graph.transform

import com.telralix.cat.bomxray.graph.Graph

import java.util.function.Function

/**
 * Transform this graph using the provided [transformation].  Any transformation function should
 * always return a new graph to prevent mutation of the source graph.
 */
@Suppress("unused")
fun <N, E> Graph<N, E>.transform(transformation: Function<Graph<N, E>, Graph<N, E>>): Graph<N, E> =
    transformation.apply(this)

package com.telralix.cat.bomxray.graph

/**
 * Each call configures a fresh builder, so every call yields a new graph.
 */
inline fun <N : Any, E : Any> MutableGraph.Companion.create(configure: MutableGraphBuilder<N, E>.() -> Unit): MutableGraph<N, E> {
    val builder = MutableGraphBuilder<N, E>()
    builder.configure()
    return builder.build()
}

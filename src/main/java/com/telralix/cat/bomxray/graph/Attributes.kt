/*
 * Exposes a graph's attributes; fails when the graph does not implement GraphAttributesAware.
 */
package com.telralix.cat.bomxray.graph

val <N : Any, E : Any> Graph<N, E>.attributes: GraphAttributes
    get() = GraphAttributes.of(this)

/*
 * Aspect through which listeners are registered on a graph and removed from it.
 */
package com.telralix.cat.bomxray.graph

interface GraphListenerAware<N : Any, E : Any> : GraphAspect {
    fun addListener(listener: GraphListener<N, E>)

    fun removeListener(listener: GraphListener<N, E>)
}

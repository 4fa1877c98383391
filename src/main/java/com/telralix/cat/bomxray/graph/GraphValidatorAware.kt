/*
 * Aspect through which GraphValidator instances are registered on a graph or removed from it.
 */
package com.telralix.cat.bomxray.graph

interface GraphValidatorAware<N : Any, E : Any> : GraphAspect {
    fun addValidator(validator: GraphValidator<N, E>)

    fun removeValidator(validator: GraphValidator<N, E>)
}

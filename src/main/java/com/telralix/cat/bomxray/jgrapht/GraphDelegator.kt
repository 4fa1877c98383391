package com.telralix.cat.bomxray.jgrapht

import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.jvm.isAccessible
import org.jgrapht.Graph
import org.jgrapht.graph.GraphDelegator

// GraphDelegator keeps its wrapped graph private; read it through reflection.
private val delegateField = GraphDelegator::class
    .declaredMemberProperties
    .first { it.name == "delegate" }
    .apply { isAccessible = true }

/**
 * The cast is unchecked, so wrong V or E types fail only when an element is used.
 */
fun <V, E> GraphDelegator<V, E>.delegate(): Graph<V, E> = delegateField.get(this) as Graph<V, E>

/*
 * Writes one line to the logger at the configured level for each node or edge that is added or
 * removed, using the describer to produce the text.
 */
package com.telralix.cat.bomxray.graph.internal

import com.telralix.cat.bomxray.common.log.Level
import com.telralix.cat.bomxray.graph.GraphListener
import org.slf4j.Logger

class LoggingGraphListener<N : Any, E : Any>(
    private val describer: GraphDescriber<N, E>,
    private val logger: Logger,
    private val level: Level,
) : GraphListener<N, E> {
    /**
     * The message lambda runs only when the level is enabled, so the describer is never called
     * while logging is off; inlining also avoids allocating the lambda.
     */
    private inline fun log(message: () -> String) {
        if (level.isEnabled(logger)) {
            level.log(logger, message())
        }
    }

    override fun nodeAdded(node: N) = log { "Node added: ${describer.describeNode(node)}" }

    override fun nodeRemoved(node: N) = log { "Node removed: ${describer.describeNode(node)}" }

    override fun edgeAdded(nodeU: N, nodeV: N, edge: E) = log {
        "Edge added: ${describer.describeEdge(nodeU, nodeV, edge)}"
    }

    override fun edgeRemoved(edge: E) = log { "Edge removed: ${describer.describeEdge(edge)}" }
}

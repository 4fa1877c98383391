/*
 * Tests an edge's two endpoints against one predicate each and throws
 * EdgeConstraintViolationException on the first that fails; the graph, metadata and edge are not
 * used in the test.
 */
package com.telralix.cat.bomxray.graph.schema.constraint

import com.telralix.cat.bomxray.common.text.ToStringBuilder
import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.EdgeMetadata
import java.util.function.Predicate

// constraints for each endpoint of the `E`
class EndpointEdgeConstraint<N: Any, E: Any>(
    private var nodeU: Predicate<N>,
    private var nodeV: Predicate<N>,
): EdgeConstraint<N, E> {
    override fun apply(graph: Graph<N, E>, metadata: EdgeMetadata<N, E>, nodeU: N, nodeV: N, edge: E) {
        // nodeU is checked first, so when both endpoints fail, only nodeU is reported.
        check(edge, this.nodeU, "nodeU", nodeU)
        check(edge, this.nodeV, "nodeV", nodeV)
    }

    private fun check(edge: E, predicate: Predicate<N>, endpoint: String, given: N) {
        if (!predicate.test(given)) {
            // Embeds the predicate's toString, e.g. "Any node" or "Is an instance-of A or B".
            throw EdgeConstraintViolationException("${this} constraint violation; $endpoint incompatible with `$predicate`; given: $given")
        }
    }

    override fun toString(): String {
        return ToStringBuilder.create(this::class)
            .add("nodeU", nodeU)
            .add("nodeV", nodeV)
            .build()
    }
}

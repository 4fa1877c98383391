/*
 * Supplies the two factories that BaseGraphSupport uses for directed graphs: adjacency goes into
 * DirectedQuerySpecifics with array-backed edge sets, and edge records go into a
 * UniformQueryIntrusiveEdgesSpecifics. Both lambdas ignore their GraphType argument, so the result
 * does not depend on it.
 */
package com.telralix.cat.bomxray.jgrapht

import org.jgrapht.Graph
import org.jgrapht.GraphType
import org.jgrapht.graph.UniformQueryIntrusiveEdgesSpecifics
import org.jgrapht.graph.specifics.ArrayUnenforcedSetEdgeSetFactory

class DirectUnweightedQueryGraphSpecificsStrategy<V, E> : QueryGraphSpecificsStrategy<V, E> {
    override val querySpecificsFactory: (Graph<V, E>, GraphType) -> QuerySpecifics<V, E> =
        { graph: Graph<V, E>, type: GraphType ->
            DirectedQuerySpecifics<V, E>(graph, ArrayUnenforcedSetEdgeSetFactory())
        }
    override val queryEdgesSpecificsFactory: (GraphType) -> QueryIntrusiveEdgesSpecifics<V, E> =
        { type: GraphType ->
            UniformQueryIntrusiveEdgesSpecifics<V, E>()
        }
}

package com.telralix.cat.bomxray.graph

import com.telralix.cat.bomxray.graph.alg.LangauerTarjanDominators

/**
 * Find the dominators of a control flow graph. Useful when we have a flow diagram and would like to
 * find the choke points between a specified node and a root node. More importantly in the context
 * of SBOMs, we can find nodes whose outbound dependencies potentially affect us.
 */
fun <N : Any, E : Any> Graph<N, E>.dominance(root: N): LangauerTarjanDominators<N, E> = LangauerTarjanDominators(this, root)

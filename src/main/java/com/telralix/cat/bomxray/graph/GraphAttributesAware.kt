/*
 * Aspect that gives a graph a GraphAttributes store, which GraphAttributes.of reads.
 */
package com.telralix.cat.bomxray.graph

interface GraphAttributesAware : GraphAspect {
    val attributes: GraphAttributes
}

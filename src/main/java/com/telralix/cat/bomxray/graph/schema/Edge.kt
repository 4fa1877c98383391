package com.telralix.cat.bomxray.graph.schema

/**
 * Labels of an edge entity class; without them, its simple name is its label.
 */
@Target(AnnotationTarget.CLASS)
annotation class Edge(val labels: Array<String> = [])

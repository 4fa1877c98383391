package com.telralix.cat.bomxray.graph.schema

/**
 * Labels of a node entity class; without them, its simple name is its label.
 */
@Target(AnnotationTarget.CLASS)
annotation class Node(val labels: Array<String> = [])

package com.telralix.cat.bomxray.graph.export.graphml

/**
 * GraphML type of an entity property; [list] is the type of its elements when it is a list.
 */
@Target(AnnotationTarget.PROPERTY)
annotation class GraphMLProperty(
    val type: GraphMLAttributeType = GraphMLAttributeType.STRING,
    val list: GraphMLAttributeType = GraphMLAttributeType.UNSET,
)

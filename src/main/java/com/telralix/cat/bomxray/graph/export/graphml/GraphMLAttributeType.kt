package com.telralix.cat.bomxray.graph.export.graphml

/**
 * GraphML `attr.type` values; [UNSET] means none, as for a property that is no list.
 */
enum class GraphMLAttributeType(val value: String) {
    BOOLEAN("boolean"),
    INT("int"),
    LONG("long"),
    FLOAT("float"),
    DOUBLE("double"),
    STRING("string"),
    UNSET(""),
}

package com.telralix.cat.bomxray.graph.export.dot

fun <N : Any, E : Any> DotExporter<N, E>.label(
    label: String,
    location: String
) {
    with(attributes.graph) {
        // Replaces any earlier label; location is a Graphviz labelloc value.
        put(DefaultAttribute.LABEL, label)
        put(DefaultAttribute.LABELLOC, location)
    }
}

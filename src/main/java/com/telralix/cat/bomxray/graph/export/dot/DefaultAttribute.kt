/*
 * Each constant pairs a Graphviz attribute with its lowercase name, which it exposes as attrname.
 */
package com.telralix.cat.bomxray.graph.export.dot

/**
 * Graphviz attributes; toString gives the attribute name as written.
 */
enum class DefaultAttribute(override val attrname: String) : DotAttribute {
    ARROWHEAD("arrowhead"),
    ARROWTAIL("arrowtail"),
    BGCOLOR("bgcolor"),
    COLOR("color"),
    DIR("dir"),
    FILLCOLOR("fillcolor"),
    FONTNAME("fontname"),
    LABEL("label"),
    LABELLOC("labelloc"),
    LAYOUT("layout"),
    NODESEP("nodesep"),
    RANKDIR("rankdir"),
    RANKSEP("ranksep"),
    SHAPE("shape"),
    STYLE("style");

    /**
     * Putting a constant in a string template thus writes its name, such as label for LABEL.
     */
    override fun toString(): String {
        return attrname
    }
}

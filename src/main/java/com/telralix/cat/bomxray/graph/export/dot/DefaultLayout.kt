/*
 * Lists Graphviz layout engine names as DotLayout values, and toString returns the bare engine
 * name, such as neato.
 */
package com.telralix.cat.bomxray.graph.export.dot

enum class DefaultLayout(override val enginename:String): DotLayout {
    DOT("dot"),
    NEATO("neato"),
    FDP("fdp"),
    SFDP("sfdp"),
    CIRCO("circo"),
    TWOPI("twopi"),
    NOP("nop"),
    NOP2("nop2"),
    OSAGE("osage"),
    PATCHWORK("patchwork"),;
    override fun toString(): String {
        return this.enginename
    }
}

package com.telralix.cat.bomxray.graph.export.dot

/**
 * A Graphviz layout engine; enginename is the literal value written out.
 */
interface DotLayout {
    val enginename: String
}

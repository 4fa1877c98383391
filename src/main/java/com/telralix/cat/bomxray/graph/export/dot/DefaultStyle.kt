/*
 * Lists common style names as DotStyle values that print their own text, and lets two styles be
 * joined with and into one comma-separated style.
 */
package com.telralix.cat.bomxray.graph.export.dot

/**
 * Implements the most popular styleName value enum.
 * For more information refer to [DotStyle]
 *
 * @see [DotStyle]
 */
enum class DefaultStyle(override val stylename: String) : DotStyle {
    DASHED("dashed"),
    DOTTED("dotted"),
    SOLID("solid"),
    INVIS("invis"),
    BOLD("bold"),
    TAPERED("tapered"),
    FILLED("filled"),
    STRIPED("striped"),
    WEDGED("wedged"),
    DIAGONALS("diagonals"),
    ROUNDED("rounded"),
    RADIAL("radial");

    infix fun and(style: DotStyle) : DotStyle {
        return object : DotStyle {
            /**
             * The receiver's name comes first, so BOLD and DASHED gives bold,dashed.
             */
            override val stylename: String = this@DefaultStyle.stylename + "," + style.stylename
            override fun toString(): String = this.stylename
        }
    }

    override fun toString(): String {
        return stylename
    }
}

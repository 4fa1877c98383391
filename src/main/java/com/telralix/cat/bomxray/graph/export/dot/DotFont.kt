/*
 * Contract for types that expose a font name for DOT output.
 */
package com.telralix.cat.bomxray.graph.export.dot

interface DotFont {
    val fontname: String
}

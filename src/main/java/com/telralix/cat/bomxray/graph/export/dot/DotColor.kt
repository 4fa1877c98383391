/*
 * Pairs a color's name with its hex string for DOT output.
 */
package com.telralix.cat.bomxray.graph.export.dot

interface DotColor {
    val colorname: String
    val hex: String
}

/*
 * Shared type for style values, each exposing its name as stylename.
 */
package com.telralix.cat.bomxray.graph.export.dot

interface DotStyle {
    val stylename: String
}

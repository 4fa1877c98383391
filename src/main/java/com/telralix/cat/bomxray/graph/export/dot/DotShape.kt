/*
 * Shared type for shape values, each exposing its name as shapename.
 */
package com.telralix.cat.bomxray.graph.export.dot

interface DotShape {
    val shapename: String
}

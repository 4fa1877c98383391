/*
 * Names a DOT attribute; DotExporter keys all its attribute maps by this type.
 */
package com.telralix.cat.bomxray.graph.export.dot

interface DotAttribute {
    val attrname: String
}

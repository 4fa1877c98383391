/*
 * Lists the edge direction values, and toString returns the bare word, such as both.
 */
package com.telralix.cat.bomxray.graph.export.dot

enum class DotDirType(val value:String) {
    FORWARD("forward"),
    BACK("back"),
    BOTH("both"),
    NONE("none"),;
    override fun toString(): String {
        return this.value
    }
}

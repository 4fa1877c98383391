package com.telralix.cat.bomxray.graph.export.dot

/**
 * Graphviz rankdir values; toString gives the value as written.
 */
enum class DotRankDir(val value: String) {
    TOP_BOTTOM("TB"),
    LEFT_RIGHT("LR"),
    BOTTOM_TOP("BT"),
    RIGHT_LEFT("RL");

    override fun toString(): String {
        return value
    }
}

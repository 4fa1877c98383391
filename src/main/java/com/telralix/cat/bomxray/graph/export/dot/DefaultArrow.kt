/*
 * Supplies fixed arrow shapes as DotArrow values, each of which prints as its bare shape text.
 */
package com.telralix.cat.bomxray.graph.export.dot

/**
 * Arrow shape enum
 */
enum class DefaultArrow(override val shape: String) : DotArrow {
    BOX("box"),
    CROW("crow"),
    CURVE("curve"),
    ICURVE("icurve"),
    DIAMOND("diamond"),
    DOT("dot"),
    INV("inv"),
    NONE("none"),
    NORMAL("normal"),
    TEE("tee"),
    VEE("vee")
    ;

    /**
     * Base shapes start closed and with no side; open() and side() return new arrow objects and
     * leave these values unchanged.
     */
    override val open: Boolean = false
    override val side: Nothing? = null

    override fun toString(): String {
        return shape
    }
}

package com.telralix.cat.bomxray.graph.export.dot

/**
 * Arrow properties interface for dot properties bridging
 *
 * @see DefaultArrow
 */
interface DotArrow {

    /**
     * The arrow shape text value
     */
    val shape: String

    /**
     * Open half the arrow (available only for certain shapes)
     */
    val open: Boolean

    /**
     * Set the arrow in left or right
     */
    val side: ArrowSide?

    @Suppress("TooManyFunctions")
    private fun rebase(base: DotArrow, newShape: String? = null, newOpen: Boolean? = null, newSide: ArrowSide? = null): DotArrow {
        return object : DotArrow {
            override val shape: String = newShape ?: base.shape
            override val open: Boolean = newOpen ?: base.open
            /**
             * A null argument keeps the base value, so rebase can set open or a side but never
             * clear them.
             */
            override val side: ArrowSide? = newSide ?: base.side
            /**
             * Modifiers print in the order open, side, shape, e.g. NORMAL.open().left() gives
             * "olnormal".
             */
            override fun toString(): String = "${if (open) "o" else ""}${side?.token ?: ""}${shape}"
        }
    }

    /**
     * Make the arrow shape half open
     */
    fun open(): DotArrow = rebase(this, newOpen = true)

    /**
     * Set the arrow in arrow shape separator
     */
    fun side(side: ArrowSide): DotArrow = rebase(this, newSide = side)

    /**
     * Set the arrow shape and fill it in edge right
     */
    fun right(): DotArrow = side(DotArrow.ArrowSide.RIGHT)

    /**
     * Set the arrow shape and fill it in edge left
     */
    fun left(): DotArrow = side(DotArrow.ArrowSide.LEFT)

    /**
     * Concatenate two types of arrow
     */
    infix fun and(arrow: DotArrow): DotArrow {
        return object : DotArrow {
            /**
             * Joins the rendered strings of both arrows, e.g. BOX and DOT.open() gives "boxodot",
             * so modifiers already live inside the shape.
             */
            override val shape: String = "${this@DotArrow}${arrow}"
            override val open: Boolean = false
            override val side: Nothing? = null
            override fun toString(): String = shape
        }
    }

    /**
     * Possible positions to fill left or right arrow shape part
     */
    @Suppress("UtilityClassWithPublicConstructor")
    enum class ArrowSide(var token: String) {
        RIGHT("r"), LEFT("l")
    }
}

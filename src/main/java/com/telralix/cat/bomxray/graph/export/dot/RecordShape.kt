/*
 * Gives two record shapes as DotShape values that print their shapename.
 */
package com.telralix.cat.bomxray.graph.export.dot

enum class RecordShape(override val shapename: String) : DotShape {

    RECORD("record"),
    MRECORD("Mrecord");

    override fun toString(): String {
        return shapename
    }

}

/*
 * Converts a Tag to text for property stringification through its toString.
 */
package com.telralix.cat.bomxray.graph.tag

import com.telralix.cat.bomxray.graph.schema.PropertyStringifier

class TagStringifier: PropertyStringifier<Tag> {
    override fun stringify(value: Tag): String? = value.toString()
}

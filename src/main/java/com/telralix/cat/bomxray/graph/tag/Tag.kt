package com.telralix.cat.bomxray.graph.tag

/**
 * A tag of a [Taggable] entity, such as `scope:runtime`.
 */
data class Tag(val name: String) {
    override fun toString() = name
}

/*
 * Marks an entity as taggable; ATTRIBUTE_KEY names the tags attribute.
 */
package com.telralix.cat.bomxray.graph.tag

import com.telralix.cat.bomxray.graph.schema.Entity

interface Taggable : Entity {
    companion object {
        const val ATTRIBUTE_KEY = "tags"
    }
}

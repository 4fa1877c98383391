package com.telralix.cat.bomxray.graph.tag

import com.telralix.cat.bomxray.graph.schema.EntityAttribute

/**
 * The attribute of a [Taggable] entity that holds its tags.
 */
class TagsAttribute : EntityAttribute {
    val tags: MutableSet<Tag> = linkedSetOf()
}

/**
 * Tags of this entity, kept in its attributes under [Taggable.ATTRIBUTE_KEY]; add to them to tag it.
 */
@Suppress("UNCHECKED_CAST")
val Taggable.tags: MutableSet<Tag>
    get() = (attributes as MutableMap<String, EntityAttribute>)
        .getOrPut(Taggable.ATTRIBUTE_KEY) { TagsAttribute() }
        .let { it as TagsAttribute }.tags

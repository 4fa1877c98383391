/*
 * Matches a Taggable entity when at least one tag name fits the pattern; other entities never
 * match.
 */
package com.telralix.cat.bomxray.graph.transform

import com.telralix.cat.bomxray.graph.tag.Taggable
import com.telralix.cat.bomxray.graph.tag.tags

import java.util.function.Predicate

internal class TagPrefixPredicate(private val pattern: String) : Predicate<Any> {
    companion object {
        @Suppress("unused")
        fun wouldMatchAll(filter: String): Boolean = "*" == filter
    }

    /**
     * A pattern ending in ":*" keeps the colon in its prefix, so "env:*" matches "env:prod" but
     * not "env"; any other pattern, even "*", needs an exact name.
     */
    private val query: (tag: String) -> Boolean =
        if (pattern.endsWith(":*")) {
            val prefix = pattern.removeSuffix("*")
            val f: (String) -> Boolean = { t -> t.startsWith(prefix) }
            f
        }
        else {
            val f: (String) -> Boolean = { t -> t == pattern }
            f
        }

    override fun test(entity: Any): Boolean = (entity is Taggable) && (
        entity.tags.any { tag -> query(tag.name) }
    )

}

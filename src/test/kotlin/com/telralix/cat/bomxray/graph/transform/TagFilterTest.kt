/*
 * Checks EntityFilterGraphTransform with TagPrefixPredicate. The transform returns a new graph
 * that keeps entities whose tags match the pattern, plus the endpoints of each kept edge, and
 * leaves the source unchanged. A pattern ending in "*" matches tags by prefix; any other pattern
 * must equal the whole tag.
 */
package com.telralix.cat.bomxray.graph.transform

import com.telralix.cat.bomxray.graph.Application
import com.telralix.cat.bomxray.graph.Component
import com.telralix.cat.bomxray.graph.DependsOn
import com.telralix.cat.bomxray.graph.bomGraph
import com.telralix.cat.bomxray.graph.tag.Tag
import com.telralix.cat.bomxray.graph.tag.Taggable
import com.telralix.cat.bomxray.graph.tag.tags
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class TagFilterTest {
    @Test
    fun `the tag filter keeps tagged nodes and edges with their endpoints`() {
        val graph = bomGraph()
        graph.nodes().first { it == Component("util") }.let { it as Taggable }.tags.add(Tag("scope:test"))
        graph.edges().first { it == DependsOn("app", "lib", 3) }.let { it as Taggable }.tags.add(Tag("scope:runtime"))
        graph.addNode(Component("other").also { it.tags.add(Tag("license:mit")) })

        // "scope:*" matches util's tag and the app->lib edge's tag. That edge brings app and lib
        // with it. "other" carries only "license:mit" and is dropped. The other edge has no tag
        // and is not kept.
        val kept = graph.transform(EntityFilterGraphTransform(TagPrefixPredicate("scope:*")))
        assertEquals(setOf(Application("app"), Component("lib", "2.1"), Component("util")), kept.nodeSet())
        assertEquals(setOf(DependsOn("app", "lib", 3)), kept.edgeSet())
        // The source graph still has 4 nodes and 2 edges.
        assertEquals(4 to 2, graph.nodeCount to graph.edgeCount)
    }

    @Test
    fun `a pattern without a wildcard matches the whole tag`() {
        val tagged = Component("a").also { it.tags.add(Tag("scope:runtime")) }
        assertTrue(TagPrefixPredicate("scope:runtime").test(tagged))
        // "scope" without a wildcard does not match "scope:runtime".
        assertFalse(TagPrefixPredicate("scope").test(tagged))
        // A plain string has no tags, so it does not match even though its text fits the pattern.
        assertFalse(TagPrefixPredicate("scope:*").test("scope:runtime"))
        assertEquals("scope:runtime", tagged.tags.single().toString())
    }
}

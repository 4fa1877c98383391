package com.telralix.cat.bomxray.graph.schema

/**
 * Base of entities, holding their attributes.
 */
open class EntitySupport : Entity {
    override val attributes: MutableMap<String, EntityAttribute> = mutableMapOf()
}

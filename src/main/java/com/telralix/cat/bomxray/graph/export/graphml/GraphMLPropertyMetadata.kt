/*
 * Describes how a single property is declared as a GraphML key. The attribute type and optional
 * list element type are read from a GraphMLProperty annotation on the Kotlin property. Without the
 * annotation, the property defaults to a string attribute with no list type.
 */
package com.telralix.cat.bomxray.graph.export.graphml

import com.telralix.cat.bomxray.graph.schema.EntityKind
import com.telralix.cat.bomxray.graph.schema.EntityMetadata
import com.telralix.cat.bomxray.graph.schema.PropertyMetadata

import kotlin.reflect.full.findAnnotation

class GraphMLPropertyMetadata(val schema: Schema) {
    data class Schema(
        val name: String,
        val kind: EntityKind,
        val type: GraphMLAttributeType,
        val list: GraphMLAttributeType? = null
    ) {
        /**
         * key is declared outside the constructor, so it takes no part in the data class's equals
         * and hashCode; renaming a key never changes which schemas count as equal.
         */
        var key: String = name
    }

    companion object {
        fun create(entity: EntityMetadata<*>, property: PropertyMetadata): GraphMLPropertyMetadata {
            val config = property.property.findAnnotation<GraphMLProperty>()
            var type = GraphMLAttributeType.STRING
            var list: GraphMLAttributeType? = null

            if (config != null) {
                type = config.type
                // UNSET marks an absent list type and maps to null, so writeKey leaves out
                // attr.list.
                list = if (config.list != GraphMLAttributeType.UNSET) config.list else null
            }

            val schema = Schema(property.name, entity.kind, type, list)

            return GraphMLPropertyMetadata(schema)
        }
    }
}

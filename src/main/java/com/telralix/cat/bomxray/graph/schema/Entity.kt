package com.telralix.cat.bomxray.graph.schema

import com.telralix.cat.bomxray.jackson.JacksonSerializable

/**
 * A node or edge entity.
 */
interface Entity : JacksonSerializable {
    /**
     * Keyed by name; every value is itself Jackson-serializable.
     */
    val attributes: Map<String, EntityAttribute>
}

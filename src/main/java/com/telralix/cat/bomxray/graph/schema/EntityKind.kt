package com.telralix.cat.bomxray.graph.schema

/**
 * The kind of [Entity].
 */
enum class EntityKind {
    /**
     * Lowercased names become metric counter keys, such as "node".
     */
    NODE,
    EDGE
}

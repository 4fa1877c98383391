package com.telralix.cat.bomxray.graph.schema.constraint

/**
 * Node-side counterpart of EdgeConstraintViolationException under the shared sealed base.
 */
class NodeConstraintViolationException(
    message: String
): ConstraintViolationException(message)

package com.telralix.cat.bomxray.graph.schema.constraint

/**
 * Thrown by EndpointEdgeConstraint when an endpoint fails its predicate.
 */
class EdgeConstraintViolationException(
    message: String
): ConstraintViolationException(message)

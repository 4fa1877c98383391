/*
 * Sealed base, so callers can catch node and edge violations together.
 */
package com.telralix.cat.bomxray.graph.schema.constraint

sealed class ConstraintViolationException(
    message: String
): RuntimeException(message)

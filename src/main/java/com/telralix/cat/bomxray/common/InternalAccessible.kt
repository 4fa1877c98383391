package com.telralix.cat.bomxray.common

/**
 * Marks a member that exposes a class's internals, such as the wrapped Guava graph, to callers that need them.
 */
@MustBeDocumented
annotation class InternalAccessible

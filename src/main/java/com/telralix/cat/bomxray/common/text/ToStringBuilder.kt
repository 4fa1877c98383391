package com.telralix.cat.bomxray.common.text

import kotlin.reflect.KClass

/**
 * Builds a `toString` text such as `Name(a=1, b=2)` from a class's simple name and named values.
 */
class ToStringBuilder private constructor(private val name: String) {
    private val values = mutableListOf<Pair<String, Any?>>()

    fun add(name: String, value: Any?): ToStringBuilder = apply { values.add(name to value) }

    fun build(): String = values.joinToString(prefix = "$name(", separator = ", ", postfix = ")") { (n, v) -> "$n=$v" }

    companion object {
        fun create(klass: KClass<*>) = ToStringBuilder(klass.java.simpleName)
    }
}

package com.telralix.cat.bomxray.common.collect

/**
 * Orders elements by their class's [Priority], lower first; a class without one has priority 0.
 */
class PriorityComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int = priorityOf(a).compareTo(priorityOf(b))

    private fun priorityOf(element: T): Int = element.javaClass.getAnnotation(Priority::class.java)?.value ?: 0
}

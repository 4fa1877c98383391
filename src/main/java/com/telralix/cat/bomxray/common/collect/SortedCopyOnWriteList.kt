package com.telralix.cat.bomxray.common.collect

/**
 * A list kept in [comparator] order, where equal elements keep the order of adding. Every change
 * copies the list, so iteration sees a snapshot and may run while the list changes.
 */
class SortedCopyOnWriteList<T>(private val comparator: Comparator<in T>) : Iterable<T> {
    @Volatile
    private var elements: List<T> = emptyList()

    /**
     * Returns false, leaving the list unchanged, when it already holds [element].
     */
    @Synchronized
    fun add(element: T): Boolean {
        if (element in elements) return false
        val index = elements.indexOfFirst { comparator.compare(element, it) < 0 }
        elements = elements.toMutableList().apply { add(if (index < 0) size else index, element) }
        return true
    }

    @Synchronized
    fun remove(element: T): Boolean {
        if (element !in elements) return false
        elements = elements - element
        return true
    }

    override fun iterator(): Iterator<T> = elements.iterator()
}

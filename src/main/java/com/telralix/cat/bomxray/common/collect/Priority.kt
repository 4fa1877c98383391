package com.telralix.cat.bomxray.common.collect

/**
 * Priority of a class's instances in a [PriorityComparator]; lower values come first.
 */
@Target(AnnotationTarget.CLASS)
annotation class Priority(val value: Int)

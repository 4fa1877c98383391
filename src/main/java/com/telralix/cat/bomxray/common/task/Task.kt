package com.telralix.cat.bomxray.common.task

/**
 * A unit of work run with a [TaskContext].
 */
interface Task {
    fun run(context: TaskContext)
}

package com.telralix.cat.bomxray.common.log

import org.slf4j.Logger

/**
 * A log level chosen at runtime, for code that logs at a configured level.
 */
enum class Level {
    TRACE,
    DEBUG,
    INFO,
    WARN,
    ERROR;

    private val slf4j = org.slf4j.event.Level.valueOf(name)

    fun isEnabled(logger: Logger): Boolean = logger.isEnabledForLevel(slf4j)

    fun log(logger: Logger, message: String) = logger.atLevel(slf4j).log(message)
}

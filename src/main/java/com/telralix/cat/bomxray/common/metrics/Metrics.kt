package com.telralix.cat.bomxray.common.metrics

import com.codahale.metrics.Counter
import com.codahale.metrics.MetricRegistry
import kotlin.reflect.KClass

/**
 * The counter named by [klass] and [names], as [MetricRegistry.name] joins them.
 */
fun MetricRegistry.counter(klass: KClass<*>, vararg names: String): Counter =
    counter(MetricRegistry.name(klass.java, *names))

fun Counter.inc(n: Int) = inc(n.toLong())

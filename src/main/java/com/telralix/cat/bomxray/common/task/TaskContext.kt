package com.telralix.cat.bomxray.common.task

import com.codahale.metrics.MetricRegistry

/**
 * What a [Task] runs with: the registry it records its metrics in.
 */
class TaskContext(val metrics: MetricRegistry)

package com.telralix.cat.bomxray.graph.schema

import com.fasterxml.jackson.annotation.JsonIdentityInfo
import com.fasterxml.jackson.annotation.ObjectIdGenerators
import com.telralix.cat.bomxray.jackson.JacksonSerializable

/**
 * An attribute of an [Entity].
 */
@JsonIdentityInfo(generator = ObjectIdGenerators.None::class)
interface EntityAttribute : JacksonSerializable

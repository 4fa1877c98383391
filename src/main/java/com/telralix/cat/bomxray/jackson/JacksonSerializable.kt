package com.telralix.cat.bomxray.jackson

import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * Marks classes that Jackson writes; each is written with its class name, so that it reads back
 * as that class where only a supertype is declared.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY)
interface JacksonSerializable

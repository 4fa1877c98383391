package com.telralix.cat.bomxray.graph.schema

/**
 * An API to tag classes as being edge entities.
 */
interface EdgeEntity : Entity

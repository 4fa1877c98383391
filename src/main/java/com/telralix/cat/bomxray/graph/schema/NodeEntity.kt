package com.telralix.cat.bomxray.graph.schema

/**
 * An API to tag classes as being node entities.
 */
interface NodeEntity : Entity

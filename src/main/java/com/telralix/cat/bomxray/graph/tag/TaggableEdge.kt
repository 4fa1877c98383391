/*
 * Open base for edge entities that are taggable, built on EntitySupport.
 */
package com.telralix.cat.bomxray.graph.tag

import com.telralix.cat.bomxray.graph.schema.EdgeEntity
import com.telralix.cat.bomxray.graph.schema.EntitySupport

open class TaggableEdge : EntitySupport(), EdgeEntity, Taggable

/*
 * Open base for node entities that are taggable, built on EntitySupport.
 */
package com.telralix.cat.bomxray.graph.tag

import com.telralix.cat.bomxray.graph.schema.EntitySupport
import com.telralix.cat.bomxray.graph.schema.NodeEntity

open class TaggableNode : EntitySupport(), NodeEntity, Taggable

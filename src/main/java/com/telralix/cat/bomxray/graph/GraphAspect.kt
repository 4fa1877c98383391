/*
 * Marker for optional capabilities that a graph class implements, found through aspect lookups.
 */
package com.telralix.cat.bomxray.graph

interface GraphAspect

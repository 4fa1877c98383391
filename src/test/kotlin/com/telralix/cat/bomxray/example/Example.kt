/*
 * Builds a diamond in which app reaches log through web and through json, then prints each node's
 * immediate dominator from app; since log has two paths, neither web nor json dominates it, and
 * app does.
 */
package com.telralix.cat.bomxray.example

import com.telralix.cat.bomxray.graph.MutableGraph
import com.telralix.cat.bomxray.graph.create
import com.telralix.cat.bomxray.graph.dominance

fun main() {
    val graph = MutableGraph.create<String, String> {}
    listOf("app", "web", "json", "log").forEach { graph.addNode(it) }
    graph.addEdge("app", "web", "app->web")
    graph.addEdge("app", "json", "app->json")
    graph.addEdge("web", "log", "web->log")
    graph.addEdge("json", "log", "json->log")

    val dominators = graph.dominance("app")
    for (node in listOf("web", "json", "log")) {
        println("$node is dominated by ${dominators.immediateDominator(node)}")
    }
}

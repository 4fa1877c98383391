/*
 * Supplies shared defaults for building DOT exporters. Subclasses must provide
 * entityAttributeFactory, while the id resolver, label resolver and document attributes come
 * preset and may be reassigned. Each create call builds a new DotExporter and gives it the current
 * id resolver, attributes and entity attribute factory. Reassigning a property after a call
 * affects only exporters created later.
 */
package com.telralix.cat.bomxray.graph.export.dot

import com.telralix.cat.bomxray.graph.Graph
import com.telralix.cat.bomxray.graph.schema.EntityEntityIdResolver
import com.telralix.cat.bomxray.graph.schema.EntityIdResolver
import com.telralix.cat.bomxray.graph.schema.EntityLabelResolver
import com.telralix.cat.bomxray.graph.schema.Neo4JEntityLabelResolver
import java.util.function.BiFunction

/**
 * A base support class for creating [DotExporter]
 */
abstract class DotExporterFactorySupport<N : Any, E : Any> {

    var idFactory: EntityIdResolver<N, E> = EntityEntityIdResolver()

    var labelFactory: EntityLabelResolver<N, E> = Neo4JEntityLabelResolver()

    /**
     * Built once per support instance and handed to every exporter it creates, so edits to its
     * document map show in later exporters.
     */
    val attributes: DotExporter.Attributes =
        DotExporter.Attributes().apply {
            document.putAll(
                mapOf(
                    DefaultAttribute.LAYOUT to DefaultLayout.DOT,
                    DefaultAttribute.NODESEP to 1,    //nodes separation
                    DefaultAttribute.RANKDIR to DotRankDir.TOP_BOTTOM,  //top to bottom
                    DefaultAttribute.RANKSEP to 2,    //levels separation
                    DefaultAttribute.BGCOLOR to X11Color.TRANSPARENT, //transparent background
                )
            )
        }

    /**
     * Subclasses supply this; it takes the graph and an entity and returns the DOT attributes for
     * that entity.
     */
    abstract var entityAttributeFactory: BiFunction<Graph<N, E>, Any, MutableMap<DotAttribute, Any>>

    /**
     * Creates a new instance of the [DotExporter]
     */
    fun create(): DotExporter<N, E> =
        DotExporter<N, E>().apply {
            idFactory = this@DotExporterFactorySupport.idFactory
            attributes = this@DotExporterFactorySupport.attributes
            entityAttributeFactory = this@DotExporterFactorySupport.entityAttributeFactory
        }
}

/*
 * Runs the Graphviz dot command on one DOT file to render it in the given format, passing any
 * graph attributes along. It blocks the caller until dot exits.
 */
package com.telralix.cat.bomxray.graph.export.dot

import mu.KotlinLogging
import java.io.File
import java.util.concurrent.TimeUnit

object DotRender {

    private val log = KotlinLogging.logger {  }

    fun render(dotFile: File, format: String, outputDir: File, attrs: Map<DotAttribute, Any> = emptyMap()) {
        log.debug { "Rendering $format: $dotFile" }
        val process = ProcessBuilder(buildList {
            add("dot")
            add("-T$format")
            // Each pair becomes a graph-wide flag through toString, e.g. a key printing fontname
            // with value Times-Roman gives -Gfontname=Times-Roman.
            attrs.forEach  {(key, value) -> add("-G$key=$value") }
            // -O makes dot derive the output name from the input file, so no output path is
            // passed.
            add("-O")
            // The path is made absolute because the process runs in outputDir, not the caller's
            // working directory.
            add(dotFile.canonicalPath)
        })
            .directory(outputDir)
            .redirectOutput(ProcessBuilder.Redirect.INHERIT)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        // A run past the minute is stopped, and it or a failing dot is reported, not passed over.
        if (!process.waitFor(1, TimeUnit.MINUTES)) {
            process.destroyForcibly()
            throw IllegalStateException("dot timed out rendering $dotFile")
        }
        // The exit value is read only after waitFor returned true, so the process has already
        // ended.
        check(process.exitValue() == 0) { "dot failed with exit code ${process.exitValue()} rendering $dotFile" }
    }
}

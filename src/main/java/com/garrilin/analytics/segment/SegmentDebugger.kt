/*
 * Appends each event's name and its properties or traits, one line per entry, to Segment.txt in
 * the app's files directory while developer mode is on; clearSegmentLogs deletes that file.
 */
package com.garrilin.analytics.segment

import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.garrilin.application.AppController
import com.garrilin.utils.PreferencesManager
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object SegmentDebugger {

    fun logSegmentEvent(event: String, properties: Properties) {
        if (PreferencesManager.getDeveloperMode()) {
            var debug = "$event: \n"
            for ((k, v) in properties) {
                debug = "$debug$k = $v\n"
            }
            writeEventToFile(debug)
        }
    }

    fun logSegmentEvent(event: String, traits: Traits) {
        if (PreferencesManager.getDeveloperMode()) {
            var debug = "$event: \n"
            for ((k, v) in traits) {
                // Traits lines use " : " where properties use " = ", which tells the two kinds
                // apart in the file.
                debug = "$debug$k : $v\n"
            }
            writeEventToFile(debug)
        }
    }

    private fun writeEventToFile(event: String) {
        // Every call launches its own IO coroutine, so entries from close calls may land out of
        // order.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val context = AppController.mInstance
                val file = File(context.filesDir, "Segment.txt")
                // Append mode keeps the file growing across sessions until clearSegmentLogs runs.
                val stream = FileOutputStream(file, true)
                stream.write(event.toByteArray())
                stream.write("======================================\n".toByteArray())
                stream.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun clearSegmentLogs() {
        val context = AppController.mInstance
        context.applicationContext.deleteFile("Segment.txt")
    }
}

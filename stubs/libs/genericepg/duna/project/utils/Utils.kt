// Stand-in for the Generic EPG library's helpers (genericepg.duna.project.utils): a fixed scale of
// 4dp per minute, rounded to whole pixels per minute so programme widths add up to the timeline's.
package genericepg.duna.project.utils

import android.content.Context
import kotlin.math.roundToInt

object Utils {
    fun convertMillisecondsToPx(milliseconds: Long, context: Context): Float =
        milliseconds / 60_000f * (4 * context.resources.displayMetrics.density).roundToInt()
}

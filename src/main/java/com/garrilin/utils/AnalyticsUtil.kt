/*
 * Builds AnalyticsParams values for content items and programs, and maps screen keys to layout
 * labels. The object holds no state, so each call returns a new value built only from its
 * arguments.
 */
package com.garrilin.utils

import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.Program

object AnalyticsUtil {

    /**
     * Most fields come from the item's analytics block. When analytics or its title is null, the
     * title falls back to getTitleByContentType(). Multiview is always false here.
     */
    fun getAnalyticsParams(contentSimplified: ContentSimplified) : AnalyticsParams {

        return AnalyticsParams(
                contentId = contentSimplified.analytics?.contentId,
                title = contentSimplified.analytics?.title ?: contentSimplified.getTitleByContentType(),
                type = contentSimplified.type,
                layout = contentSimplified.fromLayout,
                category = contentSimplified.fromCategory,
                seriesName = contentSimplified.analytics?.series,
                seriesId = contentSimplified.analytics?.seriesId,
                seasonName = contentSimplified.analytics?.season,
                seasonId = contentSimplified.analytics?.seasonId,
                multiview = false
        )
    }

    /**
     * Type is always "channel". Layout and category come from the caller rather than the program.
     * The title has no fallback, so it stays null when analytics is null.
     */
    fun getProgramAnalyticsParams(program: Program, layoutName: String?, category: String?, multiview: Boolean): AnalyticsParams {

        return AnalyticsParams(
                contentId = program.analytics?.contentId,
                title = program.analytics?.title,
                type = "channel",
                layout = layoutName,
                category = category,
                seriesName = program.analytics?.series,
                seriesId = program.analytics?.seriesId,
                seasonName = program.analytics?.season,
                seasonId = program.analytics?.seasonId,
                multiview = multiview
        )
    }

    fun getLayoutName(fromScreen: String): String {
        // Unmatched keys return an empty string, never null. For example, "from_screen_home" gives
        // "".
        return when (fromScreen) {
            "from_screen_my_list" -> "My List"
            "from_screen_downloads" -> "Downloads"
            "from_screen_app_layout_seasons" -> "Season"
            else -> ""
        }
    }

}

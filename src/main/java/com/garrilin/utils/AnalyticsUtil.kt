package com.garrilin.utils

import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.Program

object AnalyticsUtil {

    fun getAnalyticsParams(contentSimplified: ContentSimplified) : AnalyticsParams {

        return AnalyticsParams(
                contentId = contentSimplified.getAnalytics()?.getContentId(),
                title = contentSimplified.getAnalytics()?.getTitle() ?: contentSimplified.getTitleByContentType(),
                type = contentSimplified.getType(),
                layout = contentSimplified.getFromLayout(),
                category = contentSimplified.getFromCategory(),
                series = contentSimplified.getAnalytics()?.getSeries(),
                seriesId = contentSimplified.getAnalytics()?.getSeriesId(),
                season = contentSimplified.getAnalytics()?.getSeason(),
                seasonId = contentSimplified.getAnalytics()?.getSeasonId(),
                isMultiview = false
        )
    }

    fun getProgramAnalyticsParams(program: Program, layoutName: String?, category: String?, multiview: Boolean): AnalyticsParams {

        return AnalyticsParams(
                contentId = program.getAnalytics()?.getContentId(),
                title = program.getAnalytics()?.getTitle(),
                type = "channel",
                layout = layoutName,
                category = category,
                series = program.getAnalytics()?.getSeries(),
                seriesId = program.getAnalytics()?.getSeriesId(),
                season = program.getAnalytics()?.getSeason(),
                seasonId = program.getAnalytics()?.getSeasonId(),
                isMultiview = multiview
        )
    }

    fun getLayoutName(fromScreen: String): String {
        return when (fromScreen) {
            "from_screen_my_list" -> "My List"
            "from_screen_downloads" -> "Downloads"
            "from_screen_app_layout_seasons" -> "Season"
            else -> ""
        }
    }

}

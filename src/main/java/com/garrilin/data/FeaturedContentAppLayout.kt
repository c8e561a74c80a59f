/*
 * Decides once, at construction, which featured list a layout shows: its own if non-empty, else
 * the tab layout's if non-empty, else none. A null layout leaves source and featuredContent both
 * null, which is distinct from NONE.
 */
package com.garrilin.data

import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.content.Content
import com.garrilin.models.tab_layout.TabLayoutContent
import java.io.Serializable

// where a layout's featured carousel comes from: the layout itself, the whole tab layout, or nowhere
class FeaturedContentAppLayout(tabLayoutContent: TabLayoutContent? = null, layout: AppLayout? = null) : Serializable {

    enum class Source { LAYOUT, GLOBAL, NONE }

    val source: Source? = when {
        layout == null -> null
        !layout.featuredContent.isNullOrEmpty() -> Source.LAYOUT
        !tabLayoutContent?.featuredContent.isNullOrEmpty() -> Source.GLOBAL
        else -> Source.NONE
    }

    /**
     * NONE and a null source both give a null list.
     */
    val featuredContent: List<Content>? = when (source) {
        Source.LAYOUT -> layout?.featuredContent
        Source.GLOBAL -> tabLayoutContent?.featuredContent
        else -> null
    }

    companion object {
        const val GLOBAL_ID = "global"
        const val NONE_ID = "none"
    }
}

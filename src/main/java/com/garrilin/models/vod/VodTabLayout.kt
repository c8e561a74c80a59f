/*
 * Groups optional VOD content with its tab-layout entry, analytics data and an access flag, and
 * every field defaults to null.
 */
package com.garrilin.models.vod

import com.garrilin.models.analytics.Analytics
import com.garrilin.models.content.Content
import com.garrilin.models.tab_layout.TabLayoutContent

data class VodTabLayout(val vod: Content? = null,
                    val vodInTabLayout: TabLayoutContent? = null,
                    val analytics: Analytics? = null,
                    val hasAccess: Boolean? = null)

/*
 * Holds one tab's display settings, its app layouts and its featured content, plus a map from
 * featured-content layout ids to their configs. Callers fill the map with addToFeaturedContentMap
 * before calling getFeaturedConfigForLayout, which reads a layout's id by position and looks it
 * up; until an entry is registered, lookups return a fresh default instance.
 */
package com.garrilin.models.tab_layout

import com.garrilin.data.FeaturedContentAppLayout
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.content.Content
import java.io.Serializable

/**
 * Most fields are nullable, and featuredContentLayoutMap starts empty for each instance.
 */
data class TabLayoutContent(
    var id: String? = null,
    val hasSideFeaturedContent: Boolean? = null,
    var hasFeaturedContent: Boolean = false,
    val allowLandscapePhones: Boolean? = null,
    val isActive: Boolean? = null,
    val allowLandscapeTablets: Boolean? = null,
    val isDefault: Boolean? = null,
    val name: String? = null,
    val resellerId: String? = null,
    var layouts: MutableList<AppLayout>? = null,
    val fromPublic: Boolean? = null,
    val orientation: String? = null,
    val featuredContentType: String? = null,
    var featuredContent: List<Content>? = null,
    val landscapeFeaturedContent: List<Content>? = null,
    val sideFeaturedContent: List<Content>? = null,
    val mainSelectorColor: String? = null,
    val featuredContentColor: String? = null,
    val fontTabColor: String? = null,
    val inactiveTabFontColor: String? = null,
    val tabBackgroundColor: String? = null,
    val topBarColor: String? = null,
    val hasLeftNavigationDrawer: Boolean? = null,
    val continueWatching: Boolean = false,
    val moviesDescriptionColor: String? = null,
    val moviesRelatedContentColor: String? = null,
    val menuBarPosition: String? = null,
    val featuredContentPercent: Int? = null,
    var featuredContentHeightX: Int? = null,
    var featuredContentWidthY: Int? = null,
    val tabsPercent: Int = 0,
    var tabsHeightX: Int? = null,
    var featuredContentLayoutMap: HashMap<String, FeaturedContentAppLayout> = hashMapOf(),
    val bannerScrollTimeBetweenItems: Int? = 0
) : Serializable {

    fun addToFeaturedContentMap(id: String, fc: FeaturedContentAppLayout) {
        // Registering the same id again replaces the earlier config.
        featuredContentLayoutMap[id] = fc
    }

    // Falls back to a default config when the layout is missing or has no mapped entry
    fun getFeaturedConfigForLayout(layoutIndex: Int): FeaturedContentAppLayout? {
        return try {
            // If layouts is null, or the index is outside it (for example index 3 with two
            // layouts), this throws, and the catch below returns the default.
            val featuredContentLayoutId = layouts!![layoutIndex].featuredContentLayoutId
            // A null layout id is tested against the empty-string key.
            if (featuredContentLayoutMap.containsKey(featuredContentLayoutId ?: "")) featuredContentLayoutMap[featuredContentLayoutId] else FeaturedContentAppLayout()
        } catch (e: Exception) {
            FeaturedContentAppLayout()
        }
    }
}

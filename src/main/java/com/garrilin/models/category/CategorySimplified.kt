/*
 * Resolves a category's display name and info entry from its per-language CategoryInfo list,
 * matching the language from PreferencesManager. Both fall back to the first list entry when no
 * code matches. The analytics title ignores the selected language and uses a fixed priority
 * instead.
 */
package com.garrilin.models.category

import com.garrilin.models.LiveChannel
import com.garrilin.models.LivePlayer
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.PreferencesManager
import java.io.Serializable
import java.util.Locale

data class CategorySimplified(
    var id: String?,
    val thumbnailShape: String? = null,
    val showDescriptionOnSide: Boolean? = null,
    var categoryInfos: List<CategoryInfo>?,
    var type: String?,
    var content: MutableList<ContentSimplified>?,
    val calculatedImageHeight: Int = 0,
    val calculatedImageWidth: Int = 0,
    var scrollable: Boolean? = null,
    var titleHeightX: Int = 0,
    var categoryImageType: String? = null,
    var viewType: Int? = null,
    var livePlayer: LivePlayer? = null,
    var liveChannels: List<LiveChannel>? = null
) : Serializable {

    val categoryName: String
        get() {
            // A null list yields "". The fallbacks read index 0 with !!, so the list needs a first
            // entry with a non-null name.
            return if (categoryInfos != null) {
                val language = PreferencesManager.getSelectedLanguage()
                if (language.isNotEmpty()) {
                    var find = false
                    var name = ""
                    for (info in categoryInfos!!) {
                        if (info.languageCode.isNullOrEmpty()) {
                            continue
                        }
                        // Only the selected language is lowercased, so a selected "EN" matches
                        // code "en" but not code "EN".
                        if (info.languageCode == language.lowercase(Locale.ROOT)) {
                            find = true
                            name = info.name!!
                            break
                        }
                    }
                    // With no match, the first entry's name is used whatever its code.
                    if (!find) {
                        name = categoryInfos!![0].name!!
                    }
                    name
                } else {
                    categoryInfos!![0].name!!
                }
            } else {
                ""
            }
        }

    val categoryInf: CategoryInfo?
        get() {
            return categoryInfos?.let { findCategoryInfo(it) }
        }

    fun getTitleForAnalytics(): String {
        val infos = categoryInfos
        if (infos.isNullOrEmpty()) {
            return ""
        }

        // Priority: EN -> ES -> PT -> any valid name
        infos.firstOrNull { it.languageCode.equals("en", ignoreCase = true) }?.name?.let {
            if (it.isNotEmpty()) return it
        }

        infos.firstOrNull { it.languageCode.equals("es", ignoreCase = true) }?.name?.let {
            if (it.isNotEmpty()) return it
        }

        infos.firstOrNull { it.languageCode.equals("pt", ignoreCase = true) }?.name?.let {
            if (it.isNotEmpty()) return it
        }

        // Fallback: first non-empty name
        return infos.firstNotNullOfOrNull { it.name?.takeIf { name -> name.isNotEmpty() } } ?: ""
    }

    private fun findCategoryInfo(categoryInfos: List<CategoryInfo>): CategoryInfo? {
        for (categoryInfo in categoryInfos) {
            // The code is cased, the selected language is not: selected "es" or "ES" matches code
            // "Es", but selected "Es" matches nothing.
            if (categoryInfo.languageCode?.uppercase(Locale.ROOT) == PreferencesManager.getSelectedLanguage() || categoryInfo.languageCode?.lowercase(
                    Locale.ROOT
                ) == PreferencesManager.getSelectedLanguage()
            ) {
                return categoryInfo
            }
        }
        // Returns the first entry, whatever its code, when nothing matches.
        return categoryInfos[0]
    }
}

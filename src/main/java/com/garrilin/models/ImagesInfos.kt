/*
 * Holds one language's image URLs in three orientations, and findTranslated picks the entry for
 * the user's selected language, falling back to the first entry.
 */
package com.garrilin.models

import com.garrilin.utils.PreferencesManager
import java.io.Serializable
import java.util.Locale

data class ImagesInfos(
        var id: String? = null,

        var languageCode: String? = null,

        var defaultLanguage: Boolean? = null,

        var alternateImage: String? = null,

        var landscapeImage: String? = null,

        var portraitImage: String? = null
) : Serializable {
    companion object {
        fun findTranslated(imagesInfos: List<ImagesInfos>?): ImagesInfos? {
            // Empty and null lists return null here, so index 0 below always exists.
            return if (imagesInfos.isNullOrEmpty()) {
                null
            } else {
                // Lowercased with the root locale, but languageCode is compared as stored, so an
                // uppercase code never matches.
                val selectedLanguage = PreferencesManager.getSelectedLanguage().lowercase(Locale.ROOT)
                if (selectedLanguage.isNotEmpty()) {
                    imagesInfos.find { it.languageCode.isNullOrEmpty().not() && it.languageCode == selectedLanguage } ?: imagesInfos[0]
                } else {
                    imagesInfos[0]
                }
            }
        }
    }
}

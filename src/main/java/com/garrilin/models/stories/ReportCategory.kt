/*
 * A report category id with its display names in several languages.
 */
package com.garrilin.models.stories

import com.garrilin.utils.PreferencesManager
import java.util.Locale

data class ReportCategory(
    val id: String,
    val names: List<LocalizedValueDto>
) {
    /**
     * Returns the first name whose lang equals the selected language lowercased, so "EN" matches
     * "en" but an entry tagged "EN" never matches; with no match it returns an empty string.
     */
    fun getName(): String {
        val lang = PreferencesManager.getSelectedLanguage().lowercase(Locale.ROOT)
        names.forEach {
            if (lang == it.lang) {
                return it.value
            }
        }
        return ""
    }
}

/*
 * Describes one app setting entry whose display name is picked from its localized infos by the
 * language stored in PreferencesManager.
 */
package com.garrilin.models.app_settings

import com.garrilin.utils.PreferencesManager
import java.util.Locale

data class AppSettings(
    val id: String? = null,
    val image: String? = null,
    var tag: String? = null,
    val parentSettingId: String? = null,
    val selectedImagePath: String? = null,
    val appSettingInfos: List<AppSettingsInfo>? = null,
    val url: String? = null,
    var title: String? = null,
    var icon: Int? = null
) {

    // Name in the selected language, falling back to the first entry.
    fun getName(): String {
        if (appSettingInfos != null) {
            val language = PreferencesManager.getSelectedLanguage();
            // With no stored language, the first entry is used without matching.
            if (language.isNotEmpty()) {
                // The stored language is lowercased with Locale.ROOT but each entry's code is
                // compared as is, so "EN" matches only an entry coded "en".
                return appSettingInfos!!.firstOrNull {
                    it.languageCode?.isNotEmpty() ?: false && it.languageCode == language.lowercase(
                        Locale.ROOT
                    )
                }?.let { it.name!! } ?: appSettingInfos[0].name!!
            } else {
                return appSettingInfos[0].name!!
            }
        }
        // A null info list yields an empty name.
        return ""
    }
}

/*
 * Holds a category's id with names and images listed per language, and returns the entry whose
 * lang matches the language from PreferencesManager.
 */
package com.garrilin.models.stories

import com.garrilin.utils.PreferencesManager

data class CategoriesResponse(val id: String,
                              val names: List<LocalizedValueDto>,
                              val images: List<LocalizedValueDto>) {

    fun getName() : String {
        val selectedLanguage = PreferencesManager.getSelectedLanguage()
        for (nameValueDto in names) {
            // Only an exact all-lowercase or all-uppercase spelling matches, so a mixed-case lang
            // such as "En" never does; the first match in list order wins.
            if (selectedLanguage.lowercase() == nameValueDto.lang ||
                selectedLanguage.uppercase() == nameValueDto.lang) {
                return nameValueDto.value
            }
        }
        // An empty string comes back when the list is empty or no entry matches.
        return ""
    }

    fun getImage() : String {
        val selectedLanguage = PreferencesManager.getSelectedLanguage()
        for (imageValueDto in images) {
            if (selectedLanguage.lowercase() == imageValueDto.lang ||
                selectedLanguage.uppercase() == imageValueDto.lang) {
                return imageValueDto.value
            }
        }
        return ""
    }
}

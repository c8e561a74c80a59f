/*
 * Holds one app layout's localized names, content, categories and display options, and derives UI
 * values from them. Construction scans the categories for a live player and stores the result in
 * hasLivePlayer. Display names follow the selected language and fall back to English, while
 * analytics names ignore the language setting.
 */
package com.garrilin.models.app_layout

import com.garrilin.models.TabsUIConfig
import com.garrilin.models.category.CategorySimplified
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.PreferencesManager
import java.io.Serializable

data class AppLayoutSimplified(
    val id : String? = null,
    var nameEn : String? = null,
    var nameIt : String? = null,
    var namePt : String? = null,
    var nameEs : String? = null,
    var nameAr : String? = null,
    var content : List<ContentSimplified>? = null,
    var hasFeaturedContent : Boolean = false,
    var type : String? = null,
    val url : String? = null,
    var categories : List<CategorySimplified>? = null,
    var dropdownCategories : List<CategorySimplified>? = null,
    val thumbnailShape: String? = null,
    val showDescriptionOnSide: Boolean? = null,
    var showShopButton: Boolean = false,
    var featuredContentExpanded : Boolean = true,
    var nameLay: String? = null,
    var image: String? = null,
    var mainBackgroundColor: String? = null,
    val tabIndicatorColor : String? = null,
    val tabActiveFontColor : String? = null,
    val tabInactiveFontColor : String? = null,
    val tabBackgroundColor : String? = null,
    val openAsSeries: Boolean = false,
    val categoryTitleColor : String? = null,
    ) : Serializable {

    /**
     * Written only through checkForLivePlayer, which init calls, so it reflects categories at
     * construction until the check runs again.
     */
    var hasLivePlayer: Boolean? = null
    private set

    init {
        checkForLivePlayer()
    }

    fun getLayoutName(): String {
        val selectedLanguage = PreferencesManager.getSelectedLanguage()
        // Without an English name there is no fallback, so no name is shown
        val defaultName = nameEn ?: return ""
        // Matching is case-insensitive, so "PT" selects namePt, while "fr" gets null and falls
        // back to English.
        val optionName = when(selectedLanguage.lowercase()) {
            "it" -> nameIt
            "pt" -> namePt
            "es" -> nameEs
            "ar" -> nameAr
            else -> null
        }
        // A null or empty localized name falls back to nameEn, so namePt = "" yields the English
        // name.
        return optionName.takeUnless {
            it.isNullOrEmpty()
        } ?: defaultName
    }

    fun toTabUiConfig(): TabsUIConfig {
        return TabsUIConfig(
            selectorColor = tabIndicatorColor,
            activeFontColor = tabActiveFontColor,
            inactiveFontColor = tabInactiveFontColor,
            backgroundTabColor = tabBackgroundColor
        )
    }

    fun checkForLivePlayer(): Boolean{
        if(categories!=null) {
            for (category in categories!!) {
                // The first category with a non-null livePlayer ends the scan; null or empty
                // categories give false.
                if(category.livePlayer!=null) {
                    hasLivePlayer = true
                    return true
                }
            }
        }

        hasLivePlayer = false
        return false
    }

    fun getLayoutNameForAnalytics(): String {
        // Returns the first non-empty name in the order English, Spanish, Portuguese, Italian,
        // Arabic, or "" when every name is empty.
        return arrayListOf(nameEn, nameEs, namePt, nameIt, nameAr).firstOrNull {
            !it.isNullOrEmpty()
        } ?: ""
    }

}

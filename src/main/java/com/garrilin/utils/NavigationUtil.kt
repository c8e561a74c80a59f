/*
 * Builds the bottom navigation item list from the app's AppSettings. getBottomNavItems keeps the
 * top-level settings plus any nested "inbox" setting. It then passes them to one of two builders:
 * the hardcoded custom bar when ResellerProvider.setupCustomBottomNavigation() returns true, or a
 * tag filter otherwise. Both builders set icons and titles from stringsMap directly on the
 * AppSettings objects passed in. The caller's objects are therefore changed, not copied.
 */
package com.garrilin.utils

import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.application.AppController.Companion.stringsMap
import com.garrilin.data.ResellerProvider
import com.garrilin.models.app_settings.AppSettings
import java.util.Locale

/**
 * Utility class to add and remove the unwanted options from the bottom of the screen navigation.
 */
object NavigationUtil {

    /**
     * Returns the list of AppSettings used to build the bottom navigation.
     */
    fun getBottomNavItems(appSettings: List<AppSettings>?): List<AppSettings> {
        val finalItems: MutableList<AppSettings> = ArrayList()
        val mainLevelAppSettings: MutableList<AppSettings> = ArrayList()

        if (appSettings != null) {
            for (appSetting in appSettings) {
                // For example, [home (no parent), inbox (parent set), faq (parent set)] keeps
                // [home, inbox]. A nested "inbox" is the only child setting lifted to the top
                // level.
                if (appSetting.parentSettingId == null) {
                    mainLevelAppSettings.add(appSetting)
                } else {
                    if (appSetting.tag == "inbox") {
                        mainLevelAppSettings.add(appSetting)
                    }
                }
            }
        }

        // A null or empty input returns an empty list without consulting ResellerProvider.
        if (mainLevelAppSettings.size > 0) {
            if (ResellerProvider.setupCustomBottomNavigation()) {
                finalItems.addAll(getCustomItems(mainLevelAppSettings))
            } else {
                finalItems.addAll(getFiveItems(mainLevelAppSettings))
            }
        }
        return finalItems
    }

    /**
     * Keeps only the items with a supported tag and sets their icons.
     */
    private fun getFiveItems(appSettings: List<AppSettings>): List<AppSettings> {
        // Keeps the input order with no cap on the count. The result holds one entry per setting
        // whose tag matches a branch below.
        val firstFiveItems: MutableList<AppSettings> = ArrayList()
        var appSetting: AppSettings?
        var i = 0

        while (i < appSettings.size) {
            appSetting = appSettings[i]
            // Tags with no branch are dropped. "selfieAds" is kept with whatever icon and title it
            // already has.
            when (appSetting.tag) {
                "home" -> {
                    appSetting.icon = R.drawable.baseline_home_24
                    firstFiveItems.add(appSetting)
                }
                "downloads" -> {
                    appSetting.icon = R.drawable.download_icon
                    firstFiveItems.add(appSetting)
                }
                "wishlist" -> {
                    appSetting.icon = R.drawable.list_menu_icon
                    firstFiveItems.add(appSetting)
                }
                "notification_center",
                "inbox" -> {
                    // "notification_center" and "inbox" both get the "messages" title and the same
                    // notification icon.
                    appSetting.title = stringsMap["messages"] as String?
                    appSetting.icon = R.drawable.baseline_notifications_24
                    firstFiveItems.add(appSetting)
                }
                "selfieAds" -> {
                    firstFiveItems.add(appSetting)
                }
            }
            i++
        }
        return firstFiveItems
    }

    /**
     * Get Custom Items For Bottom Navigation.
     */
    private fun getCustomItems(appSettings: List<AppSettings>): List<AppSettings> {
        // Always delegates to the Banuba builder.
        return getBanubaHardcodedNavBar(appSettings)
    }

    /**
     * Builds five new AppSettings in a fixed order. The "create_story" entry gets only a tag, with
     * no icon or title.
     */
    private fun getTDMAXCustomNavBar(): List<AppSettings> {
        // 1. Home
        // 2. Reels
        // 3. Create Story
        // 4. My List
        // 5. Inbox

        val customItems: MutableList<AppSettings> = ArrayList()
        val appSettings01 = AppSettings()
        appSettings01.tag = "home"
        appSettings01.icon = R.drawable.home_nav_icon
        // The home title is the app name resource, not a stringsMap entry.
        val ppName = AppController.mInstance.getString(R.string.app_name)
        appSettings01.title = ppName
        customItems.add(appSettings01)

        val appSettings02 = AppSettings()
        appSettings02.tag = "selfieAds"
        appSettings02.icon = R.drawable.shorts_icon
        // Titles are uppercased with Locale.ROOT so casing does not depend on the device language.
        appSettings02.title = (stringsMap["reels_main_tab_title"] as String?)?.uppercase(Locale.ROOT)
        customItems.add(appSettings02)

        val appSettings03 = AppSettings()
        appSettings03.tag = "create_story"
        customItems.add(appSettings03)

        val appSettings05 = AppSettings()
        appSettings05.tag = "wishlist"
        appSettings05.icon = R.drawable.list_menu_icon
        appSettings05.title = (stringsMap["my_list"] as String?)?.uppercase(Locale.ROOT)
        customItems.add(appSettings05)

        val appSettings04 = AppSettings()
        appSettings04.tag = "inbox"
        appSettings04.icon = R.drawable.baseline_notifications_24
        appSettings04.title = (stringsMap["messages"] as String?)?.uppercase(Locale.ROOT)
        customItems.add(appSettings04)

        return customItems
    }

    /**
     * Banuba
     */
    private fun getBanubaHardcodedNavBar(appSettings: List<AppSettings>): List<AppSettings> {
        // 1. Home
        // 2. Shorts
        // 3. Create Story
        // 4. My List
        // 5. Inbox

        var customItems = mutableListOf<AppSettings>()
        // A placeholder that carries only a tag. It always sits right after the shorts entry.
        val appSettings02 = AppSettings()
        appSettings02.tag = "create_story"

        // firstOrNull means that if a tag appears more than once, only its first occurrence is
        // used and the others are dropped.
        val selfie: AppSettings? = appSettings.firstOrNull {
            it.tag == "selfieAds"
        }
        val home: AppSettings? = appSettings.firstOrNull {
            it.tag == "home"
        }
        val wishList: AppSettings? = appSettings.firstOrNull {
            it.tag == "wishlist"
        }
        val inbox: AppSettings? = appSettings.firstOrNull {
            it.tag == "inbox"
        }

        // Home is added only if present in the input. The resulting list therefore has three to
        // five entries.
        home?.let {
            it.icon = R.drawable.home_nav_icon
            it.title = stringsMap["videos"] as String?
            customItems.add(it)
        }

        // The shorts slot is always filled: it reuses the existing setting or builds a new one
        // with the same tag, icon and title.
        if (selfie != null) {
            selfie.icon = R.drawable.shorts_icon
            selfie.title = stringsMap["shorts"] as String?
            customItems.add(selfie)
        } else {
            val selfieTemp = AppSettings()
            selfieTemp.tag = "selfieAds"
            selfieTemp.icon = R.drawable.shorts_icon
            selfieTemp.title = stringsMap["shorts"] as String?
            customItems.add(selfieTemp)
        }

        customItems.add(appSettings02)

        // let returns the Boolean from add, never null, so the run branch executes only when
        // wishList is null. Either way a wishlist entry is added.
        wishList?.let {
            it.icon = R.drawable.list_menu_icon
            it.title = stringsMap["my_list"] as String?
            customItems.add(it)
        } ?: kotlin.run {
            var tempWishList = AppSettings()
            tempWishList.tag = "wishlist"
            tempWishList.icon = R.drawable.list_menu_icon
            tempWishList.title = stringsMap["my_list"] as String?
            customItems.add(tempWishList)
        }

        // Unlike shorts and wishlist, inbox is not built when missing. For example, input [home,
        // inbox] gives [home, shorts (new), create_story, wishlist (new), inbox], while input
        // [home] gives four entries.
        inbox?.let {
            it.icon = R.drawable.baseline_notifications_24
            it.title = stringsMap["messages"] as String?
            customItems.add(it)
        }

        return customItems
    }
}

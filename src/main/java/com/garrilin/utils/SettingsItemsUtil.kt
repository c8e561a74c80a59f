/*
 * Builds the ordered list of settings-menu entries from server-supplied AppSettings, the
 * bottom-navigation items and a few app flags. getSettingsItems first drops entries whose tags the
 * bottom navigation already covers, using createListOfTags. It then adds chosen top-level entries,
 * removes excluded tags, appends local podcast and segment entries, and adjusts account items for
 * users who logged in with skip. rearrangeItems then sets the final order. The list holds the
 * caller's own AppSettings objects, so the relabelling of the logout entry also changes the
 * caller's input.
 */
package com.garrilin.utils

import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.enums.BottomNavItems
import com.garrilin.models.app_settings.AppSettings
import com.garrilin.utils.constants.AppConstants

/**
 * Builds and orders the settings menu entries exposed by the app.
 */
object SettingsItemsUtil {

    /**
     * appSettings must be non-null: the `!!` below throws NullPointerException otherwise. Returns
     * null when no entry survives the first filtering steps.
     */
    fun getSettingsItems(
        appSettings: List<AppSettings>?,
        podcastsVisible: Boolean,
        bottomNavItems: List<BottomNavItems>
    ): List<AppSettings>? {
        val appSettingsList = mutableListOf<AppSettings>()
        // Entries with these tags are skipped so the menu does not repeat a destination already in
        // the bottom bar.
        val appSettingsTags = createListOfTags(bottomNavItems)
        appSettings!!.forEach { menu ->
            if (!appSettingsTags.contains(menu.tag)) {
                // Child entries (non-empty parentSettingId) are kept only for supported tags,
                // while externalUrl entries are kept whatever their parent. Other top-level
                // entries are dropped here and can only come back through the explicit lookups
                // below.
                if (!menu.parentSettingId.isNullOrEmpty() && AppConstants.SUPPORTED_TAGS.contains(menu.tag)) {
                    appSettingsList.add(menu)
                } else if ("externalUrl" == menu.tag) {
                    appSettingsList.add(menu)
                }
            }
        }

        // Only the first entry with this tag is checked, and only a top-level one is added here.
        // This lookup does not consult the bottom-navigation tags.
        val loginCodeItem = appSettings.firstOrNull { it.tag == "login_code_new_menu" }
        if (loginCodeItem != null && loginCodeItem.parentSettingId.isNullOrEmpty()) {
            appSettingsList.add(loginCodeItem)
        }

        // For resellers with custom settings, top-level help, shop and downloads entries are added
        // as well, taking the first match of each tag.
        if (ResellerProvider.setupCustomSettings()) {
            val help = appSettings.firstOrNull { it.tag == "help" }
            if (help != null && help.parentSettingId.isNullOrEmpty()) {
                appSettingsList.add(help)
            }

            val shop = appSettings.firstOrNull { it.tag == "shop" }
            if (shop != null && shop.parentSettingId.isNullOrEmpty()) {
                appSettingsList.add(shop)
            }

            val download = appSettings.firstOrNull { it.tag == "downloads" }
            if (download != null && download.parentSettingId.isNullOrEmpty()) {
                appSettingsList.add(download)
            }
        }

        // An empty list yields null before any local entries are appended, so podcasts and segment
        // never appear on their own.
        if (appSettingsList.isNotEmpty()) {
            // These tags are stripped wherever they came from, including children that passed the
            // supported-tag check.
            appSettingsList.removeIf { it.tag == "home" }
            appSettingsList.removeIf { it.tag == "settings" }
            appSettingsList.removeIf { it.tag == "instructions" }
            appSettingsList.removeIf { it.tag == "login_code" }
            appSettingsList.removeIf { it.tag == "qr_code_login" }
            // This check is evaluated a second time, so inbox and services are removed for
            // custom-settings resellers even when they came in as child entries.
            if (ResellerProvider.setupCustomSettings()) {
                appSettingsList.removeIf { it.tag == "inbox" }
                appSettingsList.removeIf { it.tag == "services" }
            }
            if (podcastsVisible) {
                // The `as String?` cast yields null for a missing key but throws
                // ClassCastException if the map holds a value that is not a String.
                appSettingsList.add(
                    AppSettings(
                        title = AppController.getStringsMap()["podcasts"] as String?,
                        icon = R.drawable.headphones_icon,
                        tag = "podcasts"
                    )
                )
            }
            if (PreferencesManager.getDeveloperMode()) {
                appSettingsList.add(
                    AppSettings(
                        title = AppController.getStringsMap()["segment"] as String?,
                        icon = R.drawable.ic_baseline_developer_mode_24,
                        tag = "segment"
                    )
                )
            }
            // Skip-login users get no profile or delete-account entries, and the logout entry
            // together with each of its info items is relabelled with the create_profile string.
            if (PreferencesManager.getLoggedWithSkip()) {
                appSettingsList.removeIf { it.tag == "profile" || it.tag == "deleteMyAccount" }
                val logoutTag = appSettingsList.firstOrNull { it.tag == "logout" }
                if (logoutTag != null) {
                    logoutTag.title = AppController.getStringsMap()["create_profile"] as String?

                    logoutTag.appSettingInfos?.let {
                        for (item in it) {
                            item.name = AppController.getStringsMap()["create_profile"] as String?
                        }
                    }
                }
            }
            return rearrangeItems(appSettingsList)
        } else {
            return null
        }
    }

    /**
     * Moves each known tag to the end in the sequence below, so the last tag moved ends up last in
     * the list. Tags that are not listed keep their relative order at the front. Example:
     * [podcasts, logout, language, terms] becomes [podcasts, logout, terms, language] after
     * language is moved, then [podcasts, logout, language, terms] after terms, then [podcasts,
     * language, terms, logout] after logout. Only the first entry with each tag is moved.
     */
    private fun rearrangeItems(settingsItems: MutableList<AppSettings>): List<AppSettings> {
        val downloads = settingsItems.firstOrNull { it.tag == "downloads" }
        val language = settingsItems.firstOrNull { it.tag == "language" }
        val profile = settingsItems.firstOrNull { it.tag == "profile" }
        val inbox = settingsItems.firstOrNull { it.tag == "inbox" }
        val shop = settingsItems.firstOrNull { it.tag == "shop" }
        val services = settingsItems.firstOrNull { it.tag == "services" }
        val downloadOptions = settingsItems.firstOrNull { it.tag == "download_options" }
        val privacy = settingsItems.firstOrNull { it.tag == "privacy" }
        val myShorts = settingsItems.firstOrNull { it.tag == "my_shorts" }
        val terms = settingsItems.firstOrNull { it.tag == "terms" }
        val loginCodeNew = settingsItems.firstOrNull { it.tag == "login_code_new_menu" }
        val help = settingsItems.firstOrNull { it.tag == "help" }
        val deleteAccount = settingsItems.firstOrNull { it.tag == "deleteMyAccount" }
        val logout = settingsItems.firstOrNull { it.tag == "logout" }

        if (downloads != null) {
            settingsItems.remove(downloads); settingsItems.add(
                downloads
            )
        }
        if (language != null) {
            settingsItems.remove(language); settingsItems.add(
                language
            )
        }
        if (profile != null) {
            settingsItems.remove(profile); settingsItems.add(profile)
        }
        if (shop != null) {
            settingsItems.remove(shop); settingsItems.add(shop)
        }
        if (services != null) {
            settingsItems.remove(services); settingsItems.add(services)
        }
        if (inbox != null) {
            settingsItems.remove(inbox); settingsItems.add(inbox)
        }
        if (downloadOptions != null) {
            settingsItems.remove(downloadOptions); settingsItems.add(
                downloadOptions
            )
        }
        if (privacy != null) {
            settingsItems.remove(privacy); settingsItems.add(privacy)
        }
        if (myShorts != null) {
            settingsItems.remove(myShorts); settingsItems.add(myShorts)
        }
        if (terms != null) {
            settingsItems.remove(terms); settingsItems.add(terms)
        }
        if (loginCodeNew != null) {
            settingsItems.remove(loginCodeNew); settingsItems.add(
                loginCodeNew
            )
        }
        if (help != null) {
            settingsItems.remove(help); settingsItems.add(help)
        }

        // filter builds a separate list, so removing from settingsItems during the loop is
        // allowed; all externalUrl entries move to the end and keep their relative order.
        settingsItems.filter { it.tag == "externalUrl" }.forEach {
            settingsItems.remove(it); settingsItems.add(it)
        }

        // These two are moved last so that delete-account and logout close the menu, in that
        // order.
        if (deleteAccount != null) {
            settingsItems.remove(deleteAccount); settingsItems.add(deleteAccount)
        }
        if (logout != null) {
            settingsItems.remove(logout); settingsItems.add(logout)
        }

        return settingsItems
    }

    /**
     * Maps bottom-navigation items to the setting tags they duplicate. The notifications item
     * covers two tags, and any other item adds none.
     */
    private fun createListOfTags(bottomNavItems: List<BottomNavItems>): List<String> {
        val list = mutableListOf<String>()
        for (item in bottomNavItems) {
            when (item) {
                BottomNavItems.ITEM_HOME -> list.add("home")
                BottomNavItems.ITEM_MY_LIST -> list.add("wishlist")
                BottomNavItems.ITEM_DOWNLOADS -> list.add("downloads")
                BottomNavItems.ITEM_TV_CODE -> list.add("login_code_new_menu")
                BottomNavItems.ITEM_STORIES -> list.add("selfieAds")
                BottomNavItems.ITEM_CREATE_STORY -> list.add("create_story")
                BottomNavItems.ITEM_NOTIFICATIONS -> {
                    list.add("inbox")
                    list.add("notification_center")
                }
                else -> {}
            }
        }
        return list
    }
}

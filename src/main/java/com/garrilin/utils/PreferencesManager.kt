/*
 * Persists app, user and device state in three SharedPreferences stores reached through
 * AppController: appPreferences holds language, string tables, reseller config, location, paging,
 * search history and download settings, userPreferences holds the session (token, user, developer
 * mode, features), and devicePreferences holds only the device id. Objects are written as JSON
 * with DefaultGson and read back by handing the stored string, or an empty or null default, to
 * StringUtil.parseString. All writes use apply(), so a later read in the same process sees the new
 * value at once while the disk write finishes in the background.
 */
package com.garrilin.utils

import android.content.Context

import com.garrilin.application.AppController
import com.garrilin.models.AccountProfile
import com.garrilin.models.GeoLocation
import com.garrilin.models.Notification
import com.garrilin.models.Token
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.models.reseller.Reseller
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.FreemiumStories
import com.garrilin.models.subscription.AvailableFeatures
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.models.user.User
import com.garrilin.repositories.MyListRepository

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap

import org.json.JSONObject

object PreferencesManager {

    private val TAG = PreferencesManager::class.java.name

    /**
     * The same key literal is repeated in each language getter, so changing it in one place alone
     * would leave the others reading a different entry.
     */
    fun putSelectedLanguage(lang: String) {
        AppController.appPreferences.edit().putString("app.application.keys .selected-language", lang).apply()
    }

    /**
     * Falls back to "en" when no language was ever saved; getString returns that non-null default,
     * which is what the !! relies on.
     */
    fun getSelectedLanguage(): String {
        return AppController.appPreferences.getString(
            "app.application.keys .selected-language",
            "en"
        )!!
    }

    /**
     * Unlike getSelectedLanguage, this lets a caller tell "never chosen" apart from an explicit
     * "en".
     */
    fun getSelectedLanguageOrNull(): String? {
        return AppController.appPreferences.getString(
            "app.application.keys .selected-language",
            null
        )
    }

    /**
     * One entry per language, keyed by suffixing the code, e.g. "fr" is stored under the key
     * ending in "language-fr", so tables for several languages can coexist.
     */
    fun putStringsForLanguage(lang: String, jsonString: String) {
        AppController.appPreferences.edit()
            .putString("strings.application.keys .language-" + lang, jsonString).apply()
    }

    /**
     * Reads the table for the selected language, which is "en" if none was chosen.
     */
    fun getActiveStringsTable(): HashMap<String, String> {
        val strings = AppController.appPreferences.getString(
            "strings.application.keys .language-" + getSelectedLanguage(),
            ""
        )
        // Only a missing or blank entry triggers the reseller's default-language table; a stored
        // but unparseable entry yields an empty map instead.
        if (strings.isNullOrBlank()) {
            return getDefaultStringsTable()
        }
        val table = StringUtil.parseString<HashMap<String, String>>(strings)
        return table ?: HashMap()
    }

    /**
     * Used only as the fallback of getActiveStringsTable; if the default language has no stored
     * table either, the result is the empty map.
     */
    private fun getDefaultStringsTable(): HashMap<String, String> {
        val lang = LanguageUtil.getDefaultLanguageForReseller()
        val strings = AppController.appPreferences.getString(
            "strings.application.keys .language-" + lang,
            ""
        )
        val table = StringUtil.parseString<HashMap<String, String>>(strings)
        return table ?: HashMap()
    }

    /**
     * The token lives in userPreferences, so logout removes it together with the rest of the
     * session.
     */
    fun putToken(token: Token) {
        val jsonToken = DefaultGson.getInstance().toJson(token)
        AppController.userPreferences.edit().putString("user.application.keys .token", jsonToken).apply()
    }

    fun getToken(): Token? {
        val json = AppController.userPreferences.getString("user.application.keys .token", "")
        return StringUtil.parseString(json)
    }

    fun deleteToken() {
        AppController.userPreferences.edit().remove("user.application.keys .token").apply()
    }

    /**
     * Also stored in userPreferences; setFCMToken uses the presence of this user's id to decide
     * whether to report the device.
     */
    fun putUser(user: User) {
        val jsonUser = DefaultGson.getInstance().toJson(user)
        AppController.userPreferences.edit().putString("user.application.keys .user", jsonUser).apply()
    }

    fun deleteUser() {
        AppController.userPreferences.edit().remove("user.application.keys .user").apply()
    }

    fun getUser(): User? {
        val json = AppController.userPreferences.getString("user.application.keys .user", "")
        return StringUtil.parseString(json)
    }

    /*
     * Clears cached User and Token
     */
    fun logout() {
        // clear() wipes every key in userPreferences, not just user and token: developer mode, the
        // skip flag, the last account profile, available features and any leftover legacy
        // device_id go too. The device id in devicePreferences and everything in appPreferences
        // survive.
        MyListRepository.clear()
        AppController.userPreferences.edit().clear().apply()
    }

    fun putCountryCode(countryCode: String) {
        AppController.appPreferences.edit()
            .putString("country-code", countryCode).apply()
    }

    fun getCountryCode(): String {
        return AppController.appPreferences.getString("country-code", "") ?: ""
    }

    fun putCountryName(countryName: String) {
        AppController.appPreferences.edit()
            .putString("country-name", countryName).apply()
    }

    fun getCountryName(): String {
        return AppController.appPreferences.getString("country-name", "") ?: ""
    }

    private fun putDeviceId(deviceId: String) {
        AppController.devicePreferences.edit()
            .putString("device_id", deviceId)
            .apply()
    }

    /**
     * The id is resolved once and then always served from devicePreferences. Example: after an
     * upgrade the device store is empty and userPreferences holds "abc", so "abc" is removed from
     * the user store, written to the device store and returned, and later calls read it straight
     * back.
     */
    fun getDeviceId(): String? {
        // A device id still kept in user preferences is moved to device preferences
        var deviceId =
            AppController.devicePreferences.getString("device_id", "")
        if (deviceId.isNullOrEmpty()) {
            deviceId =
                AppController.userPreferences.getString("device_id", "")
            if (deviceId.isNullOrEmpty()) {
                // A new id is generated only when neither store has one, and it is persisted
                // immediately so it stays stable across calls.
                deviceId = DeviceUtil.generateDeviceId()
            } else {
                AppController.userPreferences.edit().remove("device_id").apply()
            }
            putDeviceId(deviceId!!)
        }
        return deviceId
    }

    fun setTabLayoutContent(content: TabLayoutContent) {
        val jsonContent = DefaultGson.getInstance().toJson(content)
        AppController.appPreferences.edit().putString("tab_layout_content", jsonContent)
            .apply()
    }

    fun getTabLayoutContent(): TabLayoutContent? {
        val json = AppController.appPreferences.getString("tab_layout_content", "")
        return StringUtil.parseString(json)
    }

    // Remembers the last logged in account profile
    fun putLastLoggedInAccountProfile(accountProfile: AccountProfile?) {
        // Kept in userPreferences, so logout clears it along with the session.
        val jsonAccountProfile = DefaultGson.getInstance().toJson(accountProfile)
        AppController.userPreferences.edit().putString("last_logged_in_account_profile", jsonAccountProfile).apply()
    }

    // Gets the last logged in account profile
    fun getLastLoggedInAccountProfile(): AccountProfile? {
        val jsonAccountProfile = AppController.userPreferences.getString("last_logged_in_account_profile", "")
        return StringUtil.parseString(jsonAccountProfile)
    }

    fun setFullReseller(content: Reseller) {
        // The staging swap happens only when developer mode is on and both staging blocks exist;
        // if just one is present, neither is replaced. The passed object itself is mutated. The
        // stored reseller reflects the mode at save time, so toggling developer mode later has no
        // effect until this is called again.
        if (getDeveloperMode() && content.appSettingsStaging != null && content.playerSettingsStaging != null) {
            content.appSettings = content.appSettingsStaging
            content.playerSettings = content.playerSettingsStaging
        }

        val jsonContent = DefaultGson.getInstance().toJson(content)
        AppController.appPreferences.edit().putString("full_reseller", jsonContent)
            .apply()
    }

    fun getFullReseller(): Reseller? {
        val json = AppController.appPreferences.getString("full_reseller", "")
        return StringUtil.parseString(json)
    }

    fun setBasicReseller(content: BasicReseller) {
        val jsonContent = DefaultGson.getInstance().toJson(content)
        AppController.appPreferences.edit()
            .putString("basic_reseller", jsonContent)
            .apply()
    }

    fun getBasicReseller(): BasicReseller? {
        val json = AppController.appPreferences.getString("basic_reseller", "")
        return StringUtil.parseString(json)
    }

    /**
     * Stored as a raw long, and the getter returns 0 when nothing was saved yet.
     */
    fun putLastGeoApiCallTime(time: Long) {
        AppController.appPreferences.edit()
            .putLong(
                "timeGeoRetreival",
                time
            ).apply()
    }

    fun getLastGeoApiCallTime(): Long {
        return AppController.appPreferences.getLong(
            "timeGeoRetreival",
            0
        )
    }

    // Flag that indicates if we are in developer mode
    fun setDeveloperMode(devMode: Boolean) {
        // Kept in userPreferences, so logout resets it to false; setFullReseller reads it when
        // choosing staging settings.
        AppController.userPreferences.edit().putBoolean("developer_mode", devMode)
            .apply()
    }

    fun getDeveloperMode(): Boolean {
        return AppController.userPreferences.getBoolean("developer_mode", false)
    }

    fun putAppSessionId(sessionId: String?) {
        // Passing null to putString removes the key, after which the getter returns "".
        AppController.appPreferences.edit()
            .putString("generatedAppSessionId", sessionId).apply()
    }

    fun getAppSessionId(): String? {
        return AppController.appPreferences.getString("generatedAppSessionId", "")
    }

    fun putLocationInfo(location: GeoLocation) {
        val locationJson = DefaultGson.getInstance().toJson(location)
        AppController.appPreferences.edit().putString("geo_location", locationJson)
            .apply()
    }

    fun getLocationInfo(): GeoLocation? {
        val json = AppController.appPreferences.getString("geo_location", "")
        return StringUtil.parseString(json)
    }

    fun putLoggedWithSkip(skip: Boolean) {
        AppController.userPreferences.edit().putBoolean("logged_with_skip", skip).apply()
    }

    fun getLoggedWithSkip(): Boolean {
        return AppController.userPreferences.getBoolean("logged_with_skip", false)
    }

    /**
     * Both branches store the token first. Only when a user with a non-null id is cached does
     * sendUserDevice run as well, and since apply() updates memory immediately, the new token is
     * already readable through getFCMToken by then.
     */
    fun setFCMToken(fcmToken: String, context: Context) {
        if (getUser()?.id != null) { // Check if user is logged in
            AppController.appPreferences.edit().putString("fcm-token", fcmToken).apply()
            DeviceUtil.sendUserDevice(context)
        } else
            AppController.appPreferences.edit().putString("fcm-token", fcmToken).apply()
    }

    fun getFCMToken(): String? {
        return AppController.appPreferences.getString("fcm-token", "")
    }

    fun getUnreadNotifications(): Int {
        return AppController.appPreferences.getInt("unread_notifications", 0)
    }

    /**
     * A null list leaves the stored count untouched, while an empty list stores 0. Only an exact
     * "unread" status is counted, e.g. statuses "unread", "read", null and "unread" give 2.
     */
    fun setUnreadNotifications(notifications: ArrayList<Notification>?) {
        if (notifications != null) {
            var unreadCount = 0
            for (notification in notifications) {
                if (!notification.status.isNullOrBlank() && notification.status == "unread") {
                    unreadCount++
                }
            }
            AppController.appPreferences.edit().putInt("unread_notifications", unreadCount).apply()
        }
    }

    fun putForYouStoriesPage(page: Int) {
        // The for-you page index is kept under the generic key "input_data_key" and defaults to 0.
        AppController.appPreferences.edit().putInt("input_data_key", page).apply()
    }

    fun getForYouStoriesPage(): Int {
        return AppController.appPreferences.getInt("input_data_key", 0)
    }

    fun putTrendingStoriesPage(page: Int) {
        AppController.appPreferences.edit().putInt("trending_stories_page", page).apply()
    }

    fun getTrendingStoriesPage(): Int {
        return AppController.appPreferences.getInt("trending_stories_page", 0)
    }

    fun getStoriesCategoriesPage(): Int {
        return AppController.appPreferences.getInt("stories_categories_page", 0)
    }

    fun putStoriesCategoriesPage(page: Int) {
        AppController.appPreferences.edit().putInt("stories_categories_page", page).apply()
    }

    /**
     * Stores a map from a thread id to a page number as a JSON object. Keys and values may be
     * null.
     */
    fun saveCommentsRepliesPagingMap(inputMap: Map<String?, Int?>) {
        val json: String = DefaultGson.getInstance().toJson(inputMap)
        AppController.appPreferences.edit().putString("replies_paging_info", json).apply()
    }

    fun getCommentsRepliesPagingMap(): MutableMap<String?, Int?> {
        // The "{}" default makes an absent entry parse as an empty object, and a null parse result
        // is replaced by an empty LinkedHashMap, so callers always get a mutable map.
        val mapAsString = AppController.appPreferences.getString(
            "replies_paging_info",
            JSONObject().toString()
        )
        val parsedMap = StringUtil.parseString<MutableMap<String?, Int?>>(mapAsString)
        return parsedMap ?: LinkedHashMap()
    }

    fun saveStoryCategories(categories: List<CategoriesResponse>) {
        val json = DefaultGson.getInstance().toJson(categories)
        AppController.appPreferences.edit().putString("stories_categories", json).apply()
    }

    fun getStoryCategories() : List<CategoriesResponse>? {
        val json = AppController.appPreferences.getString("stories_categories", "")
        return StringUtil.parseString(json)
    }

    fun putDownloadOverWifiOnly(use: Boolean) {
        AppController.appPreferences.edit().putBoolean("download_over_wifi_only", use).apply()
    }

    fun getDownloadOverWifiOnly() : Boolean {
        return AppController.appPreferences.getBoolean("download_over_wifi_only", false)
    }

    fun setDownloadSize(size: Int) {
        AppController.appPreferences.edit().putInt("download_size", size).apply()
    }

    fun getDownloadSize() : Int {
        // The value -1 marks "never set", keeping it distinct from a real size of 0.
        return AppController.appPreferences.getInt("download_size", -1)
    }

    fun setAvailableFeatures(content: AvailableFeatures) {
        val jsonContent = DefaultGson.getInstance().toJson(content)
        // Held in userPreferences, so the features are dropped on logout and must be saved again
        // for the next session.
        AppController.userPreferences.edit().putString("available_features", jsonContent).apply()
    }

    fun getAvailableFeatures() : AvailableFeatures? {
        val json = AppController.userPreferences.getString("available_features", "")
        return StringUtil.parseString(json)
    }

    fun setStoryPostHistory(userProfileId: String, value: Int) {
        // Per-profile key, e.g. profile "42" gives "post_history_42". These live in
        // appPreferences, so they outlive logout and stay separate for each profile.
        val key = "post_history_" + userProfileId
        AppController.appPreferences.edit().putInt(key, value).apply()
    }

    fun getStoryPostHistory(userProfileId: String) : Int {
        val key = "post_history_" + userProfileId
        return AppController.appPreferences.getInt(key, 0)
    }

    /**
     * Returns null, not "", when this profile has never posted.
     */
    fun getLastPostTime(userProfileId: String) : String? {
        val key = "post_time_" + userProfileId
        return AppController.appPreferences.getString(key, null)
    }

    fun setLastPostTime(userProfileId: String, time: String) {
        val key = "post_time_" + userProfileId
        AppController.appPreferences.edit().putString(key, time).apply()
    }

    fun putStoriesForFreemiumUser(userProfileId: String, stories: FreemiumStories) {
        val storiesAsString = DefaultGson.getInstance().toJson(stories)
        // The freemium stories cache is kept separately for each profile id in appPreferences.
        val key = "freemium_stories_" + userProfileId
        AppController.appPreferences.edit().putString(key, storiesAsString).apply()
    }

    fun getStoriesForFreemiumUser(userProfileId: String) : FreemiumStories? {
        val key = "freemium_stories_" + userProfileId
        val json = AppController.appPreferences.getString(key, "")
        return StringUtil.parseString(json)
    }

    /**
     * Keeps up to 10 searches for the current profile, newest last, with no duplicates. Example:
     * with q1..q10 stored, adding q11 gives 11 entries and the sublist clear drops q1. Adding q3
     * again moves it to the end and leaves the size at 10. Matching is exact and case-sensitive.
     */
    fun updateAndSaveRecentSearchesList(query: String) {
        val key = "recent_searches_" + UserUtil.getUserProfileId()
        val currentList = getRecentSearchesList()
        if (currentList.contains(query)) {
            currentList.remove(query)
            currentList.add(query)
        } else {
            currentList.add(query)
        }
        if (currentList.size > 10) {
            currentList.subList(0, currentList.size - 10).clear()
        }
        AppController.appPreferences.edit().putString(key, DefaultGson.getInstance().toJson(currentList)).apply()
    }

    /**
     * Removes only the first equal entry, and the list is rewritten even when nothing changed.
     */
    fun deleteItemFromList(item: String) {
        val key = "recent_searches_" + UserUtil.getUserProfileId()
        val currentList = getRecentSearchesList()
        if (currentList.isNotEmpty())
            currentList.remove(item)
        AppController.appPreferences.edit().putString(key, DefaultGson.getInstance().toJson(currentList)).apply()
    }

    /**
     * Writes an empty JSON array rather than removing the key, so the getter parses "[]" for this
     * profile.
     */
    fun emptyRecentSearchesList() {
        val key = "recent_searches_" + UserUtil.getUserProfileId()
        val emptyList: MutableList<String> = ArrayList()
        AppController.appPreferences.edit().putString(key, DefaultGson.getInstance().toJson(emptyList)).apply()
    }

    /**
     * Each call returns a fresh mutable list, so changes made by a caller persist only when
     * written back, as the methods above do.
     */
    fun getRecentSearchesList(): MutableList<String> {
        val key = "recent_searches_" + UserUtil.getUserProfileId()
        val json = AppController.appPreferences.getString(key, null)
        return StringUtil.parseString(json) ?: ArrayList()
    }

    fun putDeviceKind(device: String?) {
        AppController.appPreferences.edit().putString("device_kind", device).apply()
    }

    fun getDeviceKind(): String {
        // The "" default is what keeps the !! from failing when no kind was ever stored.
        return AppController.appPreferences.getString("device_kind", "")!!
    }
}

/*
 * Builds Segment analytics events and user identities from app data and sends them through the
 * shared Segment client. Most public methods create a fresh Properties map, fill it with keys,
 * send it with SegmentSingleton.getInstance().track under an event name, and then pass the same
 * map to SegmentDebugger.logSegmentEvent. Null or empty inputs usually become the string "N/A", so
 * dashboards see a key rather than a gap. Private helpers add the content, reel and service
 * fields, so events about the same kind of item share key names. identifyUser builds Traits from a
 * User and the stored AccountProfile and calls identify instead of track.
 */
package com.garrilin.analytics.segment

import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.garrilin.models.AccountProfile
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.models.analytics.AnalyticsStoryParams
import com.garrilin.models.user.User
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.PreferencesManager

/**
 * Stateless singleton: all data comes from arguments or PreferencesManager, so methods can be
 * called in any order.
 */
object SegmentEvents {

    /**
     * Each of the three fields falls back to "N/A" on its own; for example, bannerId "42" with
     * bannerName null sends bannerId "42" and bannerName "N/A".
     */
    fun bannerEvent(bannerId: String, bannerName: String?, fromLayout: String) {
        val properties = Properties()

        if (bannerId.isNotEmpty()) {
            properties.put("bannerId", bannerId)
        } else {
            properties.put("bannerId", "N/A")
        }

        if (bannerName.isNullOrEmpty()) {
            properties.put("bannerName", "N/A")
        } else {
            properties.put("bannerName", bannerName)
        }

        if (fromLayout.isNotEmpty()) {
            properties.put("layout", fromLayout)
        } else {
            properties.put("layout", "N/A")
        }

        // The event is sent before it is logged, and both calls get the same Properties instance,
        // so the debug output shows exactly the keys that were tracked.
        SegmentSingleton.getInstance().track("Click Banner", properties)
        SegmentDebugger.logSegmentEvent("Click Banner", properties)
    }

    fun loginSuccess(loginType: String) {
        val properties = Properties()

        // loginType is non-nullable, so only the empty string needs the "N/A" fallback.
        if (loginType.isNotEmpty()) properties.put("loginType", loginType)
        else properties.put("loginType", "N/A")

        SegmentSingleton.getInstance().track("Login Success", properties)
        SegmentDebugger.logSegmentEvent("Login Success", properties)

    }

    fun loginError(loginType: String?, errorMessage: String?) {
        val properties = Properties()

        if (loginType.isNullOrEmpty()) properties.put("loginType", "N/A")
        else properties.put("loginType", loginType)

        if (errorMessage.isNullOrEmpty()) properties.put("errorMessage", "N/A")
        else properties.put("errorMessage", errorMessage)

        SegmentSingleton.getInstance().track("Login Error", properties)
        SegmentDebugger.logSegmentEvent("Login Error", properties)
    }

    fun registerSuccess(registerType: String?) {
        val properties = Properties()

        // Mapping null to "" through the elvis operator treats null and empty alike, the same as
        // isNullOrEmpty in the other methods.
        if ((registerType ?: "").isNotEmpty()) properties.put("registerType", registerType)
        else properties.put("registerType", "N/A")

        SegmentSingleton.getInstance().track("Register Success", properties)
        SegmentDebugger.logSegmentEvent("Register Success", properties)
    }

    fun registerError(error: String?) {
        val properties = Properties()

        if ((error ?: "").isNotEmpty()) properties.put("errorMessage", error)
        else properties.put("errorMessage", "N/A")

        SegmentSingleton.getInstance().track("Register Error", properties)
        SegmentDebugger.logSegmentEvent("Register Error", properties)
    }

    /**
     * The map stays empty; only the event name carries information.
     */
    fun approveCTVLogin() {
        val properties = Properties()

        SegmentSingleton.getInstance().track("Approve CTV Login", properties)
        SegmentDebugger.logSegmentEvent("Approve CTV Login", properties)

    }

    fun timeAppActive(seconds: Int) {
        val properties = Properties()
        // seconds is sent as given, with no fallback, so 0 or a negative count reaches Segment
        // unchanged.
        properties.put("seconds", seconds)

        SegmentSingleton.getInstance().track("Active Time", properties)
        SegmentDebugger.logSegmentEvent("Active Time", properties)
    }

    fun adDisplayedEvent(screen: String, name: String?, adType: String?) {
        val properties = Properties()

        if (name.isNullOrEmpty()) properties.put("adName", "N/A")
        else properties.put("adName", name)

        if (adType.isNullOrEmpty()) properties.put("adType", "N/A")
        else properties.put("adType", adType)

        // screen has no "N/A" fallback, so an empty string is sent as an empty value.
        properties.put("screen", screen)

        SegmentSingleton.getInstance().track("Ad Displayed", properties)
        SegmentDebugger.logSegmentEvent("Ad Displayed", properties)
    }

    /**
     * The caller supplies the event name, so one method serves several ad events.
     */
    fun adEvent(event: String, screen: String, error: String?) {
        val properties = Properties()

        properties.put("screen", screen)

        // Unlike most fields, a missing error leaves the "error" key out entirely instead of
        // writing "N/A", so consumers must allow for its absence.
        if ((error ?: "").isNotEmpty()) properties.put("error", error)

        SegmentSingleton.getInstance().track(event, properties)
        SegmentDebugger.logSegmentEvent(event, properties)
    }

    fun sendSegmentOpenNotification(title: String?, message: String?) {
        val properties = Properties()

        if (title.isNullOrEmpty()) properties.put("title", "N/A")
        else properties.put("title", title)

        if (message.isNullOrEmpty()) properties.put("message", "N/A")
        else properties.put("message", message)


        SegmentSingleton.getInstance().track("Open Notification", properties)
        SegmentDebugger.logSegmentEvent("Open Notification", properties)
    }

    fun logout(logoutReason: String) {
        val properties = Properties()

        // logoutReason is sent exactly as passed, empty strings included.
        properties.put("logoutReason", logoutReason)

        SegmentSingleton.getInstance().track("Logout", properties)
        SegmentDebugger.logSegmentEvent("Logout", properties)
    }

    fun screenVisited(name: String, analyticsParams: AnalyticsParams? = null) {
        val properties = Properties()

        // The content keys go in first; "name" is not one of them, so the screen name is never
        // overwritten.
        if (analyticsParams != null) appendContentProperties(properties, analyticsParams)

        properties.put("name", name)

        SegmentSingleton.getInstance().track("Screen", properties)
        SegmentDebugger.logSegmentEvent("Screen", properties)
    }

    /**
     * Builds the same payload as contentEvent; only the caller-supplied event name tells the two
     * apart.
     */
    fun insideChatEvent(event: String, params: AnalyticsParams) {
        val properties = Properties()

        appendContentProperties(properties, params)

        SegmentSingleton.getInstance().track(event, properties)
        SegmentDebugger.logSegmentEvent(event, properties)
    }

    fun chatGptEvent(event: String, openedFrom: String, params: AnalyticsParams) {
        val properties = Properties()

        appendContentProperties(properties, params)

        // openedFrom is added after the content keys and is not checked for emptiness.
        properties.put("openedFrom", openedFrom)

        SegmentSingleton.getInstance().track(event, properties)
        SegmentDebugger.logSegmentEvent(event, properties)
    }

    fun storyEvent(event: String, analyticsStoryParams: AnalyticsStoryParams) {
        val properties = Properties()

        appendStoryProperties(properties, analyticsStoryParams)

        SegmentSingleton.getInstance().track(event, properties)
        SegmentDebugger.logSegmentEvent(event, properties)
    }

    /**
     * The story keys come first, then the duration and the creator ids, each creator id falling
     * back to "N/A" when null or empty.
     */
    fun storyCreatedEvent(analyticsStoryParams: AnalyticsStoryParams, duration: Int,
                          createdByUserId: String?, createdByProfileId: String?) {
        val properties = Properties()

        appendStoryProperties(properties, analyticsStoryParams)

        properties.put("duration", duration)

        if (createdByUserId.isNullOrEmpty()) properties.put("createdByUserId", "N/A")
        else properties.put("createdByUserId", createdByUserId)

        if (createdByProfileId.isNullOrEmpty()) properties.put("createdByProfileId", "N/A")
        else properties.put("createdByProfileId", createdByProfileId)

        SegmentSingleton.getInstance().track("Reel Created", properties)
        SegmentDebugger.logSegmentEvent("Reel Created", properties)
    }

    fun storyAmountWatchedEvent(analyticsStoryParams: AnalyticsStoryParams, duration: Int,
                                timesWatched: Int, secondsWatched: Int){
        val properties = Properties()

        appendStoryProperties(properties, analyticsStoryParams)

        // duration, secondsWatched and timesWatched are sent as raw Ints without validation.
        properties.put("duration", duration)
        properties.put("secondsWatched", secondsWatched)
        properties.put("timesWatched", timesWatched)

        SegmentSingleton.getInstance().track("Reel Amount Watched", properties)
        SegmentDebugger.logSegmentEvent("Reel Amount Watched", properties)
    }

    fun storyReportedEvent(analyticsStoryParams: AnalyticsStoryParams, reportCategory: String?, reportType: String?) {
        val properties = Properties()

        appendStoryProperties(properties, analyticsStoryParams)

        if (reportCategory.isNullOrEmpty()) properties.put("reportCategory", "N/A")
        else properties.put("reportCategory", reportCategory)

        if (reportType.isNullOrEmpty()) properties.put("reportType", "N/A")
        else properties.put("reportType", reportType)

        SegmentSingleton.getInstance().track("Reel Reported", properties)
        SegmentDebugger.logSegmentEvent("Reel Reported", properties)
    }

    /**
     * Carries no story parameters, only the failing method name and the error text, both sent as
     * given.
     */
    fun storyErrorEvent(method: String, errorMessage: String) {
        val properties = Properties()

        properties.put("method", method)
        properties.put("error", errorMessage)

        SegmentSingleton.getInstance().track("Error Uploading Reel", properties)
        SegmentDebugger.logSegmentEvent("Error Uploading Reel", properties)
    }

    fun serviceSuccessEvent(serviceId: String?, serviceName: String?, price: String?,
                            currency: String?, method: String, type: String) {
        val properties = Properties()

        // The helper writes every service key; this event adds nothing else.
        appendServiceProperties(properties, serviceId, serviceName, price, currency, method, type)

        SegmentSingleton.getInstance().track("Buy Service Success", properties)
        SegmentDebugger.logSegmentEvent("Buy Service Success", properties)
    }

    fun serviceErrorEvent(serviceId: String?, serviceName: String?, price: String?, currency: String?, method: String, type: String, error: String?) {
        val properties = Properties()
        // The error message goes in after the service keys and falls back to "N/A" when null or
        // empty.
        appendServiceProperties(properties, serviceId, serviceName, price, currency, method, type)

        if (error.isNullOrEmpty()) properties.put("errorMessage", "N/A")
        else properties.put("errorMessage", error)

        SegmentSingleton.getInstance().track("Buy Service Error", properties)
        SegmentDebugger.logSegmentEvent("Buy Service Error", properties)
    }

    fun contentEvent(event: String, params: AnalyticsParams) {
        val properties = Properties()

        appendContentProperties(properties, params)

        SegmentSingleton.getInstance().track(event, properties)
        SegmentDebugger.logSegmentEvent(event, properties)
    }

    fun videoContentWatched(params: AnalyticsParams, seconds: Int) {
        val properties = Properties()

        appendContentProperties(properties, params)

        // seconds is added after the content keys and does not collide with any of them.
        properties.put("seconds", seconds)

        SegmentSingleton.getInstance().track("Video Content Watched", properties)
        SegmentDebugger.logSegmentEvent("Video Content Watched", properties)
    }

    fun videoPlaybackInterrupted(params: AnalyticsParams, seconds: Int, errorType: String, errorMessage: String?) {
        val properties = Properties()

        appendContentProperties(properties, params)

        properties.put("seconds", seconds)
        properties.put("errorType", errorType)
        // errorMessage is put as given, with no "N/A" substitution, unlike errorType, which is
        // non-nullable.
        properties.put("errorMessage", errorMessage)

        SegmentSingleton.getInstance().track("Video Content Playback Interrupted", properties)
        SegmentDebugger.logSegmentEvent("Video Content Playback Interrupted", properties)
    }

    fun videoContentPlayProgress(params: AnalyticsParams, progress: String) {
        val properties = Properties()

        appendContentProperties(properties, params)

        // progress is a caller-formatted String and is sent unchanged.
        properties.put("progress", progress)

        SegmentSingleton.getInstance().track("Video Content Play Progress", properties)
        SegmentDebugger.logSegmentEvent("Video Content Play Progress", properties)
    }

    fun tabClicked(name: String, layoutId: String?) {
        val properties = Properties()

        // name is non-nullable, so only emptiness is checked, while layoutId needs the
        // null-or-empty check.
        if (name.isNotEmpty()) properties.put("name", name)
        else properties.put("name", "N/A")

        if (layoutId.isNullOrEmpty()) properties.put("layoutId", "N/A")
        else properties.put("layoutId", layoutId)

        SegmentSingleton.getInstance().track("Tab Clicked", properties)
        SegmentDebugger.logSegmentEvent("Tab Clicked", properties)
    }

    fun contentSearch(text: String) {
        val properties = Properties()

        // The search text is sent as typed, an empty string included.
        properties.put("text", text)

        SegmentSingleton.getInstance().track("Content Search", properties)
        SegmentDebugger.logSegmentEvent("Content Search", properties)
    }

    fun contentCast(analyticsParams: AnalyticsParams) {
        val properties = Properties()

        appendContentProperties(properties, analyticsParams)

        // This put comes after appendContentProperties, so it replaces whatever params.type
        // supplied with "cast"; doing it before the helper would let the params value win.
        properties.put("type", "cast")

        SegmentSingleton.getInstance().track("Content Cast", properties)
        SegmentDebugger.logSegmentEvent("Content Cast", properties)
    }

    fun identifyUser(user: User) {
        // Null when PreferencesManager has no stored profile; every later use goes through a
        // null-safe path.
        val accountProfile: AccountProfile? = PreferencesManager.getLastLoggedInAccountProfile()
        val traits = Traits()

        // Only the first address in user.emails is sent; a null or empty list gives "N/A".
        if (!user.emails.isNullOrEmpty()) traits.putEmail(user.emails[0])
        else traits.putEmail("N/A")

        if ((user.firstname ?: "").isNotEmpty()) traits.putFirstName(user.firstname)
        else traits.putFirstName("N/A")

        if ((user.lastname ?: "").isNotEmpty()) traits.putLastName(user.lastname)
        else traits.putLastName("N/A")

        if ((user.username ?: "").isNotEmpty()) traits.putUsername(user.username)
        else traits.putUsername("N/A")

        val year: Int? = getYear(user.dateOfBirth)

        // getYear returns null for a missing or zero date of birth and for a year string that
        // fails to parse, and both cases send "N/A"; a year of 0 is also treated as missing.
        if (year != null && year != 0) traits.put("birthday", year)
        else traits.put("birthday", "N/A")


        // The trait holds a Boolean when known and the string "N/A" otherwise, so its type varies
        // between users.
        if (user.mobileUser != null) traits.put("isMobileUser", user.mobileUser)
        else traits.put("isMobileUser", "N/A")

        // The !! is reached only when the elvis check found a non-empty id, which means
        // accountProfile was non-null.
        if ((accountProfile?.id ?: "").isNotEmpty())  traits.put("accountProfileId", accountProfile!!.id)
        else traits.put("accountProfileId", "N/A")

        // getGender prefers the profile gender over the user gender, as traced at its definition.
        traits.putGender(getGender(accountProfile?.userGender, user.userGender))

        if(user.id != null) traits.put("id", user.id)
        else traits.put("id", "N/A")

        // user.id is passed as the Segment user id, even when the trait above recorded "N/A" for
        // it; the options argument is null.
        SegmentSingleton.getInstance().identify(user.id, traits, null)
        SegmentDebugger.logSegmentEvent("Identify", traits)
    }

    /**
     * Mutates the given map and also returns it; callers ignore the return value. Two keys differ
     * from their fields: seriesName is written as "series" and seasonName as "season".
     */
    private fun appendContentProperties(properties: Properties, params: AnalyticsParams): Properties{
        if (params.contentId.isNullOrEmpty()) properties.put("contentId", "N/A")
        else properties.put("contentId", params.contentId)

        if (params.title.isNullOrEmpty()) properties.put("title", "N/A")
        else properties.put("title", params.title)

        if (params.seriesId.isNullOrEmpty()) properties.put("seriesId", "N/A")
        else properties.put("seriesId", params.seriesId)

        if (params.seriesName.isNullOrEmpty()) properties.put("series", "N/A")
        else properties.put("series", params.seriesName)

        if (params.seasonId.isNullOrEmpty()) properties.put("seasonId", "N/A")
        else properties.put("seasonId", params.seasonId)

        if (params.seasonName.isNullOrEmpty()) properties.put("season", "N/A")
        else properties.put("season", params.seasonName)

        if (params.type.isNullOrEmpty()) properties.put("type", "N/A")
        else properties.put("type", params.type)

        if (params.category.isNullOrEmpty()) properties.put("category", "N/A")
        else properties.put("category", params.category)

        if (params.layout.isNullOrEmpty()) properties.put("layout", "N/A")
        else properties.put("layout", params.layout)

        // multiview is checked only for null, so whatever non-null value it holds is sent as is.
        if (params.multiview != null) properties.put("multiview", params.multiview)
        else properties.put("multiview", "N/A")

        return properties
    }

    /**
     * Every reel event gets contentType "reel" first.
     */
    private fun appendStoryProperties(properties: Properties, params: AnalyticsStoryParams): Properties{
        properties.put("contentType", "reel")

        if (params.contentId.isNullOrEmpty()) properties.put("contentId", "N/A")
        else properties.put("contentId", params.contentId)

        // Only contentId falls back on empty; contentTitle, categoryId and categoryName are
        // checked only for null, so an empty title is sent as an empty string.
        if (params.contentTitle != null) properties.put("contentTitle", params.contentTitle)
        else properties.put("contentTitle", "N/A")

        if (params.categoryId != null) properties.put("categoryId", params.categoryId)
        else properties.put("categoryId", "N/A")

        if (params.categoryName != null) properties.put("categoryName", params.categoryName)
        else properties.put("categoryName", "N/A")

        // tags are stored as their toString() text, not as a structured list.
        if (params.tags != null) properties.put("tags", params.tags.toString())
        else properties.put("tags", "N/A")

        return properties
    }

    /**
     * Optional service fields fall back to "N/A", while method and type are required and written
     * unconditionally.
     */
    private fun appendServiceProperties(properties: Properties, serviceId: String?, serviceName: String?, price: String?,
                                        currency: String?, method: String, type: String): Properties {
        if (serviceId.isNullOrEmpty()) properties.put("serviceId", "N/A")
        else properties.put("serviceId", serviceId)

        if (serviceName.isNullOrEmpty()) properties.put("serviceName", "N/A")
        else properties.put("serviceName", serviceName)

        if (price.isNullOrEmpty()) properties.put("price", "N/A")
        else properties.put("price", price)

        if (currency.isNullOrEmpty()) properties.put("currency", "N/A")
        else properties.put("currency", currency)

        properties.put("type", type)
        properties.put("method", method)

        return properties
    }

    /**
     * Sends no event; it only clears the stored session id by writing null through
     * PreferencesManager.
     */
    fun resetAppSession() {
        PreferencesManager.putAppSessionId(null)
    }

    /**
     * Likewise clears the stored device kind without tracking anything.
     */
    fun resetDeviceKind() {
        PreferencesManager.putDeviceKind(null)
    }

    private fun getYear (dateOfBirth: Long?): Int? {
        // A zero timestamp counts as missing, so a dateOfBirth of 0L yields null rather than a
        // 1970-based year.
        if (dateOfBirth == null || dateOfBirth == 0L) return null

        val year: String = DateTimeUtil.formatDateOnlyYear(dateOfBirth)

        // The formatted year is parsed back to Int; any parse exception gives null, which
        // identifyUser reports as "N/A".
        return try {
            year.toInt()
        }catch (e: Exception){
            null
        }
    }

    private fun getGender(profileGender: String?, userGender: String?): String{
        // A profile gender of "N/A" is skipped like an empty one; for example, profileGender "N/A"
        // with userGender "female" returns "female", and with both null the result is "N/A".
        if (!profileGender.isNullOrEmpty() && profileGender != "N/A") return profileGender

        if (userGender.isNullOrEmpty()) return "N/A"
        else return userGender
    }
}

/*
 * Collects the string constants used for Segment analytics: property key names, event names,
 * screen names and the fixed values some properties take. Nothing here runs on its own; callers
 * pass these strings to the analytics client, and the middleware in SegmentSingleton uses the
 * platform value, the not-available value and the common property keys on every track payload.
 * Several values repeat across groups, so the key a value is stored under, not the value alone,
 * tells what it means.
 */
package com.garrilin.analytics.segment

/**
 * Each member is a const val, so the compiler copies its string into every use site; renaming a
 * constant is harmless, but changing a value changes what callers record.
 */
object SegmentConstants {

    /**
     * Written under KEY_PLATFORM on every track payload by appendBaseProperties.
     */
    const val VALUE_PLATFORM = "Android"

    /**
     * Written by appendBaseProperties for country, state, city or zip when the location info is
     * null or that field is null or empty; for example a stored city of "" is recorded as "N/A".
     */
    const val NOT_AVAILABLE = "N/A"

    const val VALUE_SERVICE_METHOD_SUBS = "android-subscription"
    const val VALUE_SERVICE_METHOD_IN_APP = "android-in-app"

    /** PROPERTIES KEYS */
    const val KEY_CREATED_BY_USER_ID = "createdByUserId"
    const val KEY_CREATED_BY_PROFILE_ID = "createdByProfileId"
    const val KEY_ACCOUNT_PROFILE_ID = "accountProfileId"
    const val KEY_TIMES_WATCHED = "timesWatched"
    const val KEY_DURATION = "duration"
    const val KEY_PROGRESS = "progress"
    /**
     * KEY_RESELLER_ID through KEY_PLATFORM, plus KEY_COUNTRY, KEY_STATE, KEY_CITY and KEY_ZIP, are
     * filled on every track payload by SegmentSingleton's middleware, so callers need not set
     * them.
     */
    const val KEY_RESELLER_ID = "resellerId"
    const val KEY_APP_NAME = "appName"
    const val KEY_APP_VERSION = "appVersion"
    const val KEY_APP_SESSION_ID = "appSessionId"
    const val KEY_DEVICE_TYPE = "deviceType"
    const val KEY_LANGUAGE = "lang"
    const val KEY_PLATFORM = "platform"
    const val KEY_MOBILE_USER = "isMobileUser"
    const val KEY_COUNTRY = "country"
    const val KEY_STATE = "state"
    const val KEY_CITY = "city"
    const val KEY_ZIP = "zip"
    const val KEY_TAGS = "tags"
    const val KEY_LAYOUT = "layout"
    const val KEY_LAYOUT_ID = "layoutId"
    const val KEY_CONTENT_TYPE = "contentType"
    const val KEY_CONTENT_ID = "contentId"
    const val KEY_CONTENT_TITLE = "contentTitle"
    const val KEY_SECONDS = "seconds"
    const val KEY_CATEGORY = "category"
    const val KEY_REPORT_TYPE = "reportType"
    const val KEY_REPORT_CATEGORY = "reportCategory"
    const val KEY_MESSAGE = "message"
    const val KEY_TEXT = "text"
    const val KEY_BIRTHDAY = "birthday"
    const val KEY_NAME = "name"
    const val KEY_TITLE = "title"
    /**
     * The key is the bare "id", so putting it in the same properties map as any other "id" entry
     * keeps only the last one written.
     */
    const val KEY_USER_ID = "id"
    const val KEY_LOGIN_TYPE = "loginType"
    const val KEY_OPENED_FROM = "openedFrom"
    const val KEY_MULTIVIEW = "multiview"
    const val KEY_METHOD = "method"
    const val KEY_PRICE = "price"
    const val KEY_CURRENCY = "currency"
    const val KEY_REGISTER_TYPE = "registerType"
    const val KEY_LOGOUT_REASON = "logoutReason"
    const val KEY_SCREEN = "screen"
    const val KEY_SERVICE_ID = "serviceId"
    const val KEY_SERVICE_NAME = "serviceName"
    const val KEY_TYPE = "type"
    const val KEY_ERROR_MESSAGE = "errorMessage"
    const val KEY_ERROR = "error"
    const val KEY_BANNER_NAME = "bannerName"
    const val KEY_BANNER_ID = "bannerId"
    const val KEY_SERIES = "series"
    const val KEY_SERIES_ID = "seriesId"
    const val KEY_SEASON = "season"
    const val KEY_SEASON_ID = "seasonId"
    const val KEY_SECONDS_WATCHED = "secondsWatched"
    const val KEY_AD_NAME = "adName"
    const val KEY_AD_TYPE = "adType"
    const val KEY_ERROR_TYPE = "errorType"
    const val KEY_CATEGORY_NAME = "categoryName"
    const val KEY_CATEGORY_ID = "categoryId"

    /** ERROR TYPE VALUES */
    const val ERROR_TYPE_START = "start"
    const val ERROR_TYPE_PLAYING = "playing"

    /** PROGRESS VALUES */
    const val VALUE_PROGRESS_0_25 = "0%-25%"
    /**
     * Adjacent bucket labels share their boundary, e.g. 25% appears in both of the first two, so
     * the caller that picks a bucket decides where an exact quarter mark lands.
     */
    const val VALUE_PROGRESS_25_50 = "25%-50%"
    const val VALUE_PROGRESS_50_75 = "50%-75%"
    const val VALUE_PROGRESS_75_100 = "75%-100%"

    /** LAYOUT VALUES */
    const val LAYOUT_EPG_FROM_PLAYER = "Player"
    const val LAYOUT_FEATURED_CONTENT = "Featured Content"
    /**
     * LAYOUT_MY_LIST, LAYOUT_SEARCH and LAYOUT_DOWNLOADS equal the matching SEGMENT_SCREEN_
     * values, and LAYOUT_RELATED_CONTENT equals VALUE_RELATED_CONTENT, so comparing a value alone
     * cannot tell which constant produced it.
     */
    const val LAYOUT_MY_LIST = "My List"
    const val LAYOUT_SEARCH = "Search"
    const val LAYOUT_INSIDE_IQ = "Inside IQ"
    const val LAYOUT_NOTIFICATION = "Notification"
    const val LAYOUT_DOWNLOADS = "Downloads"
    const val LAYOUT_DEEP_LINK = "Deep Link"
    const val LAYOUT_RELATED_CONTENT = "Related Content"
    const val LAYOUT_SEASON = "Season"

    /** OPENED_FROM VALUES */
    const val VALUE_OPENED_FROM_MAIN = "main"
    const val VALUE_OPENED_FROM_PLAYER = "player"

    /** Content */
    const val VALUE_CAST = "cast"
    /**
     * Event names are Title Case phrases with spaces, unlike the camelCase property keys;
     * SegmentDebugger writes the event string verbatim as the header line of each log entry.
     */
    const val EVENT_VIDEO_CONTENT_STARTED = "Video Content Started"
    const val EVENT_VIDEO_CONTENT_PLAY_PROGRESS = "Video Content Play Progress"
    const val EVENT_CONTENT_LIKED = "Content Liked"
    const val EVENT_CONTENT_DISLIKED = "Content Disliked"
    const val EVENT_VIDEO_CONTENT_WATCHED = "Video Content Watched"
    const val EVENT_CONTENT_ADDED_TO_WISHLIST = "Content Added to Wishlist"
    const val EVENT_CONTENT_REMOVED_FROM_WISHLIST = "Content Removed from Wishlist"
    const val EVENT_CONTENT_CAST = "Content Cast"
    const val EVENT_SHARE_CONTENT = "Share Content"
    const val EVENT_CONTENT_VIEWED = "Content Viewed"
    const val EVENT_CONTENT_SEARCH = "Content Search"
    const val EVENT_VIDEO_CONTENT_PLAYBACK_INTERRUPTED = "Video Content Playback Interrupted"

    /**
     * Downloads
     * */
    const val EVENT_CONTENT_DOWNLOAD_STARTED = "Content Download Started"
    const val EVENT_CONTENT_DOWNLOAD_COMPLETED = "Content Download Completed"

    /**
     * Ads
     * */
    const val EVENT_AD_FAILED = "Ad Failed"
    const val EVENT_AD_DISPLAYED = "Ad Displayed"
    const val EVENT_AD_REQUESTED = "Ad Requested"

    /**
     * Session
     * */
    const val EVENT_ACTIVE_TIME = "Active Time"

    /**
     * Deep Links and Notifications
     * */
    const val EVENT_OPEN_NOTIFICATION = "Open Notification"

    /**
     * Banners and tabs
     * */
    const val EVENT_CLICK_BANNER = "Click Banner"
    const val EVENT_TAB_CLICKED = "Tab Clicked"

    /***
     * CTV
     */
    const val EVENT_APPROVE_CTV_LOGIN = "Approve CTV Login"

    const val VALUE_RELATED_CONTENT = "Related Content"

    /**
     * Category EPG
     */
    const val CATEGORY_EPG_FROM_PLAYER = "EPG Player"
    /**
     * CATEGORY_EPG_FROM_PLAYER is "EPG Player" while LAYOUT_EPG_FROM_PLAYER is just "Player", so
     * the category and layout strings for the player EPG are not interchangeable.
     */
    const val CATEGORY_EPG_FROM_TAB = "EPG"

    /**
     * Chat GPT
     */
    const val EVENT_CHAT_GPT_OPENED = "Inside Chat GPT Opened"
    /**
     * Both COMMENT_POSTED constants hold strings ending in "Sent", so searches over recorded
     * events must use that word, not the word in the constant's name.
     */
    const val EVENT_CHAT_GPT_COMMENT_POSTED = "Inside Chat GPT Comment Sent"
    const val EVENT_INSIDE_CHAT_OPENED = "Inside Chat Opened"
    const val EVENT_INSIDE_CHAT_COMMENT_POSTED = "Inside Chat Comment Sent"

    /** REELS */

    const val REEL_LIKED = "Reel Liked"
    /**
     * The REEL_ constants and ERROR_UPLOADING_REEL are event names despite lacking the EVENT_
     * prefix; ERROR_UPLOADING_REEL is unrelated to the ERROR_TYPE_ values.
     */
    const val REEL_AMOUNT_WATCHED = "Reel Amount Watched"
    const val REEL_REPORTED = "Reel Reported"
    const val REEL_SHARED = "Reel Shared"
    const val REEL_COMMENT_SENT = "Reel Comment Sent"

    const val REEL_CREATED = "Reel Created"
    const val ERROR_UPLOADING_REEL = "Error Uploading Reel"

    /** Register events */
    const val EVENT_REGISTER_ERROR = "Register Error"
    const val EVENT_REGISTER_SUCCESS = "Register Success"

    /** Login events */
    const val EVENT_LOGIN_SUCCESS = "Login Success"
    const val EVENT_LOGIN_ERROR = "Login Error"
    const val EVENT_LOGOUT = "Logout"

    /** Identify event */
    const val EVENT_IDENTIFY = "Identify"

    /** Screen event */
    const val EVENT_SCREEN = "Screen"

    /** Ecommerce events */
    const val EVENT_BUY_SERVICE_SUCCESS = "Buy Service Success"
    const val EVENT_BUY_SERVICE_ERROR = "Buy Service Error"
    /**
     * This pair and the VALUE_SERVICE_METHOD_ pair each name a subscription case with different
     * strings ("subscription" versus "android-subscription"), so a value from one pair never
     * matches one from the other.
     */
    const val VALUE_TYPE_ONE_TIME = "one-time"
    const val VALUE_TYPE_SUBSCRIPTION = "subscription"

    /** PROPERTIES VALUES BASED ON EVENTS */

    /** ANALYTICS LOGIN PROPERTIES: */
    const val LOGIN_TYPE_AUTO = "Auto Login"
    /**
     * LOGIN_TYPE_VALUE_GMAIL holds "Google", and the auto and skip types lack the VALUE_ infix;
     * the strings, not the names, are what get recorded.
     */
    const val LOGIN_TYPE_VALUE_EMAIL = "Email"
    const val LOGIN_TYPE_VALUE_FACEBOOK = "Facebook"
    const val LOGIN_TYPE_VALUE_GMAIL = "Google"
    const val LOGIN_TYPE_SKIP = "Skip Login"

    /** ANALYTICS LOGOUT PROPERTIES: */
    const val LOGOUT_REASON_MANUAL_LOGOUT = "Manual Logout"
    const val LOGOUT_REASON_DELETE_ACCOUNT = "Delete Account"
    const val LOGOUT_REASON_AUTO_LOGOUT = "Auto Logout"
    const val LOGOUT_REASON_CREATE_ACCOUNT = "Create Account"
    const val LOGOUT_REASON_EXPIRED_REFRESH_TOKEN = "Expired Refresh Token"

    /** Screen analytics */
    const val SEGMENT_SCREEN_SPLASH = "Splash"
    const val SEGMENT_SCREEN_LOGIN = "Login"
    const val SEGMENT_SCREEN_REGISTER = "Register"
    const val SEGMENT_SCREEN_FORGOT_PASSWORD = "Forgot Password"
    const val SEGMENT_SCREEN_HOME = "Home"
    const val SEGMENT_SCREEN_MY_LIST = "My List"
    const val SEGMENT_SCREEN_SEARCH = "Search"
    const val SEGMENT_SCREEN_MENU = "Menu"
    const val SEGMENT_SCREEN_SELECT_PROFILE = "Select Profile"
    const val SEGMENT_SCREEN_CREATE_PROFILE = "Create Profile"
    const val SEGMENT_SCREEN_EDIT_PROFILE = "Edit Profile"
    const val SEGMENT_SCREEN_CHANGE_PASSWORD = "Change Password"
    const val SEGMENT_SCREEN_CHANGE_USER_DETAILS = "Change User Details"
    const val SEGMENT_SCREEN_PRIVACY = "Privacy Policy"
    const val SEGMENT_SCREEN_HELP = "Help"
    /**
     * SEGMENT_SCREEN_NOTIFICATION is plural while LAYOUT_NOTIFICATION is singular, so the two
     * never compare equal even though their names match apart from the prefix.
     */
    const val SEGMENT_SCREEN_NOTIFICATION = "Notifications"
    const val SEGMENT_SCREEN_MY_ACCOUNT = "My Account"
    const val SEGMENT_SCREEN_DOWNLOADS = "Downloads"
    const val SEGMENT_SCREEN_LANGUAGES = "Languages"
    const val SEGMENT_SCREEN_PLANS = "Plans"
    const val SEGMENT_SCREEN_VIDEO_PLAYER = "Video Player"
    const val SEGMENT_SCREEN_TV_CODE = "Login TV Code"
    const val SEGMENT_SCREEN_CONTENT_DETAILS = "Content Details"
    const val SEGMENT_SCREEN_DOWNLOAD_OPTIONS = "Download Options"
    const val SEGMENT_SCREEN_REELS = "Reels"
    const val SEGMENT_SCREEN_CREATE_REEL = "Create Reel"
    const val SEGMENT_SCREEN_TERMS_OF_USE = "Terms Of Use"
    const val SEGMENT_SCREEN_WELCOME = "Welcome"
}

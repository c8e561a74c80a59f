package com.garrilin.utils.constants

object AppConstants {
    // settings-menu tags the settings screen can open (SettingsFragment.onItemClick)
    val SUPPORTED_TAGS = listOf(
        "profile", "wishlist", "inbox", "language", "help", "terms", "privacy", "logout",
        "deleteMyAccount", "downloads", "bible", "services", "shop", "download_options",
        "selfieAds", "my_shorts"
    )
}

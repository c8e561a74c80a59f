package com.garrilin.enums

/**
 * NULL is an ordinary constant, not Kotlin null; _4K's underscore avoids a leading digit.
 */
enum class VideoQuality {
    Low,
    SD, HD, FullHD, _4K, NULL
}

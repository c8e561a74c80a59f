/*
 * One localized name for a setting, keyed by language code.
 */
package com.garrilin.models.app_settings

data class AppSettingsInfo(
    var id: String? = null,
    var name: String? = null,
    val languageCode: String? = null
)

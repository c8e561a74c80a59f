/*
 * Request parameters where reseller id, which stays reassignable, and device type are required and
 * the others may be null.
 */
package com.garrilin.models.tab_layout

data class TabLayoutRequestParams(
    var resellerId: String,
    val deviceType: String,
    val countryCode: String?,
    val languageCode: String?,
    val accountProfileId: String?,
    val developerMode: Boolean?
)

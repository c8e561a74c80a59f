/*
 * Groups nullable color values for the details view as strings, each defaulting to null.
 */
package com.garrilin.models

/**
 * Strings are stored as given; no color parsing happens here.
 */
data class DetailsColors(
    val id: String? = null,
    val backMenuBtnColor: String? = null,
    val detailsTitleColor: String? = null,
    val detailsBackgroundColor: String? = null,
    val detailsDescriptionColor: String? = null,
    val detailsExpandColor: String? = null,
    val detailsMetadataColor: String? = null,
    val detailsIconsActiveColor: String? = null,
    val detailsInactiveColor: String? = null,
    val detailsLockColor: String? = null
)

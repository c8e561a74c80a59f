/*
 * Holds four nullable text fields; @Parcelize generates the Parcelable code for passing in
 * bundles.
 */
package com.garrilin.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataInfo(
    val name: String? = null,
    val description: String? = null,
    val languageCode: String? = null,
    val confirmationDescription: String? = null
) : Parcelable

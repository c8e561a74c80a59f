/*
 * Immutable id-and-url pair; @Parcelize generates the Parcelable code so instances fit in Android
 * Bundles and Intents.
 */
package com.garrilin.models.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThumbnailData(
    val id: String,
    val url: String,
) : Parcelable

/*
 * Wraps an optional size and is made Parcelable by @Parcelize for Android Bundles and Intents.
 */
package com.garrilin.models.stories

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Properties (val size: Int?): Parcelable

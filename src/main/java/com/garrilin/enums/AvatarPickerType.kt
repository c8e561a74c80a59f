/*
 * Two constants that Parcelize lets travel inside a Bundle or Intent.
 */
package com.garrilin.enums

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class AvatarPickerType : Parcelable {
    STANDARD, PROMPT_TO_CONTINUE;
}

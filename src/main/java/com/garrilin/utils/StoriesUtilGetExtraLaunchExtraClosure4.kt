/*
 * Supplies a Bundle with ENABLE_RECORDING_WITHOUT_MASK set to true.
 */
package com.garrilin.utils

import android.os.Bundle
import androidx.core.os.bundleOf

internal object StoriesUtilGetExtraLaunchExtraClosure4 : () -> Bundle {
    override fun invoke(): Bundle = bundleOf("ENABLE_RECORDING_WITHOUT_MASK" to true)
}

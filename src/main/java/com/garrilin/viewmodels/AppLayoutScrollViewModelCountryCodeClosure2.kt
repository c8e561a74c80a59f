package com.garrilin.viewmodels

import com.garrilin.utils.PreferencesManager

/**
 * Supplies the stored country code, or null when none is stored.
 */
internal object AppLayoutScrollViewModelCountryCodeClosure2 : () -> String? {
    /**
     * An empty stored code becomes null, so callers never receive "".
     */
    override fun invoke(): String? =
        PreferencesManager.getCountryCode().takeIf { it.isNotEmpty() }
}

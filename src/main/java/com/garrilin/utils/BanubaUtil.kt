/*
 * Initializes the BanubaManager singleton with a token that has its spaces removed.
 */
package com.garrilin.utils

import unnamed.BanubaManager

object BanubaUtil {

    /**
     * A non-empty argument wins. A null or empty argument falls back to the reseller's stored key.
     */
    fun initializeBanuba(apiToken: String?) {
            if(!apiToken.isNullOrEmpty()) {
                val token = apiToken.replace(" ","")
                BanubaManager.getInstance().initialize(token)
            } else {
                initializeBanuba()
            }
        }

    fun initializeBanuba() {
            val reseller = PreferencesManager.getFullReseller()
            val token = reseller?.banubaAPIKey?.apiKey
            if (!token.isNullOrEmpty()) {
                val apiToken = token.replace(" ","")
                BanubaManager.getInstance().initialize(apiToken)
            } else {
                // Initialization still runs when no stored key exists.
                BanubaManager.getInstance().initialize("")
            }
        }
}

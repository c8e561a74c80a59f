/*
 * Describes a purchasable plan: price, currency, in-app product id, payment type, purchase and
 * expiry state, plus store title, description and price fields that stay mutable. Its localized
 * text sits in a list of PlansInfo, and getPackagePlanInfos picks the entry for the language
 * stored in PreferencesManager.
 */
package com.garrilin.models.subscription

import com.garrilin.utils.PreferencesManager
import java.io.Serializable
import java.util.Locale

data class PlansInfoSimplified(var id: String? = null,
                          val packagePlanInfos: List<PlansInfo>? = null,
                          val price: Long? = null,
                          val currency: String? = null,
                          val googleInAppProductId: String? = null,
                          val paymentType: String? = null,
                          var expiration_date: Long = 0,
                          val purchasedByUser: Boolean = false,
                          var storeTitle: String? = null,
                          var storeDesc: String? = null,
                          var storePriceAndCurrency: Pair<String?, String?>? = null,
                          var platform: String? = null,
                          var cancelingDate: Long? = null) : Serializable {



    // Picks the plan info in the selected language, falling back to the first one
    private fun getPlanInfo(planInfos: List<PlansInfo>): PlansInfo? {
        val lang = PreferencesManager.getSelectedLanguage()
        // An empty list gives null instead of an index error.
        if (planInfos.isNotEmpty()) {
            planInfos.forEach { planInfo ->
                if (planInfo.languageCode == lang.uppercase(Locale.ROOT) || planInfo.languageCode == lang.lowercase(Locale.ROOT)) {
                    return planInfo
                }
            }
            return planInfos[0]
        }
        return null
    }

    fun getPackagePlanInfos(): PlansInfo? {
        // Throws NullPointerException when packagePlanInfos is null.
        return getPlanInfo(packagePlanInfos!!)
    }
}

/*
 * Wraps a Play Billing Purchase with price, currency and item name. isFreeTrial defaults to false.
 */
package com.garrilin.models

import com.android.billingclient.api.Purchase

class PurchaseInfo(
    val purchase: Purchase,
    val isFreeTrial: Boolean = false,
    val priceInMicro: Long?,
    val currency: String,
    val adminItemName: String
) {
}

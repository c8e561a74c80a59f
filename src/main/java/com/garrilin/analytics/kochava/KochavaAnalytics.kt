/*
 * Declares the operations a Kochava backend must offer: starting the SDK, reporting support,
 * registering the push token, and sending login, subscribe, purchase and registration events.
 */
package com.garrilin.analytics.kochava

import android.content.Context
import com.garrilin.models.PurchaseInfo

interface KochavaAnalytics {

    fun init(context: Context, id: String)

    /**
     * Lets callers tell a real backend from a logging-only one.
     */
    fun isSupported(): Boolean

    fun sendLoginEvent(username: String?)

    fun sendFCMToken(token: String)

    fun sendSubscribeEvent(purchaseInfo: PurchaseInfo)

    fun sendPurchaseEvent(purchaseInfo: PurchaseInfo)

    fun sendRegisterEvent(type: String)
}

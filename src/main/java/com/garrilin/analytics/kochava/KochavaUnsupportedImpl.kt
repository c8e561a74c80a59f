/*
 * Stands in when the Kochava SDK is not used: every method only writes a verbose log under
 * Kochava.TAG, and the SDK is never started and no event is sent. isSupported reports false, so
 * callers can tell this from the real implementation.
 */
package com.garrilin.analytics.kochava

import android.content.Context
import android.util.Log
import com.garrilin.models.PurchaseInfo

class KochavaUnsupportedImpl : KochavaAnalytics {

    /**
     * Nothing is started here, so the other methods must not expect an initialised tracker.
     */
    override fun init(context: Context, id: String) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - sdk not initialized")
    }

    /**
     * Always returns false, after logging that the SDK is unsupported.
     */
    override fun isSupported(): Boolean {
        Log.v(Kochava.TAG, "Kochava SDK is not supported")
        return false
    }

    override fun sendLoginEvent(username: String?) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - login event not sent")
    }

    override fun sendFCMToken(token: String) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - token not sent")
    }

    override fun sendSubscribeEvent(purchaseInfo: PurchaseInfo) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - subscribe event not sent")
    }

    override fun sendPurchaseEvent(purchaseInfo: PurchaseInfo) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - purchase event not sent")
    }

    override fun sendRegisterEvent(type: String) {
        Log.v(Kochava.TAG, "Kochava SDK is not supported - register event not sent")
    }

}

/*
 * Acts as the single entry point for Kochava analytics calls and forwards each one to a
 * KochavaAnalytics implementation. The implementation is created lazily on first use and is always
 * KochavaUnsupportedImpl, so every call here only writes a verbose log line.
 */
package com.garrilin.analytics.kochava

import android.content.Context
import com.garrilin.models.PurchaseInfo

object Kochava {

    /**
     * Internal so both implementations log under the same tag.
     */
    internal const val TAG = "Kochava"

    /**
     * The implementation is fixed here; switching to KochavaSupportedImpl would send real SDK
     * events from every method below.
     */
    private val kochavaAnalytics: KochavaAnalytics by lazy {
        KochavaUnsupportedImpl()
    }

    fun init(context: Context, id: String) {
        kochavaAnalytics.init(context, id)
    }

    fun sendSubscribeEvent(purchaseInfo: PurchaseInfo) {
        kochavaAnalytics.sendSubscribeEvent(purchaseInfo)
    }

    fun sendLoginEvent(username: String?) {
        kochavaAnalytics.sendLoginEvent(username)
    }

    fun sendRegisterEvent(registerMethod: String) {
        kochavaAnalytics.sendRegisterEvent(registerMethod)
    }

    fun sendFCMToken(token: String){
        kochavaAnalytics.sendFCMToken(token)
    }

}

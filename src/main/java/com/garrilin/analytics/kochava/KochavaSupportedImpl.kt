/*
 * Sends real events through the Kochava Tracker SDK; init must start the tracker before any event
 * is sent. The subscribe and purchase methods read the stored user id and the purchase's
 * micro-unit price, convert the price to a whole-currency amount, and attach the Google Play
 * receipt. Login and registration events carry only a name or registration method.
 */
package com.garrilin.analytics.kochava

import android.content.Context
import android.util.Log
import com.kochava.tracker.Tracker
import com.kochava.tracker.engagement.Engagement
import com.kochava.tracker.events.Event
import com.kochava.tracker.events.EventType
import com.garrilin.models.PurchaseInfo
import com.garrilin.utils.PreferencesManager

class KochavaSupportedImpl: KochavaAnalytics {

    override fun init(context: Context, id: String) {
        Log.v(Kochava.TAG, "initializing Kochava SDK with id $id")
        Tracker.getInstance().startWithAppGuid(context, id)
    }

    override fun sendFCMToken(token: String) {
        Engagement.getInstance().registerPushToken(token)
    }

    override fun sendSubscribeEvent(purchaseInfo: PurchaseInfo) {
        // Both the stored user id and the price are required; if either is null the event is
        // dropped silently.
        val userId = PreferencesManager.getUser()?.id ?: return
        val price = purchaseInfo.priceInMicro ?: return
        // Links the user id as "Subscriber ID" before sending, so the identity is registered ahead
        // of the event.
        Tracker.getInstance().registerIdentityLink("Subscriber ID", userId)
        // Prices arrive in millionths of the currency unit: 4990000 becomes 4.99.
        val priceForEvent = price / 1000000.0
        // A price of zero marks a free trial start, so 0 micros sends START_TRIAL and anything
        // else sends SUBSCRIBE.
        val event = if (priceForEvent == 0.0) {
            Event.buildWithEventType(EventType.START_TRIAL)
        } else {
            Event.buildWithEventType(EventType.SUBSCRIBE)
        }
        event.setPrice(priceForEvent)
        event.setCurrency(purchaseInfo.currency)
        event.setUserId(userId)
        // Uses the purchase's original JSON and signature as the receipt.
        event.setGooglePlayReceipt(purchaseInfo.purchase.originalJson, purchaseInfo.purchase.signature)
        event.setName(purchaseInfo.adminItemName)
        event.send()
    }

    /**
     * Same null checks and price conversion as sendSubscribeEvent, but always sends PURCHASE and
     * registers no identity link.
     */
    override fun sendPurchaseEvent(purchaseInfo: PurchaseInfo) {
        val userId = PreferencesManager.getUser()?.id ?: return
        val price = purchaseInfo.priceInMicro ?: return

        val priceForEvent = price / 1000000.0
        val event = Event.buildWithEventType(EventType.PURCHASE)
        event.setPrice(priceForEvent)
        event.setCurrency(purchaseInfo.currency)
        event.setUserId(userId)
        event.setGooglePlayReceipt(purchaseInfo.purchase.originalJson, purchaseInfo.purchase.signature)
        event.setName(purchaseInfo.adminItemName)
        event.send()
    }

    override fun sendLoginEvent(username: String?) {
        val event = Event.buildWithEventName("Login")
        // A null username still sends the Login event, just without a user name.
        username?.let { event.setUserName(it) }
        event.send()
    }

    override fun sendRegisterEvent(type: String) {
        val event = Event.buildWithEventType(EventType.REGISTRATION_COMPLETE)
        event.setRegistrationMethod(type)
        event.send()
    }

    override fun isSupported(): Boolean {
        return true
    }
}

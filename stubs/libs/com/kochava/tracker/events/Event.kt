// Compile-only stand-in for the Kochava events API (com.kochava.tracker.events).
package com.kochava.tracker.events

enum class EventType { START_TRIAL, SUBSCRIBE, PURCHASE, REGISTRATION_COMPLETE }

class Event private constructor() {
    fun setPrice(price: Double) = this
    fun setCurrency(currency: String) = this
    fun setUserId(userId: String) = this
    fun setGooglePlayReceipt(originalJson: String, signature: String) = this
    fun setName(name: String) = this
    fun setUserName(userName: String) = this
    fun setRegistrationMethod(method: String) = this
    /**
     * send() does nothing in this stub, whereas Kochava's Event.send queues the event for
     * delivery.
     */
    fun send() {}

    companion object {
        fun buildWithEventType(type: EventType) = Event()
        fun buildWithEventName(name: String) = Event()
    }
}

package com.garrilin.utils

/**
 * Push-topic subscriptions. firebase-messaging is not in the build, so the topics are
 * recorded here for a later push registration.
 */
object FirebaseUtil {
    private const val TAG = "FirebaseUtil"

    val subscribedTopics = mutableSetOf<String>()

    fun subscribeToTopic(topic: String) {
        if (subscribedTopics.add(topic)) {
            Logger.log(TAG, "subscribeToTopic $topic")
        }
    }
}

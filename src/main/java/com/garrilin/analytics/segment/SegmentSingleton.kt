/*
 * Builds and holds the one Segment Analytics client, with a source middleware that adds shared
 * app, device and location properties to each track payload before it goes out. createInstance
 * must run before getInstance, whose !! otherwise throws. Identify, screen and other non-track
 * payloads pass through unchanged.
 */
package com.garrilin.analytics.segment

import android.content.Context
import com.segment.analytics.Analytics
import com.segment.analytics.Middleware
import com.segment.analytics.Properties
import com.segment.analytics.integrations.TrackPayload
import com.garrilin.application.AppController
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.makeSentenceCased
import com.garrilin.utils.toFirstLetterUppercase

class SegmentSingleton {

    companion object {
        private var analytics: Analytics? = null

        /**
         * Builds a new Properties from the event's own entries, appends the common ones, rebuilds
         * the payload from it and forwards that instead of the original.
         */
        private val addCommonPropertiesMiddleware = Middleware { chain ->
            val action = chain.payload()
            if (action is TrackPayload) {
                val base = action.properties()
                val newProps = Properties()
                // copy the event properties into a mutable map before adding the common ones
                for (k in base.keys) {
                    newProps.put(k, base[k])
                }
                // Common keys are written after the event's entries, so an event property named
                // "platform" or "zip", for example, is replaced.
                appendBaseProperties(newProps)
                val newEditedProperties: Properties = newProps
                val modifiedAction = action.toBuilder().properties(newEditedProperties).build()
                chain.proceed(modifiedAction)
            } else {
                chain.proceed(action)
            }
        }

        fun getInstance(): Analytics {
            return analytics!!
        }

        fun createInstance(context: Context, segmentKey: String) {
            analytics = Analytics.Builder(context, segmentKey)
                    .useSourceMiddleware(addCommonPropertiesMiddleware)
                    .trackApplicationLifecycleEvents().build()
            // Also registers this client as the library-wide singleton, so Analytics.with(context)
            // returns it.
            Analytics.setSingletonInstance(analytics)
        }

        private fun appendBaseProperties(properties: Properties): Properties {
            // Reseller id and app version are literals here, not read from the build or
            // preferences.
            properties.put(SegmentConstants.KEY_RESELLER_ID, "YOUR_RESELLER_ID")
            properties.put(SegmentConstants.KEY_APP_NAME, AppController.appName)
            properties.put(SegmentConstants.KEY_APP_VERSION, "30.31")
            properties.put(SegmentConstants.KEY_APP_SESSION_ID, PreferencesManager.getAppSessionId())
            properties.put(SegmentConstants.KEY_DEVICE_TYPE, PreferencesManager.getDeviceKind().toFirstLetterUppercase())
            properties.put(SegmentConstants.KEY_LANGUAGE, PreferencesManager.getSelectedLanguage())
            properties.put(SegmentConstants.KEY_PLATFORM, SegmentConstants.VALUE_PLATFORM)
            val locationInfo = PreferencesManager.getLocationInfo()
            // The safe call makes isNullOrEmpty true for a null locationInfo as well as for a null
            // or empty field, so the !! in the other branch cannot hit null; a null locationInfo
            // yields "N/A" for all four fields.
            if (!locationInfo?.country.isNullOrEmpty()) {
                properties.put(SegmentConstants.KEY_COUNTRY, locationInfo!!.country!!.makeSentenceCased())
            } else {
                properties.put(SegmentConstants.KEY_COUNTRY, SegmentConstants.NOT_AVAILABLE)
            }

            if (!locationInfo?.state.isNullOrEmpty()) {
                properties.put(SegmentConstants.KEY_STATE, locationInfo!!.state!!.makeSentenceCased())
            } else {
                properties.put(SegmentConstants.KEY_STATE, SegmentConstants.NOT_AVAILABLE)
            }

            if (!locationInfo?.city.isNullOrEmpty()) {
                properties.put(SegmentConstants.KEY_CITY, locationInfo!!.city!!.makeSentenceCased())
            } else {
                properties.put(SegmentConstants.KEY_CITY, SegmentConstants.NOT_AVAILABLE)
            }

            if (!locationInfo?.PostalCode.isNullOrEmpty()) {
                // The zip is stored as given, while country, state and city go through
                // makeSentenceCased.
                properties.put(SegmentConstants.KEY_ZIP, locationInfo!!.PostalCode)
            } else {
                properties.put(SegmentConstants.KEY_ZIP, SegmentConstants.NOT_AVAILABLE)
            }
            return properties
        }
    }
}

/*
 * Supplies the Cast framework with its options. The receiver application id comes from a string
 * resource, and both the media notification and the expanded controller open
 * ExpandedControlsActivity.
 */
package com.garrilin.player.cast

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.garrilin.R
import com.garrilin.expandedcontrols.ExpandedControlsActivity

class CastOptionsProvider : OptionsProvider {

    public override fun getCastOptions(context: Context): CastOptions {
        // The notification options are built first because the media options hold them, and the
        // media options in turn go into the final CastOptions.
        val notificationOptions = NotificationOptions.Builder()
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()
        val mediaOptions = CastMediaOptions.Builder()
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

        return CastOptions.Builder()
            .setReceiverApplicationId(context.getString(R.string.cast_id))
            .setCastMediaOptions(mediaOptions)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the default Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider>? {
        return null
    }

}

/*
 * Reads system bar heights, screen height and a phone-or-tablet class from Android resources, and
 * registers the device with the backend. sendUserDevice is the only network path here. It needs a
 * push token already stored in PreferencesManager, then sends package, version, device id, model,
 * OS release and the kind from getDeviceKind on an IO coroutine. getDeviceKind also writes its
 * result to PreferencesManager on every call.
 */
package com.garrilin.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import com.garrilin.api.RetrofitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID

object DeviceUtil {

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    private fun systemDimension(context: Context, name: String): Int {
        // getIdentifier returns 0 when the platform has no such dimen, so the result falls back to
        // 0 pixels instead of failing.
        val id = context.resources.getIdentifier(name, "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun getStatusBarHeight(context: Context) = systemDimension(context, "status_bar_height")

    fun getNavBarHeight(context: Context) = systemDimension(context, "navigation_bar_height")

    fun getScreenHeight(context: Context) = context.resources.displayMetrics.heightPixels

    // the device type the backend knows: "tablet" or "mobile"
    fun getDeviceKind(context: Context): String {
        // `and` binds tighter than `>=`, so only the size bits are compared. Large and xlarge
        // layouts count as "tablet"; small and normal count as "mobile".
        val kind = if (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >=
            Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "mobile"
        PreferencesManager.putDeviceKind(kind)
        return kind
    }

    fun generateDeviceId(): String = UUID.randomUUID().toString()

    // registers this device and its push token with the backend
    fun sendUserDevice(context: Context) {
        // Without a stored token nothing is sent and no coroutine is started.
        val token = PreferencesManager.getFCMToken() ?: return
        val appContext = context.applicationContext
        CoroutineScope(Dispatchers.IO).launch {
            RetrofitManager.getInstance().apiAuthInterface.sendDeviceFull(
                appContext.packageName,
                AppUtil.getVersionCode(appContext).toInt().toString(),
                PreferencesManager.getDeviceId() ?: generateDeviceId(),
                token,
                "${Build.MANUFACTURER} ${Build.MODEL}",
                "android",
                Build.VERSION.RELEASE,
                token,
                getDeviceKind(appContext)
            )
        }
    }
}

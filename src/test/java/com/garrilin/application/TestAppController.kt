package com.garrilin.application

import android.Manifest
import android.content.ContentProvider
import android.content.pm.PackageManager
import com.segment.analytics.Analytics
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

// the app as a phone installs and starts it: the normal permissions of the manifest are granted, its content
// providers start before it, and each test is a fresh process, so no analytics client of a previous test remains
class TestAppController : AppController() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        (Analytics::class.java.getDeclaredField("INSTANCES").apply { isAccessible = true }.get(null) as MutableList<*>).clear()
        Analytics::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it)
        }
        super.onCreate()
    }
}

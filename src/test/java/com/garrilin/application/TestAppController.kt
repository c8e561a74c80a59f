package com.garrilin.application

import android.Manifest
import org.robolectric.Shadows.shadowOf

// the app as a phone installs it: the normal permissions of the manifest are granted before it starts
class TestAppController : AppController() {
    override fun onCreate() {
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE)
        super.onCreate()
    }
}

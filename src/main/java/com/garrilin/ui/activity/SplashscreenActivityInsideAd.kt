package com.garrilin.ui.activity

import android.view.View

// the splash ad takes over the screen while it plays, and the app moves on when it stops
internal fun onInsideAdLoaded(activity: SplashscreenActivity) {
    activity.binding.splashInsideAdView.visibility = View.VISIBLE
    activity.binding.splashVideo.visibility = View.GONE
}

internal fun onInsideAdStop(activity: SplashscreenActivity) {
    activity.binding.splashInsideAdView.visibility = View.GONE
    activity.adFinished.postValue(true)
}

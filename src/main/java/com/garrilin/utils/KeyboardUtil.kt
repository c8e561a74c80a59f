/*
 * Shows or hides the soft keyboard for an activity. Each call builds a fresh insets controller on
 * the activity's window and decor view, so no state is kept between calls.
 */
package com.garrilin.utils

import android.app.Activity
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

object KeyboardUtil {

    fun hideKeyboard(activity: Activity) {
        val windowInsetsController =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        // Only the IME inset type is targeted, so the system bars keep their current visibility.
        windowInsetsController.hide(WindowInsetsCompat.Type.ime())
    }

    fun showKeyboard(activity: Activity) {
        val windowInsetsController =
            WindowInsetsControllerCompat(activity.window, activity.window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.ime())
    }
}

/*
 * Gives every screen shared dialog helpers, logout and a grid column count, and makes subclasses
 * fill their texts from the downloaded string map. populateTexts runs in onPostCreate, after
 * onCreate and onStart, so subclass views must already exist by then.
 */
package com.garrilin.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.player.liveplayer.LivePlayerSignalReceiver
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.utils.PreferencesManager

abstract class BaseActivity : AppCompatActivity() {

    abstract fun populateTexts()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        populateTexts()
    }

    fun showCustomDialog(title: String?, message: String? = null, icon: Int? = null, firstButtonText: String? = null,
                         secondButtonText: String? = null, cancelable: Boolean? = true, button_one_click: (() -> Unit)? = null,
                         button_two_click: (() -> Unit)? = null): CustomDialog {
        val dialog = CustomDialog.newInstance(title, message, icon, firstButtonText, secondButtonText, cancelable, button_one_click, button_two_click)
        dialog.show(supportFragmentManager, "custom_dialog_tag")
        // The dialog is returned so that callers can dismiss it or keep a reference to it.
        return dialog
    }

    fun showServerErrorDialog(onOk: (() -> Unit)? = null) {
        showCustomDialog(
            AppController.stringsMap["server_error"],
            AppController.stringsMap["please_try_again"],
            R.drawable.error_dialog_icon,
            AppController.stringsMap["ok"], null, true, onOk)
    }

    fun showErrorDialog() {
        // This dialog is not cancelable and uses the bundled resource only when the key is
        // missing. showNetworkErrorDialog also treats an empty value as missing.
        showCustomDialog(
            AppController.stringsMap["something_went_wrong"] ?: getString(R.string.network_error), null,
            R.drawable.error_dialog_icon, getString(R.string.ok_), null, false)
    }

    fun loginFailedDialog() {
        showCustomDialog(AppController.stringsMap["login_failed"],
            AppController.stringsMap["something_went_wrong"],
            R.drawable.error_dialog_icon)
    }

    /**
     * Logs the analytics event, resets live player signals and tells any open player activity, by
     * local broadcast, to finish. It then clears stored preferences and opens sign-in, and
     * finishAffinity closes this activity together with those below it in the task that share its
     * affinity.
     */
    fun logout(reason: String) {
        SegmentEvents.logout(reason)
        LivePlayerSignalReceiver.resetALl()
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("finish_player_activity"))
        PreferencesManager.logout()
        startActivity(Intent(this, SignInActivity::class.java))
        finishAffinity()
    }

    fun gridColumnsHelper(): Int {
        // screenSize comes from resources chosen by configuration qualifiers; for example
        // "large-land" gives 7 columns and any value not listed gives 4.
        return when (getString(R.string.screenSize)) {
            "xlarge", "normal-land" -> 6
            "large", "small-land" -> 5
            "small" -> 3
            "large-land" -> 7
            else -> 4
        }
    }

    fun showNetworkErrorDialog() {
        val msg = AppController.stringsMap["no_internet_connection"]
        showCustomDialog(
            if (!msg.isNullOrEmpty()) msg else getString(R.string.network_error), null, R.drawable.wi_fi,
            getString(R.string.ok_), null, false
        )
    }
}

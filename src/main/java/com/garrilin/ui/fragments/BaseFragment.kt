/*
 * Base class for the app's fragments, which bundles shared dialog, logout, bundle-reading and
 * layout helpers. After the view exists, onViewCreated calls populateTexts so each subclass fills
 * in its labels, mostly from AppController.stringsMap. Both dialog helpers show through
 * parentFragmentManager under a fixed tag. Logout runs a fixed sequence: it stops playback on the
 * server while the stored token can still be read, clears the session, then restarts at sign-in.
 */
package com.garrilin.ui.fragments

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.garrilin.R
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.enums.TopBarType
import com.garrilin.player.ExoPlayerSingleton
import com.garrilin.player.PlayerViewModel
import com.garrilin.player.liveplayer.LivePlayerSignalReceiver
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.dialogs.InputDialog
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager

import java.io.Serializable

abstract class BaseFragment : Fragment() {

    abstract fun populateTexts()

    /**
     * Returns an empty plain View so that subclasses without a layout still meet the non-null
     * return type; subclasses with a binding override this.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return View(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so bindings inflated in a subclass's onCreateView already exist when
        // the subclass sets its texts.
        populateTexts()
    }

    fun showCustomDialog(title: String?, message: String? = null, icon: Int? = null, firstButtonText: String? = null,
                             secondButtonText: String? = null, cancelable: Boolean? = true, button_one_click: (() -> Unit)? = null,
                             button_two_click: (() -> Unit)? = null): CustomDialog {
        // All arguments pass straight through; cancelable defaults to true and both click
        // callbacks default to none.
        val dialog = CustomDialog.newInstance(title, message, icon, firstButtonText, secondButtonText, cancelable, button_one_click, button_two_click)
        dialog.show(parentFragmentManager, "custom_dialog_tag")
        // The dialog is returned so the caller can keep it, for example to dismiss it later.
        return dialog
    }

    fun showInputDialog(title: String?,
                       button: String? = null,
                       secondButton: String? = null,
                       inputHint: String? = null,
                       maxPinLength: Int = 0,
                       targetFragment: Fragment,
                       isCancelable: Boolean = true): InputDialog {


        val dialog = InputDialog.newInstance(title, button, secondButton, inputHint,maxPinLength)

        // Request code 1 links the dialog to targetFragment so that the dialog can send its result
        // there.
        dialog.setTargetFragment(targetFragment, 1)

        dialog.isCancelable = isCancelable

        dialog.show(parentFragmentManager, "input_dialog_tag")
        return dialog
    }

    fun showServerErrorDialog() {
        // A key missing from stringsMap yields null, which is passed on unchanged.
        showCustomDialog(
                AppController.stringsMap["server_error"],
                AppController.stringsMap["please_try_again"],
                R.drawable.error_dialog_icon,
                AppController.stringsMap["ok"])
    }

    fun loginFailedDialog() {
        // No button text is given, so firstButtonText keeps its null default.
        showCustomDialog(AppController.stringsMap["login_failed"],
            AppController.stringsMap["something_went_wrong"],
            R.drawable.error_dialog_icon)
    }

    fun logout(reason: String) {
        SegmentEvents.logout(reason)
        LivePlayerSignalReceiver.resetALl()
        // This must run before PreferencesManager.logout, because it reads the access token,
        // device id and profile from preferences.
        sendStopPlayerEvent()
        val intent = Intent("finish_player_activity")
        // Any local receiver registered for "finish_player_activity" can close the player screen.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        PreferencesManager.logout()
        startActivity(Intent(requireContext(), SignInActivity::class.java))
        // finishAffinity closes this task's activities, so back navigation cannot return past
        // sign-in.
        activity?.finishAffinity()
    }

    private fun sendStopPlayerEvent() {
        val context = requireContext()
        val exo = ExoPlayerSingleton.getInstance(context)
        // This ViewModel is scoped to this fragment, not to the activity.
        val viewModel: PlayerViewModel = ViewModelProvider(this).get(PlayerViewModel::class.java)
        val token = PreferencesManager.getToken()
        val access_token = token?.access_token
        // Nothing is reported unless both a player instance and an access token exist.
        if (exo.player != null && access_token != null) {
            val player = exo.player
            val position = DateTimeUtil.millisecondsToSeconds(player!!.currentPosition)
            // The raw token is formatted into the access_token_string resource before it is sent.
            val accessToken = resources.getString(R.string.access_token_string, access_token)
            val deviceKind = DeviceUtil.getDeviceKind(requireContext())
            val deviceId = PreferencesManager.getDeviceId()
            val profile = PreferencesManager.getLastLoggedInAccountProfile()
            val profileId = profile?.id
            viewModel.stopActivePlayer(
                accessToken,
                deviceKind,
                position,
                deviceId ?: "",
                profileId)
        }
    }

    /**
     * On API 33 (TIRAMISU) and newer, the type-checked lookup is used; older versions use an
     * unchecked cast. An absent key yields null.
     */
    fun <T : Serializable> Bundle.serializable(name : String, clazz: Class<T>): T? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSerializable(name, clazz)
        } else {
            getSerializable(name) as T?
        }
    }

    fun <T: Parcelable> Bundle.parcelable(key: String, clazz: Class<T>): T? = when {
        Build.VERSION.SDK_INT >= 33 -> getParcelable(key, clazz)
        else -> @Suppress("DEPRECATION") getParcelable(key)
    }


    /**
     * screenSize resolves through resource qualifiers. For example, "large-land" gives 7, "small"
     * gives 3, and an unlisted value such as "normal" falls through to 4.
     */
    fun gridColumnsHelper(): Int {
        return if ((resources.getString(R.string.screenSize) == "xlarge") ||
            (resources.getString(R.string.screenSize) == "normal-land")) {
            6
        } else if ((resources.getString(R.string.screenSize) == "large") ||
            (resources.getString(R.string.screenSize) == "small-land")) {
            5
        } else if (resources.getString(R.string.screenSize) == "small") {
            3
        } else if (resources.getString(R.string.screenSize) == "large-land") {
            7
        }else
            4
    }

    fun showNetworkErrorDialog() {
        val msg = AppController.stringsMap["no_internet_connection"]
        // Falls back to the bundled network_error resource when the key is missing or empty;
        // either way the dialog cannot be cancelled and has no second button.
        if(!msg.isNullOrEmpty()) {
            showCustomDialog(
                msg, null, R.drawable.wi_fi,
                getString(R.string.ok_), null, false
            )
        }else{
            showCustomDialog(
                getString(R.string.network_error), null, R.drawable.wi_fi,
                getString(R.string.ok_), null, false
            )
        }
    }

    fun topBarType(fromScreen: String?):TopBarType {
        // Only "from_screen_main" selects the main bar; null and any other value give the settings
        // bar.
        return when (fromScreen) {
            "from_screen_main" -> TopBarType.MAIN_TOP_BAR
            "from_screen_settings" -> TopBarType.SETTINGS_TOP_BAR
            else -> TopBarType.SETTINGS_TOP_BAR
        }
    }
}

package com.garrilin

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.garrilin.application.AppController
import com.garrilin.models.reseller.Reseller
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.fragments.settings.SettingsBaseFragment
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.PreferencesManager
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@Config(qualifiers = "h2000dp")
class SettingsTest : BackendTest() {
    private val menu = """[{"tag":"profile","title":"Account"},{"tag":"language","title":"Language"},{"tag":"bible","title":"Bible"},
        {"tag":"help","title":"Help"},{"tag":"download_options","title":"Download options"},{"tag":"login_code_new_menu","title":"TV code"},
        {"tag":"deleteMyAccount","title":"Delete account"},{"tag":"logout","title":"Sign out"}]"""

    @Before
    fun bootstrapFirst() = bootstrap()

    // Signs a seeded user in on its main profile, with the reseller's menu (the full reseller the main screen loads)
    private fun signInWithMenu(username: String, password: String, skip: Boolean = false) {
        signIn(username, password)
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.mainProfile == true })
        PreferencesManager.putLoggedWithSkip(skip)
        val reseller = server.state().getAsJsonObject("reseller").deepCopy()
        reseller.add("appSettings", JsonParser.parseString(menu).asJsonArray.onEach { it.asJsonObject.addProperty("parentSettingId", "menu") })
        reseller.add("helps", JsonParser.parseString("""[{"id":"h1","question":"How do I download?","answer":"Tap the arrow.","languageCode":"en"}]"""))
        PreferencesManager.setFullReseller(DefaultGson.getInstance().fromJson(reseller, Reseller::class.java))
    }

    private fun settings(): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Garrilin)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsBaseFragment()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    // Taps the shown view with this text (or its nearest clickable parent)
    private fun tap(activity: AppCompatActivity, text: String) {
        shadowOf(Looper.getMainLooper()).idle()
        var view = find(activity.window.decorView, text) ?: error("no '$text' in ${texts(activity.window.decorView)}")
        while (!view.hasOnClickListeners() && view.parent is View) view = view.parent as View
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dialogTitle(activity: AppCompatActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment? ?: return null
        return dialog.view?.findViewById<TextView>(R.id.error_dialog_title)?.text?.toString()
    }

    private fun awaitDialog(activity: AppCompatActivity, key: String) {
        waitFor { dialogTitle(activity) == AppController.stringsMap[key] }
    }

    private fun dialogButton(activity: AppCompatActivity, id: Int) {
        (activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment).requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : Fragment> top(activity: AppCompatActivity): T =
        activity.supportFragmentManager.fragments.last { it is T } as T

    // J71: two questions get the stand-in's answers and land in the profile's history; clearing empties both
    @Test
    fun insideIqAnswersAndClearsHistory() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        com.garrilin.ui.fragments.inside_iq.InsideIQBottomSheetFragment().show(activity.supportFragmentManager, "iq")
        shadowOf(Looper.getMainLooper()).idle()
        val iq = top<com.garrilin.ui.fragments.inside_iq.InsideIQBottomSheetFragment>(activity).childFragmentManager.fragments.first().requireView()
        val list = iq.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.inside_iq_messages_rv)
        for ((i, question) in listOf("What is new?", "Any comedies?").withIndex()) {
            iq.findViewById<EditText>(R.id.inside_iq_user_message_input).setText(question)
            iq.findViewById<View>(R.id.inside_iq_send_button).performClick()
            waitFor { list.adapter!!.itemCount == 2 * i + 2 }
        }
        assertTrue(texts(iq).contains("You asked: Any comedies?"))
        assertEquals(4, server.state().getAsJsonObject("insideIq").getAsJsonArray("p1/").size())
        iq.findViewById<View>(R.id.inside_iq_more_icon).performClick()
        val popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.getItem(0))
        waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(0, server.state().getAsJsonObject("insideIq").getAsJsonArray("p1/").size())
    }

    // J73: help lists the reseller's answers in the user's language; download options keep the choices
    @Test
    fun helpAndDownloadOptions() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Help")
        assertTrue(texts(activity.window.decorView).contains("How do I download?"))
        tap(activity, "Download options")
        activity.findViewById<android.widget.CompoundButton>(R.id.download_options_wifi_switch).isChecked = true
        activity.findViewById<android.widget.RadioGroup>(R.id.download_options_radio_group).check(R.id.download_options_high_quality_button)
        assertTrue(PreferencesManager.getDownloadOverWifiOnly())
        assertEquals(2, PreferencesManager.getDownloadSize())
    }

    // J74: sign out after confirming: back to the sign-in screen with nothing stored
    @Test
    fun logoutToSignIn() {
        signInWithMenu("ana@garrilin.example", "ana12345")
        val activity = settings()
        tap(activity, "Sign out")
        dialogButton(activity, R.id.error_dialog_btn_second)
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(PreferencesManager.getToken())
    }
}

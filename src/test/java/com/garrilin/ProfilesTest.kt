package com.garrilin

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.stub.BackendStub
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.activity.SplashscreenActivity
import com.garrilin.ui.fragments.user_profile.CreateEditUserProfileFragment
import com.garrilin.utils.PreferencesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

// Issue 4: profiles, PINs and avatars (J18-J24)
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private lateinit var server: BackendStub
    private val context: Context get() = RuntimeEnvironment.getApplication()
    private fun s(key: String) = AppController.stringsMap[key]

    @Before
    fun startBackend() {
        server = BackendStub.start(0)
        System.setProperty(RetrofitManager.BACKEND_PROPERTY, server.url())
        RetrofitManager.resetManager()
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    @After
    fun stopBackend() {
        server.stop()
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY)
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    private fun next(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    // splash -> sign in with the typed account -> the profile chooser the app opens
    private fun chooser(email: String, password: String): ChooseUserProfileActivity {
        val splash = Robolectric.buildActivity(SplashscreenActivity::class.java).setup().get()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, next(splash)).setup().get()
        signIn.findViewById<TextView>(R.id.login_email_input).text = email
        signIn.findViewById<TextView>(R.id.login_pass_input).text = password
        signIn.findViewById<View>(R.id.login_button).performClick()
        val intent = next(signIn)
        assertEquals(ChooseUserProfileActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(ChooseUserProfileActivity::class.java, intent).setup().get()
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    private fun <T> find(activity: ChooseUserProfileActivity, cls: Class<T>): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragments(activity.supportFragmentManager).filterIsInstance(cls).lastOrNull()
    }

    private fun dialog(activity: ChooseUserProfileActivity, tag: String): DialogFragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragments(activity.supportFragmentManager).filter { it.tag == tag && it.isAdded }.lastOrNull() as DialogFragment?
    }

    private fun dialogTitle(activity: ChooseUserProfileActivity) =
        dialog(activity, "custom_dialog_tag")?.requireView()?.findViewById<TextView>(R.id.error_dialog_title)?.text?.toString()

    private fun clickDialog(activity: ChooseUserProfileActivity, tag: String, button: Int) =
        dialog(activity, tag)!!.requireView().findViewById<View>(button).performClick()

    // taps the view [child] of item [pos] of a list, bound as the list binds it
    private fun clickItem(list: RecyclerView, pos: Int, child: Int) {
        val adapter = list.adapter!!
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(pos))
        adapter.bindViewHolder(holder, pos)
        holder.itemView.findViewById<View>(child).performClick()
    }

    private fun profiles(activity: ChooseUserProfileActivity) = activity.findViewById<RecyclerView>(R.id.choose_user_profile_rv)

    private fun enterPin(activity: ChooseUserProfileActivity, pin: String) {
        dialog(activity, "input_dialog_tag")!!.requireView().findViewById<TextView>(R.id.input_dialog_input_text).text = pin
        clickDialog(activity, "input_dialog_tag", R.id.input_dialog_btn_one)
    }

    // J18: an open profile is chosen at once and the main screen opens
    @Test
    fun chooseOpenProfile() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        clickItem(profiles(activity), 0, R.id.item_user_profile_iv)
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        assertEquals("p1", PreferencesManager.getLastLoggedInAccountProfile()?.id)
    }

    // J18: a PIN-protected profile asks for the PIN: empty and wrong are refused, the right one opens the main screen
    @Test
    fun choosePinProfile() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "")
        assertEquals(s("enter_pin"), dialogTitle(activity))
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "9999")
        assertEquals(s("invalid_pin"), dialogTitle(activity))
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "1234")
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
        assertEquals("p2", PreferencesManager.getLastLoggedInAccountProfile()?.id)
    }

    // J19: after a wrong PIN, "reset PIN" gives the profile a new PIN on the backend, which then opens it
    @Test
    fun resetForgottenPin() {
        val activity = chooser("ana@garrilin.example", "ana12345")
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, "9999")
        clickDialog(activity, "custom_dialog_tag", R.id.error_dialog_btn_one)
        waitFor { dialogTitle(activity) == s("profile_reset_pin_info_message") }
        val pin = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles")[1].asJsonObject.get("pin").asString
        assertNotEquals("1234", pin)
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        enterPin(activity, pin)
        assertEquals(MainActivity::class.java.name, next(activity).component?.className)
    }

    // J20 gate: a user whose plan lacks accountProfilesOption is told to upgrade instead of getting the form
    @Test
    fun createProfileNeedsPlanOption() {
        val activity = chooser("guest@garrilin.example", "guest1234")
        clickItem(profiles(activity), 1, R.id.item_user_profile_iv)
        assertEquals(s("upgrade_plan_to_create_profile"), dialogTitle(activity))
        assertEquals(null, find(activity, CreateEditUserProfileFragment::class.java))
    }
}

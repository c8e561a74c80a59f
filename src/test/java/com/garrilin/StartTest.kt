package com.garrilin

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.garrilin.application.AppController
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.activity.SignInActivity
import com.garrilin.ui.activity.SplashscreenActivity
import com.garrilin.ui.dialogs.TermsUpdateDialog
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.ServerUrlUtil
import com.garrilin.viewmodels.SplashViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : BackendTest() {
    private fun splash(intent: Intent = Intent(context, SplashscreenActivity::class.java)) =
        Robolectric.buildActivity(SplashscreenActivity::class.java, intent).setup().get()

    private fun dialog(activity: AppCompatActivity, tag: String): DialogFragment? {
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment?
    }


    // The start command: with no stored user the splash bootstraps and opens the sign-in screen
    @Test
    fun startReachesSignIn() {
        val intent = next(splash())
        assertEquals(SignInActivity::class.java.name, intent.component?.className)
        val signIn = Robolectric.buildActivity(SignInActivity::class.java, intent).setup().get()
        val shown = texts(signIn.window.decorView)
        println("Screen: ${signIn.javaClass.simpleName}\n" + shown.joinToString("\n") { "  $it" })
        assertTrue(shown.contains(AppController.stringsMap["login_message"]))
        assertEquals(server.state().getAsJsonObject("strings").getAsJsonObject("en").get("login_message").asString,
            AppController.stringsMap["login_message"])
    }

    // The bootstrap resolves the server URLs, then loads the string tables, the reseller and the location
    @Test
    fun bootstrapLoadsStringsResellerAndLocation() {
        val viewModel = SplashViewModel()
        viewModel.getAllApiCalls()
        waitFor { viewModel.allFinishedLiveData.value == true }
        assertEquals(server.url(), ServerUrlUtil.baseUrl)
        PreferencesManager.putSelectedLanguage("es")
        val expected = server.state().getAsJsonObject("strings").getAsJsonObject("es").get("skip").asString
        assertEquals(expected, PreferencesManager.getActiveStringsTable()["skip"])
        assertEquals(server.state().getAsJsonObject("reseller").get("id").asString, PreferencesManager.getBasicReseller()?.id)
        assertEquals(server.state().getAsJsonObject("geo").get("countryCode").asString, PreferencesManager.getCountryCode())
    }

    // A stored user of a reseller with profiles goes to the profile chooser once the terms are accepted
    @Test
    fun storedUserGoesToProfileChooser() {
        signIn("guest@garrilin.example", "guest1234")
        val intent = next(splash())
        assertEquals(ChooseUserProfileActivity::class.java.name, intent.component?.className)
    }

    // No string table and no network: the network-error dialog, and nothing is loaded
    @Test
    fun offlineFirstStartShowsNetworkError() {
        online(false)
        val activity = splash()
        assertNotNull(dialog(activity, "custom_dialog_tag"))
        assertTrue(PreferencesManager.getActiveStringsTable().isEmpty())
    }

    // A reseller app version above this build's forces the update dialog and stops the start
    @Test
    fun newerAppVersionForcesUpdate() {
        server.state().getAsJsonObject("reseller").addProperty("ottAppVersion", 99)
        val activity = splash()
        waitFor { dialog(activity, "custom_dialog_tag") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, shadowOf(activity).peekNextStartedActivity())
    }

    // A user who has not accepted the current terms sees the popup; accepting reaches the backend
    @Test
    fun termsPopupAcceptedReachesBackend() {
        signIn("ana@garrilin.example", "ana12345")
        val acceptedBefore = server.user("ana@garrilin.example").get("termsAcceptedDate")?.toString()
        val controller = Robolectric.buildActivity(SplashscreenActivity::class.java).setup()
        waitFor { dialog(controller.get(), "terms_dialog_tag") != null }
        // the popup outlives the screen's recreation (a rotation)
        controller.recreate()
        val activity = controller.get()
        waitFor { dialog(activity, "terms_dialog_tag") != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(null, shadowOf(activity).peekNextStartedActivity()) // the start waits for the accept
        val terms = dialog(activity, "terms_dialog_tag") as TermsUpdateDialog
        terms.requireView().findViewById<View>(R.id.terms_check_box).performClick()
        terms.requireView().findViewById<View>(R.id.terms_accept_button).performClick()
        assertEquals(ChooseUserProfileActivity::class.java.name, next(activity).component?.className)
        assertTrue(acceptedBefore != server.user("ana@garrilin.example").get("termsAcceptedDate")?.toString())
    }

    // A deep link to a title hands its id to the main screen and skips the profile chooser
    @Test
    fun deepLinkOpensVodDetails() {
        signIn("guest@garrilin.example", "guest1234")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.watch.sample-channel.example/title/some-film/vod42"))
            .setClass(context, SplashscreenActivity::class.java)
        val intent = next(splash(link))
        assertEquals(MainActivity::class.java.name, intent.component?.className)
        assertEquals("vod42", intent.getStringExtra("deeplink_vod_details"))
    }

    // A notification with content opens that content on the main screen, also when the splash is skipped
    @Test
    fun notificationOpensContent() {
        signIn("guest@garrilin.example", "guest1234")
        val notification = Intent(context, SplashscreenActivity::class.java)
            .putExtra("notification_intent_title", "New").putExtra("notification_intent_message", "Watch now")
            .putExtra("notification_intent_content_id", "ch7").putExtra("notification_intent_content_type", "channel")
        val intent = next(splash(notification))
        assertEquals("ch7", intent.getStringExtra("notification_open_channel"))
        // so does the splash's Skip button
        val skipped = splash(notification)
        val skip = skipped.findViewById<View>(R.id.splash_skip_button)
        waitFor { skip.hasOnClickListeners() }
        skip.performClick()
        assertEquals("ch7", next(skipped).getStringExtra("notification_open_channel"))
    }

    // Every activity the manifest declares opens for a signed-in user without a missing resource or layout
    @Test
    fun everyActivityOpens() {
        bootstrap()
        signIn("ana@garrilin.example", "ana12345")
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first())
        bindAudioService()
        val activities = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_ACTIVITIES).activities!!
        val broken = activities.mapNotNull { info ->
            val failure = runCatching {
                Robolectric.buildActivity(Class.forName(info.name) as Class<android.app.Activity>).setup()
                shadowOf(Looper.getMainLooper()).idle()
            }.exceptionOrNull()
            generateSequence(failure) { it.cause }.firstOrNull { it is android.content.res.Resources.NotFoundException || it is android.view.InflateException }
                ?.let { "${info.name}: $it" }
        }
        assertEquals(emptyList<String>(), broken)
    }
}

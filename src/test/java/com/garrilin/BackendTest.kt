package com.garrilin

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.models.LoginReq
import com.garrilin.repositories.UserRepository
import com.garrilin.service.PodcastAudioService
import com.garrilin.stub.BackendStub
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.SplashViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** What every test starts from: the backend stand-in on this machine, the app pointed at it by the backend setting, a network. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    protected lateinit var server: BackendStub
    protected val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        server = BackendStub.start(0)
        // Set before this test makes any request, so all of them reach this test's stub.
        System.setProperty(RetrofitManager.BACKEND_PROPERTY, server.url())
        // Drops the clients an earlier test built.
        RetrofitManager.resetManager()
        online(true)
    }

    @After
    fun stopBackend() {
        // Activities are closed first, so their collectors of the shared user flow end before the
        // next test.
        closeActivities()
        server.stop()
        System.clearProperty(RetrofitManager.BACKEND_PROPERTY)
    }

    protected fun online(connected: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Offline means capabilities with no transport at all.
        if (connected) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        if (connected) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) // media3 downloads wait for a validated network
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /**
     * Polls for up to 20 s, moving the main looper 100 ms per round while background threads run;
     * the last check decides, and info() gives the failure message.
     */
    protected fun waitFor(info: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue(info().toString(), condition())
    }

    /** The next activity [activity] starts, once it starts one; a failure shows the app's dialog open over it. */
    protected fun next(activity: Activity): Intent {
        // On timeout, the message lists the texts of the app's open dialog.
        waitFor({ (activity as? AppCompatActivity)?.supportFragmentManager?.findFragmentByTag("custom_dialog_tag")?.view?.let { texts(it) } }) {
            shadowOf(activity).peekNextStartedActivity() != null
        }
        // Takes the intent off the list, so the next call waits for a later start.
        return shadowOf(activity).nextStartedActivity
    }

    /** The fragments of [fm] and, in turn, of their child fragment managers. */
    protected fun fragments(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** The texts a user sees under [view]. */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first, the view itself first; null when nothing matches.
     */
    protected fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    /** Clicks the shown [text] under [root] as a user's tap would reach it: on its nearest clickable view. */
    protected fun tap(root: View, text: String) {
        val label = find(root) { it is TextView && it.text.toString() == text && it.isShown }!!
        // Starts at the label itself, then walks up its parents; fails when none is clickable.
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    /** The splash's bootstrap: server URLs, string tables, reseller, location. */
    protected fun bootstrap() {
        val splash = SplashViewModel()
        splash.getAllApiCalls()
        waitFor { splash.allFinishedLiveData.value == true }
        // Without this, s() and the screens would see the table left by an earlier bootstrap.
        AppController.stringsMap = PreferencesManager.getActiveStringsTable() // as the splash screen does after its calls
    }

    /** Signs a seeded user in as the sign-in screen does; the user is fetched off the main thread, where its flow's collectors resume.
     *  It is stored before it goes out on the user flow, whose emit can wait for good on a collector an earlier test left behind. */
    protected fun signIn(username: String, password: String) {
        val api = RetrofitManager.getInstance().apiInterface
        // The token is stored before the user is fetched, so that request carries it.
        PreferencesManager.putToken(runBlocking { api.login("YOUR_APP_ID", LoginReq(username, password, "android_ott_application")) })
        Thread { runBlocking { UserRepository.getUser() } }.start()
        waitFor { PreferencesManager.getUser() != null }
    }

    /** A paid plan for [username] in the stand-in's state, as a purchase leaves it; the seed gives no user a service. */
    protected fun subscribe(username: String, planId: String = "premium") {
        val user = server.user(username)
        // Each call appends another service, with id s-<planId>.
        if (!user.has("services")) user.add("services", JsonArray())
        user.getAsJsonArray("services").add(JsonParser.parseString(
            """{"id": "s-$planId", "packagePlanId": "$planId", "activeFrom": 1735689600000, "activeTo": 4102444800000, "status": true, "platform": "stripe_purchase"}"""))
    }

    /** The podcast audio service the main screen binds to, as the system would hand it over. */
    protected fun bindAudioService() {
        val audio = Robolectric.buildService(PodcastAudioService::class.java).create().get()
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
            ComponentName(context, PodcastAudioService::class.java), audio.onBind(null))
    }

    // The test's activities end with it, and their view models' collectors of the app's shared user flow with them:
    // a collector left behind holds up every later emission to that flow
    private fun closeActivities() {
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        // The number is how many of pause, stop and destroy remain for that stage: a resumed
        // activity needs all 3, a stopped one only destroy.
        for ((stage, steps) in listOf(Stage.RESUMED to 3, Stage.PAUSED to 2, Stage.STARTED to 2, Stage.STOPPED to 1, Stage.CREATED to 1))
            // The list is copied because the lifecycle calls change the stage lists.
            for (activity in monitor.getActivitiesInStage(stage).toList()) with(InstrumentationRegistry.getInstrumentation()) {
                listOf({ callActivityOnPause(activity) }, { callActivityOnStop(activity) }, { callActivityOnDestroy(activity) })
                    .takeLast(steps).forEach { runCatching(it) }
            }
    }
}

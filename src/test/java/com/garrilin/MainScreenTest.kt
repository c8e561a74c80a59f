package com.garrilin

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.garrilin.ui.fragments.app_layout.AppLayoutSubFragment
import android.content.Intent
import com.garrilin.api.RetrofitManager
import com.garrilin.models.content.Content
import com.garrilin.models.polls.Poll
import com.garrilin.repositories.PlansRepository
import com.garrilin.ui.views.polls.PollView
import com.garrilin.ui.fragments.EventsFragment
import com.garrilin.utils.TransformModelUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.garrilin.models.LoginReq
import com.garrilin.repositories.UserRepository
import com.garrilin.stub.BackendStub
import com.garrilin.service.PodcastAudioService
import com.garrilin.ui.activity.MainActivity
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private lateinit var server: BackendStub
    private val context: Context get() = RuntimeEnvironment.getApplication()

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

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() && view.isShown })
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs ana in (as the sign-in screen does), picks her main profile, and starts the main screen. */
    private fun main(): MainActivity {
        val api = RetrofitManager.getInstance().apiInterface
        PreferencesManager.putToken(runBlocking { api.login("YOUR_APP_ID", LoginReq("ana@garrilin.example", "ana12345", "android_ott_application")) })
        val user = runBlocking { UserRepository.getUser() }
        PreferencesManager.putLastLoggedInAccountProfile(user?.accountProfiles?.first { it.mainProfile == true })
        runBlocking { PlansRepository().getUserServices() }
        PreferencesManager.setFCMToken("fcm-ana", context)
        // Robolectric runs no bound service by itself: hand it the podcast service's binder
        val podcast = Robolectric.buildService(PodcastAudioService::class.java).create().get()
        shadowOf(context as Application).setComponentNameAndServiceForBindService(
            ComponentName(context, PodcastAudioService::class.java), podcast.onBind(null))
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun item(id: String, type: String? = null) = TransformModelUtil.simplifySingleContent(Gson().fromJson(
        (server.state().getAsJsonArray("contents").firstOrNull { it.asJsonObject["id"].asString == id } ?: JsonParser.parseString("{\"id\":\"$id\",\"type\":\"$type\"}")), Content::class.java))


    // J25/J26: the main screen registers the device and shows the home tab layout's tabs from the stand-in
    @Test
    fun mainShowsHomeTabLayout() {
        val activity = main()
        waitFor { texts(activity.window.decorView).containsAll(listOf("Movies", "Web")) }
        assertEquals("u1", server.state().getAsJsonArray("devices")[0].asJsonObject["userId"].asString)
        println("SCREEN: " + texts(activity.window.decorView))
    }

    // J29: a free title passes the access check and opens its details; a channel the user has not bought gets the no-access dialog
    @Test
    fun openContentThroughAccessCheck() {
        val activity = main()
        activity.onItemClickListener(item("v1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.findFragmentByTag("VodDetailsContainerFragment") != null }
        activity.onItemClickListener(item("ch1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") != null }
    }

    // J30: a default-browser banner opens its URL outside the app
    @Test
    fun bannerOpensBrowser() {
        val activity = main()
        waitFor { PreferencesManager.getFullReseller()?.banners != null }
        activity.onItemClickListener(item("b1", "banner"), true, "Movies", "Featured")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://garrilin.example/promo", intent.dataString)
    }

    // J34: the events schedule lists the stand-in's events
    @Test
    fun eventsScheduleListsEvents() {
        val activity = main()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EventsFragment.newInstance("events")).commitNow()
        waitFor { texts(activity.window.decorView).contains("Launch Party") }
    }

    private fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

    private fun tap(activity: MainActivity, text: String) = tap(activity.window.decorView, text)

    private fun tap(root: View, text: String) {
        val label = find(root) { it is TextView && it.text.toString() == text && it.isShown }!!
        generateSequence(label) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    // J32: a series tab lists its seasons as tabs and the first season's episodes
    @Test
    fun seriesShowsSeasonsAndEpisodes() {
        val activity = main()
        waitFor { texts(activity.window.decorView).contains("Series") }
        tap(activity, "Series")
        waitFor { texts(activity.window.decorView).containsAll(listOf("Season 1", "Season 2", "Pilot")) }
    }

    // J31: the external-URL tab loads its page in a web view; a sub-layout item opens the sub-layout screen
    @Test
    fun externalTabAndSubLayout() {
        val activity = main()
        waitFor { texts(activity.window.decorView).contains("Web") }
        tap(activity, "Web")
        waitFor { (find(activity.window.decorView) { it is WebView && it.isShown } as WebView?)?.let { shadowOf(it).lastLoadedUrl } == "https://garrilin.example/web" }
        activity.onItemClickListener(item("sl1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.fragments.any { it is AppLayoutSubFragment && it.isResumed } }
    }

    // J28: a subscriber votes once in a poll; the vote reaches the backend and a second tap does not vote again
    @Test
    fun voteInPollOnce() {
        val activity = main()
        val poll = Gson().fromJson(server.state().getAsJsonArray("polls")[0], Poll::class.java)
        var voted: Poll? = null
        val view = PollView(activity).apply { setPollForView(poll) { voted = it } }
        activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        waitFor { texts(view).contains("Yes") }
        tap(view, "Yes")
        waitFor { voted != null }
        tap(view, "Yes")
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        val answers = server.state().getAsJsonArray("polls")[0].asJsonObject.getAsJsonArray("pollAnswer")
        assertEquals(1, answers[0].asJsonObject["voters"].asInt)
        assertEquals(1, voted!!.pollAnswer!![0].voters.toInt())
    }
}

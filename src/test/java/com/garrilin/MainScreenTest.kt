package com.garrilin

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.garrilin.models.content.Content
import com.garrilin.repositories.PlansRepository
import com.garrilin.service.PodcastAudioService
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.fragments.EpgFragment
import com.garrilin.ui.fragments.EventsFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutMixedFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutSubFragment
import com.garrilin.ui.views.polls.PollView
import com.garrilin.ui.fragments.app_layout.AppLayoutScrollFragment
import com.garrilin.viewmodels.AppLayoutScrollViewModel
import com.garrilin.player.PlayerActivity
import com.garrilin.player.liveplayer.LiveExoPlayer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

class MainScreenTest : BackendTest() {
    // the live player is one for the app; the main screen releases it when it ends, which no test here reaches
    @After
    fun releaseLivePlayer() = LiveExoPlayer.release()

    /** Signs ana in, picks her main profile, and starts the main screen. */
    private fun main(): MainActivity = mainScreen().get()

    private fun mainScreen(): ActivityController<MainActivity> {
        bootstrap()
        signIn("ana@garrilin.example", "ana12345")
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.mainProfile == true })
        runBlocking { PlansRepository().getUserServices() }
        PreferencesManager.setFCMToken("fcm-ana", context)
        bindAudioService()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    private fun item(id: String, type: String? = null) = TransformModelUtil.simplifySingleContent(Gson().fromJson(
        (server.state().getAsJsonArray("contents").firstOrNull { it.asJsonObject["id"].asString == id } ?: JsonParser.parseString("{\"id\":\"$id\",\"type\":\"$type\"}")), Content::class.java))

    private fun screen(a: MainActivity) = texts(a.window.decorView)

    // The main screen registers the device and shows the home tab layout's tabs from the stand-in
    @Test
    fun mainShowsHomeTabLayout() {
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).containsAll(listOf("Movies", "Web")) }
        assertEquals("u1", server.state().getAsJsonArray("devices")[0].asJsonObject["userId"].asString)
    }

    // A free title passes the access check and opens its details; a channel the user has not bought gets the no-access dialog
    @Test
    fun openContentThroughAccessCheck() {
        val activity = main()
        activity.onItemClickListener(item("v1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.findFragmentByTag("VodDetailsContainerFragment") != null }
        activity.onItemClickListener(item("ch1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.findFragmentByTag("custom_dialog_tag") != null }
    }

    // A default-browser banner opens its URL outside the app
    @Test
    fun bannerOpensBrowser() {
        val activity = main()
        waitFor { PreferencesManager.getFullReseller()?.banners != null }
        activity.onItemClickListener(item("b1", "banner"), true, "Movies", "Featured")
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://garrilin.example/promo", intent.dataString)
    }

    // The events schedule lists the stand-in's events
    @Test
    fun eventsScheduleListsEvents() {
        val activity = main()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, EventsFragment.newInstance("events")).commitNow()
        waitFor({ screen(activity) }) { screen(activity).contains("Launch Party") }
    }

    // A series tab lists its seasons as tabs and the first season's episodes with their dates
    @Test
    fun seriesShowsSeasonsAndEpisodes() {
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).contains("Series") }
        tap(activity.window.decorView, "Series")
        waitFor({ screen(activity) }) { screen(activity).containsAll(listOf("Season 1", "Season 2", "Pilot", "Mar 1, 2024")) }
    }

    // The external-URL tab loads its page in a web view; a sub-layout item opens the sub-layout screen, whose list keeps its content when recreated
    @Test
    fun externalTabAndSubLayout() {
        val controller = mainScreen()
        val activity = controller.get()
        waitFor({ screen(activity) }) { screen(activity).contains("Web") }
        tap(activity.window.decorView, "Web")
        waitFor { (find(activity.window.decorView) { it is WebView && it.isShown } as WebView?)?.let { shadowOf(it).lastLoadedUrl } == "https://garrilin.example/web" }
        val sub = server.state().getAsJsonArray("contents").first { it.asJsonObject["id"].asString == "sl1" }.asJsonObject.getAsJsonObject("subAppLayoutX")
        sub.add("content", JsonParser.parseString("[${pollItem(server.state().getAsJsonArray("polls")[0])}]"))
        activity.onItemClickListener(item("sl1"), true, "Movies", "Featured")
        waitFor { activity.supportFragmentManager.fragments.any { it is AppLayoutSubFragment && it.isResumed } }
        waitFor({ screen(activity) }) { screen(activity).contains("Watch the final?") }
        controller.recreate()
        waitFor { fragments(controller.get().supportFragmentManager).filterIsInstance<AppLayoutMixedFragment>().single().view
            ?.findViewById<RecyclerView>(R.id.app_layout_mixed_rv)?.adapter?.itemCount == 1 }
    }

    // A subscriber votes once in a poll of a mix tab; the vote reaches the backend and a second tap does not vote again
    @Test
    fun voteInPollOnce() {
        subscribe("ana@garrilin.example")
        tab("""{"id": "l6", "nameEn": "Vote", "type": "mix", "content": [${pollItem(server.state().getAsJsonArray("polls")[0])}]}""")
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).contains("Vote") }
        tap(activity.window.decorView, "Vote")
        waitFor({ screen(activity) }) { screen(activity).contains("Yes") }
        val poll = find(activity.window.decorView) { it is PollView && it.isShown }!!
        val answers = server.state().getAsJsonArray("polls")[0].asJsonObject.getAsJsonArray("pollAnswer")
        tap(poll, "Yes")
        waitFor { answers[0].asJsonObject["voters"].asInt == 1 }
        tap(poll, "Yes")
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
        assertEquals(1, answers[0].asJsonObject["voters"].asInt)
    }

    // Polls dismissed after the vote leave the mix tab one after the other
    @Test
    fun votedPollsAreDismissed() {
        subscribe("ana@garrilin.example")
        val polls = server.state().getAsJsonArray("polls")
        polls.add(polls[0].deepCopy().asJsonObject.apply { addProperty("id", "poll2"); addProperty("question", "Watch the replay?") })
        polls.forEach { it.asJsonObject.addProperty("dismissAfterVote", true) }
        tab("""{"id": "l6", "nameEn": "Vote", "type": "mix", "content": [${polls.joinToString { pollItem(it) }}]}""")
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).contains("Vote") }
        tap(activity.window.decorView, "Vote")
        waitFor({ screen(activity) }) { screen(activity).containsAll(listOf("Watch the final?", "Watch the replay?")) }
        for (question in listOf("Watch the final?", "Watch the replay?")) {
            tap(find(activity.window.decorView) { it is PollView && it.isShown && texts(it).contains(question) }!!, "Yes")
            waitFor({ screen(activity) }) { !screen(activity).contains(question) }
        }
        assertFalse(screen(activity).contains("Watch the final?"))
    }

    /** A layout's content item holding [poll], under the poll's id. */
    private fun pollItem(poll: com.google.gson.JsonElement) = """{"id": "${poll.asJsonObject["id"].asString}", "type": "poll", "poll": $poll}"""

    private fun tab(layout: String) = server.state().getAsJsonObject("tabLayout").getAsJsonArray("layouts").add(JsonParser.parseString(layout))

    // The Live tab plays its default channel; tapping another channel in the row moves the player and the selection to it,
    // and as that channel is outside the user's plan the backend's refusal (670) brings the plans dialog
    @Test
    fun liveTabSwitchesChannel() {
        subscribe("ana@garrilin.example")
        tab("""{"id": "l5", "nameEn": "Live", "type": "scroll", "categories": [{"id": "c4", "type": "live_player", "isActive": true, "defaultLiveChannelId": "ch2"}, {"id": "c5", "type": "live_channels", "isActive": true}]}""")
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).contains("Live") }
        tap(activity.window.decorView, "Live")
        // the tab's page is laid out before the pager settles on it and resumes it
        fun page() = fragments(activity.supportFragmentManager).firstOrNull { it is AppLayoutScrollFragment && it.isResumed && texts(it.requireView()).contains("World Report") }
        waitFor({ screen(activity) }) { page() != null }
        val live = page()!!
        val player = ViewModelProvider(live)[AppLayoutScrollViewModel::class.java]
        waitFor({ player.livePlayer }) { player.livePlayer?.resolvedUrl == "https://lb.garrilin.example/ch2.m3u8" }
        live.requireView().findViewById<RecyclerView>(R.id.app_layout_scroll_rv)!!.scrollToPosition(1) // the channels row below the player
        waitFor({ texts(live.requireView()) }) { texts(live.requireView()).containsAll(listOf("World Report", "Morning News")) }
        tap(live.requireView(), "Morning News")
        waitFor({ screen(activity) }) { live.childFragmentManager.findFragmentByTag("UserAccessTag")?.view != null }
        assertEquals("ch1", player.livePlayer!!.program.channelId)
        val dialog = live.childFragmentManager.findFragmentByTag("UserAccessTag")!!.requireView()
        assertEquals(setOf("Subscribe to a plan to use multiview", "OK"), texts(dialog).toSet())
        val row = live.requireView().findViewById<RecyclerView>(R.id.live_channels_rv)!!
        assertEquals(mapOf("World Report" to 0.5f, "Morning News" to 1f), (0 until row.childCount).map { row.getChildAt(it) }.associate { texts(it)[0] to it.alpha })
    }

    // The Guide tab lays each channel's programmes out to scale; the running programme of a channel in the user's plan opens the player
    @Test
    fun epgGuidePlaysRunningProgramme() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's clock (DateUtils.isToday) starts in 1970 under Robolectric
        tab("""{"id": "l4", "nameEn": "Guide", "type": "epg"}""")
        subscribe("ana@garrilin.example")
        val activity = main()
        waitFor({ screen(activity) }) { screen(activity).contains("Guide") }
        tap(activity.window.decorView, "Guide")
        val guide = fragments(activity.supportFragmentManager).first { it is EpgFragment }.requireView()
        waitFor({ texts(guide) }) { texts(guide).containsAll(listOf("Morning News", "World Report", "Late Show")) }
        val cell = find(guide) { it is TextView && it.text.toString() == "Late Show" }!!.parent.parent as View
        assertEquals((60 * 4 * context.resources.displayMetrics.density).toInt(), cell.layoutParams.width)
        tap(guide, "World Report")
        waitFor({ shadowOf(activity).peekNextStartedActivity() }) { shadowOf(activity).peekNextStartedActivity()?.component?.className == PlayerActivity::class.java.name }
    }
}

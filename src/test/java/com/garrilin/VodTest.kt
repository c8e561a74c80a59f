package com.garrilin

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.C
import androidx.media3.exoplayer.offline.Download
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.application.AppController
import com.garrilin.player.PlayerActivity
import com.garrilin.repositories.PlansRepository
import com.garrilin.service.PodcastAudioService
import com.garrilin.ui.activity.BuyActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.dialogs.BuyVodDialog
import com.garrilin.ui.fragments.vod_details.VodDetailsBaseFragment
import com.garrilin.ui.fragments.vod_details.VodDetailsFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.VodViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

class VodTest : BackendTest() {
    // The start's bootstrap, then the user signed in on the profile, with its plan features
    private fun enter(username: String, password: String, profile: Int = 0) {
        bootstrap()
        signIn(username, password)
        // The assertions below read labels from AppController.stringsMap, so it is set from the
        // stored active table.
        AppController.stringsMap = PreferencesManager.getActiveStringsTable()
        // Throws if the user has fewer profiles than the index.
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!![profile])
        // Blocks until the user's services are loaded, before any screen opens.
        runBlocking { PlansRepository().getUserServices() }
    }

    /**
     * Throws unless enter has already chosen a profile.
     */
    private val profileId get() = PreferencesManager.getLastLoggedInAccountProfile()!!.id!!

    // A home item opened on the main screen as its items open: check-access, then the details sheet on the content it returns
    private fun details(id: String): Pair<AppCompatActivity, VodDetailsFragment> {
        bindAudioService()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // checkAccess is issued only once the main screen has loaded the full reseller.
        waitFor { PreferencesManager.getFullReseller() != null }
        ViewModelProvider(host)[VodViewModel::class.java].checkAccess(id, "vod", profileId, false, "", "")
        // A fragment is added before its view exists, so the wait is for the view.
        waitFor { find<VodDetailsFragment>(host.supportFragmentManager)?.view != null }
        return host to find<VodDetailsFragment>(host.supportFragmentManager)!!
    }

    private inline fun <reified T : Fragment> find(fm: FragmentManager): T? = all(fm).firstNotNullOfOrNull { it as? T }

    /**
     * Depth-first over child managers, parents before children; find returns the first match in
     * this order.
     */
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun click(fragment: Fragment, id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * An absent array reads as an empty list.
     */
    private fun list(user: String, key: String) = server.user(user).getAsJsonArray(key)?.map { it.asString }.orEmpty()

    // Ana's main profile's list on the stand-in, without the two titles seeded there
    private fun wishlist() = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject
        .getAsJsonArray("myList").map { it.asJsonObject.get("id").asString } - setOf("vod1", "vod2")

    // Watch now on the details of [id]; the player opened on the intent the details start, once the stand-in answered
    private fun play(id: String): PlayerActivity {
        val (host, details) = details(id)
        click(details, R.id.details_play_button)
        return player(host)
    }

    // A channel opened on the main screen as its items open: check-access, then the player on the channel's stream
    private fun playChannel(id: String): PlayerActivity {
        bindAudioService()
        val host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { PreferencesManager.getFullReseller() != null }
        ViewModelProvider(host)[VodViewModel::class.java].checkAccess(id, "channel", profileId, false, "", "")
        return player(host)
    }

    private fun player(host: AppCompatActivity): PlayerActivity {
        var intent: Intent? = null
        // nextStartedActivity removes each intent it returns, so other started activities are
        // dropped while polling; the elvis keeps the first PlayerActivity intent once found.
        waitFor { intent = intent ?: shadowOf(host).nextStartedActivity?.takeIf { it.component?.className == PlayerActivity::class.java.name }; intent != null }
        return Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
    }

    // The details show the stand-in's metadata, the related-content tabs of its vod-in-tab layout, and play the trailer it resolves
    @Test
    fun detailsShowMetadataAndRelatedTabs() {
        enter("ana@garrilin.example", "ana12345")
        val (host, details) = details("m1")
        val shown = texts(details.requireView())
        assertTrue(shown.contains("The Long Road"))
        assertTrue(shown.any { it.contains("Mara Quint") })
        val base = find<VodDetailsBaseFragment>(host.supportFragmentManager)!!
        waitFor { texts(base.requireView()).contains("More like this") }
        val trailer = details.requireView().findViewById<androidx.media3.ui.PlayerView>(R.id.details_video_view)
        waitFor { trailer.player?.currentMediaItem != null }
        assertEquals(server.url() + "streams/m1/trailer/main.m3u8", trailer.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    // Like and dislike change the buttons and the user's reactions on the stand-in, and back
    @Test
    fun likeAndDislikeToggle() {
        enter("ana@garrilin.example", "ana12345")
        val (_, details) = details("m1")
        // Each entry is the button, the server's list key and the label key; each button is
        // switched on then off, so the dislike round starts with no reaction left.
        for ((button, key, on) in listOf(Triple(R.id.like_wrapper, "likes", "liked"), Triple(R.id.dislike_wrapper, "dislikes", "disliked"))) {
            click(details, button)
            // Exactly ["m1"], so any other title in the list fails the wait.
            waitFor { list("ana@garrilin.example", key) == listOf("m1") }
            assertTrue(texts(details.requireView()).contains(AppController.stringsMap[on]))
            click(details, button)
            waitFor { list("ana@garrilin.example", key).isEmpty() }
        }
    }

    // My list adds the title to the profile's wishlist and removes it again
    @Test
    fun myListAddAndRemove() {
        enter("ana@garrilin.example", "ana12345")
        val (_, details) = details("m1")
        click(details, R.id.add_my_list_wrapper)
        waitFor { wishlist() == listOf("m1") }
        assertTrue(details.requireView().findViewById<View>(R.id.details_add_icon).isSelected)
        click(details, R.id.add_my_list_wrapper)
        waitFor { wishlist().isEmpty() }
        assertTrue(!details.requireView().findViewById<View>(R.id.details_add_icon).isSelected)
    }

    // Share hands the title and its id to a send chooser
    @Test
    fun shareSendsTitle() {
        enter("ana@garrilin.example", "ana12345")
        val (host, details) = details("m1")
        click(details, R.id.share_wrapper)
        // The started activity is the chooser; the send intent travels inside it as EXTRA_INTENT.
        // The typed getParcelableExtra needs API 33.
        val chooser = shadowOf(host).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("The Long Road"))
    }

    // Buy now asks the stand-in for the external link and opens it in the browser
    @Test
    fun buyNowOpensExternalLink() {
        enter("ana@garrilin.example", "ana12345")
        val (host, details) = details("m1")
        click(details, R.id.details_buy_button)
        waitFor { shadowOf(host).peekNextStartedActivity() != null }
        val started = shadowOf(host).nextStartedActivity
        // The intent's toString is the failure message, showing what was opened instead.
        assertEquals(started.toString(), "https://store.garrilin.example/m1", started.dataString)
    }

    // A title outside the user's plans shows a locked subscribe button whose click prompts to view the plans
    @Test
    fun lockedVodPromptsToSubscribe() {
        enter("guest@garrilin.example", "guest1234")
        val (_, details) = details("m2")
        assertTrue(texts(details.requireView()).contains(AppController.stringsMap["subscribe"]))
        click(details, R.id.details_play_button)
        // The dialog is looked up without waiting; the idle inside click() has already committed
        // it.
        val dialog = details.parentFragmentManager.findFragmentByTag("custom_dialog_tag") as DialogFragment
        assertTrue(texts(dialog.requireView()).contains(AppController.stringsMap["details_subsc_dialog_text"]))
    }

    // A title sold by itself: the buy dialog shows the store's price, and buying it ends unpaid at the store
    // (the user cancelled), with nothing recorded on the stand-in
    @Test
    fun buyTitleEndsUnpaid() {
        enter("guest@garrilin.example", "guest1234")
        val (host, details) = details("v2")
        click(details, R.id.details_play_button)
        waitFor { find<BuyVodDialog>(host.supportFragmentManager)?.view?.let { texts(it).contains("Paid Film USD$3.99") } == true }
        find<BuyVodDialog>(host.supportFragmentManager)!!.requireView().findViewById<View>(R.id.buy_dialog_btn).performClick()
        val intent = next(host)
        assertEquals(BuyActivity::class.java.name, intent.component?.className)
        val buy = Robolectric.buildActivity(BuyActivity::class.java, intent).setup().get()
        waitFor { buy.isFinishing }
        assertEquals(6, shadowOf(buy).resultCode)
        // No "services" key on the user means the purchase recorded nothing.
        assertFalse(server.user("guest@garrilin.example").has("services"))
    }

    // Watch now asks the load balancer for the stream, and the player opens on the URL it returns with the title
    @Test
    fun watchNowPlaysTheResolvedStream() {
        // Subscribed before enter, so the plan features loaded there include the title.
        subscribe("ana@garrilin.example")
        enter("ana@garrilin.example", "ana12345")
        val player = play("m1")
        waitFor { player.findViewById<androidx.media3.ui.PlayerView>(R.id.player_view).player?.currentMediaItem != null }
        val item = player.findViewById<androidx.media3.ui.PlayerView>(R.id.player_view).player!!.currentMediaItem!!
        assertEquals(server.url() + "streams/m1/main.m3u8", item.localConfiguration!!.uri.toString())
        assertTrue(texts(player.findViewById(R.id.player_view)).contains("The Long Road"))
    }

    // In the player, like and my list reach the stand-in, and close leaves the player
    @Test
    fun playerLikeMyListAndClose() {
        subscribe("ana@garrilin.example")
        enter("ana@garrilin.example", "ana12345")
        val player = play("m1")
        player.findViewById<View>(R.id.exo_like).performClick()
        player.findViewById<View>(R.id.exo_my_list).performClick()
        // Both clicks go out before the wait, so it ends only once both lists hold the title.
        waitFor { list("ana@garrilin.example", "likes") == listOf("m1") && wishlist() == listOf("m1") }
        player.findViewById<View>(R.id.exo_close).performClick()
        assertTrue(player.isFinishing)
    }

    // The player's chat shows the title's messages; a sent one comes back over the STOMP socket and is kept by the stand-in
    @Test
    fun chatShowsAndSendsMessages() {
        subscribe("ana@garrilin.example")
        enter("ana@garrilin.example", "ana12345")
        val player = play("m1")
        player.findViewById<View>(R.id.exo_chat).performClick()
        val rv = { player.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.chat_rv) }
        waitFor({ rv()?.let { texts(it) } }) { rv()?.let { texts(it) }.orEmpty().contains("Who else is watching?") }
        // A message sent before the socket subscribes to the title's topic would not come back to
        // it.
        waitFor { server.subscribed("/topic/content-chat/m1") }
        player.findViewById<android.widget.EditText>(R.id.chat_input_message).setText("Hello from Ana")
        player.findViewById<View>(R.id.chat_send_icon).performClick()
        waitFor({ texts(rv()!!) }) { texts(rv()!!).contains("Hello from Ana") }
        // The newest message is the last in the server's list for the title.
        assertEquals("Hello from Ana", server.state().getAsJsonObject("chat").getAsJsonArray("m1").last().asJsonObject.get("value").asString)
    }

    // A click while the download runs cancels it (the stand-in held, so it cannot end first); the next one runs it from the stand-in's stream to its end
    @Test
    fun downloadCancelledThenCompleted() {
        subscribe("ana@garrilin.example")
        enter("ana@garrilin.example", "ana12345")
        val (_, details) = details("m1")
        val service = Robolectric.buildService(com.garrilin.service.VideosDownloadService::class.java).create()
        // Robolectric records started services instead of running them; this drains every recorded
        // start and delivers each to the one service instance.
        val run = { generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedService }.forEach { service.withIntent(it).startCommand(0, 0) } }
        val download = { com.garrilin.utils.download.MyDownloadHelper.getDownload("m1") }
        val progress = details.requireView().findViewById<View>(R.id.details_download_progress)
        // Clears starts queued before the click, so later drains carry the download's own
        // commands.
        run()
        click(details, R.id.download_wrapper)
        waitFor { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null }
        synchronized(server) {
            // The cancel click is made and delivered while the lock is still held, so the download
            // is caught in STATE_DOWNLOADING with its progress shown.
            waitFor({ download()?.state }) { run(); download()?.state == Download.STATE_DOWNLOADING && progress.isShown }
            click(details, R.id.download_wrapper)
            run()
        }
        // After the cancel the download is removed, so the helper returns null rather than a
        // stopped state.
        waitFor({ download()?.state }) { run(); download() == null }
        assertFalse(progress.isShown)
        click(details, R.id.download_wrapper)
        waitFor({ download()?.let { listOf(it.state, it.failureReason, it.percentDownloaded, it.request.uri) } }) { run(); download()?.state == Download.STATE_COMPLETED }
        // The file comes from the title's main stream, not its trailer.
        assertEquals(server.url() + "streams/m1/main.m3u8", download()!!.request.uri.toString())
        service.destroy() // media3 keeps one service per class
    }

    private fun media(player: PlayerActivity) = player.findViewById<PlayerView>(R.id.player_view).player!!

    // A related title the user may not watch, picked in the player, plays its trailer
    @Test
    fun lockedRelatedTitlePlaysTrailer() {
        enter("guest@garrilin.example", "guest1234")
        val player = play("v1")
        player.findViewById<View>(R.id.exo_related_content_wrapper).performClick()
        val rv = player.rcPopupWindow!!.contentView.findViewById<RecyclerView>(R.id.player_rc_rv)
        // The popup's adapter position is taken from the first tab's list, so the two must share
        // their order.
        val m1 = player.playerParams!!.vodInTabList!![0].content!!.indexOfFirst { it.id == "m1" }
        // A view holder exists only once the list has laid out that position.
        waitFor { rv.findViewHolderForAdapterPosition(m1) != null }
        rv.findViewHolderForAdapterPosition(m1)!!.itemView.findViewById<View>(R.id.related_content_item_wrapper).performClick()
        waitFor({ media(player).currentMediaItem?.localConfiguration?.uri }) {
            media(player).currentMediaItem?.localConfiguration?.uri.toString() == server.url() + "streams/m1/trailer/main.m3u8"
        }
    }

    // The title's skip-intro button shows in its window and seeks to where the intro ends, and stays hidden past it
    @Test
    fun skipIntroShowsInItsWindowAndSeeks() {
        enter("guest@garrilin.example", "guest1234")
        val player = play("v1")
        assertTrue(texts(player.findViewById(R.id.player_view)).contains("Free Film"))
        val skip = player.findViewById<View>(R.id.skip_intro_button)
        waitFor { skip.isShown }
        skip.performClick()
        // currentPosition is in milliseconds, so this means at least 120 s in.
        assertTrue(media(player).currentPosition >= 120_000)
        // 20 × 100 ms = 2 s of looper time for the button's visibility update after the seek.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        assertFalse(skip.isShown)
    }

    // A channel that shows its EPG opens the guide beside the player; a programme picked there plays in the player
    @Test
    fun epgPanelPlaysPickedProgramme() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // the framework's clock (DateUtils.isToday) starts in 1970 under Robolectric
        subscribe("ana@garrilin.example")
        enter("ana@garrilin.example", "ana12345")
        val player = playChannel("ch2")
        waitFor { media(player).currentMediaItem != null }
        // Kept to spot a new media item by identity below.
        val playing = media(player).currentMediaItem
        assertTrue(texts(player.findViewById(R.id.player_view)).contains("News 24"))
        assertTrue(player.findViewById<View>(R.id.exo_epg).isShown)
        player.findViewById<View>(R.id.exo_epg).performClick()
        val guide = player.findViewById<View>(R.id.epg_fragment_container)
        waitFor({ texts(guide) }) { texts(guide).contains("World Report") }
        tap(guide, "World Report")
        waitFor { !guide.isShown && media(player).currentMediaItem !== playing }
        // The picked programme plays the load balancer's URL, not one under the server's base URL.
        assertEquals("https://lb.garrilin.example/ch2.m3u8", media(player).currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    // The subtitles dialog lists the stream's text tracks; the one tapped becomes the selected one
    @Test
    fun subtitlesDialogSwitchesTextTrack() {
        enter("guest@garrilin.example", "guest1234")
        val player = play("v1")
        val subtitles = player.findViewById<View>(R.id.exo_overlay).findViewById<View>(R.id.exo_subtitles) // not the player view's own subtitle view
        waitFor { subtitles.isShown }
        subtitles.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.subtitles_list)
        // The position whose item reads "es"; first() throws if the list has no such entry.
        list.performItemClick(null, (0 until list.count).first { list.getItemAtPosition(it) == "es" }, 0)
        waitFor({ media(player).currentTracks.groups.map { it.getTrackFormat(0).language to it.isSelected } }) {
            // The group must be a selected text track in Spanish; selected audio or video groups
            // don't satisfy it.
            media(player).currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "es" }
        }
    }
}

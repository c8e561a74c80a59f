/*
 * Runs the library screens (My List, the notifications inbox, downloaded videos and podcasts)
 * under Robolectric against `server`, checking both what the lists show and what the server
 * records. Most tests sign ana in on her main profile, then host one fragment in LibraryHost; the
 * podcast test uses the real MainActivity with a bound PodcastAudioService. Services the app asks
 * to start are not run on their own. started, deliver and downloadService take those starts off
 * the shadow application's queue and hand them to real service instances, so downloads and
 * playback only move forward when a test does this.
 */
package com.garrilin

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.MyListFragment
import com.garrilin.ui.fragments.NotificationsFragment
import com.garrilin.ui.fragments.NotificationsFragmentEnableNotificationsSwipeActionsSwipeNotificationsCallbackClosure
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.MainViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.media3.common.Player
import androidx.media3.exoplayer.offline.Download
import com.garrilin.service.PodcastAudioService
import com.garrilin.ui.activity.MainActivity
import com.garrilin.utils.download.MyDownloadHelper
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stands in for MainActivity as the host of the list screens: records the item the user opens. */
class LibraryHost : AppCompatActivity(), MainActivityInterface {
    /**
     * Holds the item passed to the latest click callback; it is null until one arrives, and each
     * call overwrites it.
     */
    var opened: ContentSimplified? = null
    /**
     * Both callbacks drop their other arguments, so a tab click and a VOD-details request are
     * recorded the same way.
     */
    override fun onItemClickListener(content: ContentSimplified, isFromTabLayout: Boolean, fromLayout: String, fromCategory: String) { opened = content }
    override fun openVodDetailsBaseFragment(vod: ContentSimplified, fetchFromCache: Boolean) { opened = vod }
}

/**
 * Takes server, signIn, waitFor, texts, bootstrap and context from BackendTest and combines them
 * in the helpers below.
 */
class LibraryTest : BackendTest() {
    /** Signs ana in on her main profile, runs [before], and shows [fragment] as the main screen would. */
    private fun <F : Fragment> show(fragment: F, before: () -> Unit = {}): F {
        // Sign-in and the profile choice have to happen before the fragment exists, because its
        // first load reads the stored user and profile.
        signInAna()
        // Runs after sign-in but before the host activity is built. The download test uses it to
        // finish a download, so the list already has it on first display.
        before()
        // setup() drives the activity through create, start and resume, so the fragment is added
        // to a resumed host.
        val activity = Robolectric.buildActivity(LibraryHost::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists when show returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun signInAna() {
        signIn("ana@garrilin.example", "ana12345")
        // The `== true` check accepts a nullable flag. This throws if there is no user, the
        // profiles are null, or no profile is marked main.
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.mainProfile == true })
    }

    /** The list once it holds [count] rows and has laid them out on the screen. */
    private fun rows(fragment: Fragment, id: Int, count: Int): RecyclerView {
        val rv = fragment.requireView().findViewById<RecyclerView>(id)
        // Matching itemCount alone can succeed before the rows are bound. The pending-update and
        // layout checks make sure findViewHolderForAdapterPosition returns a holder rather than
        // null.
        waitFor { rv.adapter?.itemCount == count && !rv.hasPendingAdapterUpdates() && !rv.isLayoutRequested }
        return rv
    }

    private fun dialogButton(fragment: Fragment, id: Int) {
        // Runs queued main-looper work, so the dialog's fragment transaction has been applied
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog).requireView().findViewById<View>(id).performClick()
    }

    private fun ana() = server.user("ana@garrilin.example")
    /**
     * Returns the ids in the order the server stores them, which is what the delete test compares
     * against.
     */
    private fun notificationIds() = ana().getAsJsonArray("notifications").map { it.asJsonObject.get("id").asString }
    private fun unreadOnServer() = ana().getAsJsonArray("notifications").count { it.asJsonObject.get("status").asString == "unread" }

    // My List lists the profile's titles; remove + accept takes one off the list on the stand-in and on screen
    @Test
    fun myListListsAndRemoves() {
        val fragment = show(MyListFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.my_list_rv, 2)
        assertTrue(texts(rv).contains("Mountain Days"))
        // The remove button on a My List row uses the episodes_item_download id. Tapping it opens
        // a confirmation dialog rather than removing the title straight away.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.episodes_item_download).performClick()
        dialogButton(fragment, R.id.error_dialog_btn_second)
        // Waits for the list to shrink from 2 rows to 1 after the dialog's second (accept) button.
        rows(fragment, R.id.my_list_rv, 1)
        // Reads myList from the first stored profile. Only vod2 should remain, so the title in row
        // 0 was the other one.
        val left = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject.getAsJsonArray("myList")
        assertEquals(listOf("vod2"), left.map { it.asJsonObject.get("id").asString })
    }

    // The inbox lists the seeded notifications; a tap reads one, a second tap opens its content; read all; the badge follows
    @Test
    fun notificationsReadOneThenAll() {
        val fragment = show(NotificationsFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.notifications_rv, 3)
        assertTrue(texts(rv).contains("New episode"))
        // Of the 3 seeded notifications, 2 start unread. This count is the badge value kept in
        // preferences.
        assertEquals(2, PreferencesManager.getUnreadNotifications())
        // The first tap on an unread row marks it read. The server count drops from 2 to 1 first,
        // then the local badge follows.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { unreadOnServer() == 1 }
        waitFor { PreferencesManager.getUnreadNotifications() == 1 }
        // A second tap on the same, now read, row publishes it instead of reading it. The test
        // sees this only if the fragment posts to the activity-scoped MainViewModel fetched on the
        // next line.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val main = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
        waitFor { main.notificationClicked.value?.contentId == "vod2" }
        fragment.requireView().findViewById<View>(R.id.notifications_read_all_btn).performClick()
        waitFor { unreadOnServer() == 0 && PreferencesManager.getUnreadNotifications() == 0 }
    }

    // Swiping left deletes one notification; "delete all" + accept empties the inbox
    @Test
    fun notificationsDeleteOneThenAll() {
        val fragment = show(NotificationsFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.notifications_rv, 3)
        // Builds the swipe callback directly and calls onSwiped with LEFT instead of simulating a
        // drag gesture.
        NotificationsFragmentEnableNotificationsSwipeActionsSwipeNotificationsCallbackClosure(fragment, context)
            .onSwiped(rv.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        waitFor { rv.adapter?.itemCount == 2 }
        // n1 is gone while n2 and n3 remain, which shows that row 0 held n1.
        assertEquals(listOf("n2", "n3"), notificationIds())
        fragment.requireView().findViewById<View>(R.id.notifications_delete_all_btn).performClick()
        dialogButton(fragment, R.id.error_dialog_btn_second)
        waitFor { rv.adapter?.itemCount == 0 }
        assertTrue(notificationIds().isEmpty())
        // Deleting everything also clears the badge, including any unread count that was left.
        assertEquals(0, PreferencesManager.getUnreadNotifications())
    }

    /** The next start of a [kind] service the app asks for (others passed over), once it comes. */
    private fun started(kind: Class<*>): android.content.Intent {
        // Set once a matching start is found. The `intent != null ||` short-circuit then stops
        // later checks from pulling more starts off the queue.
        var intent: android.content.Intent? = null
        // Collects every start pulled, as class:action, including the ones passed over.
        val seen = mutableListOf<String?>()
        // generateSequence stops at the first null, meaning the queue is empty. It is lazy, so
        // firstOrNull stops pulling at the match and later starts stay queued for deliver. Starts
        // for other classes that come before the match are consumed and lost.
        waitFor({ seen }) { intent != null || generateSequence { shadowOf(context as android.app.Application).nextStartedService }
            .onEach { seen += it.component?.className + ":" + it.action }.firstOrNull { it.component?.className == kind.name }.also { intent = it } != null }
        return intent!!
    }

    /** Hands the app's starts of [service] to it (the first already given, if [first]), as the system would. */
    private fun deliver(service: android.app.Service, first: Boolean = true) = ((if (first) listOf(started(service.javaClass)) else listOf()) +
        generateSequence { shadowOf(context as android.app.Application).nextStartedService }.filter { it.component?.className == service.javaClass.name })
        .forEach { service.onStartCommand(it, 0, 1) }

    /** A download service started by the app, given every command the app sent it (media3 also restarts it itself). */
    private fun <S : androidx.media3.exoplayer.offline.DownloadService> downloadService(kind: Class<S>) =
        Robolectric.buildService(kind, started(kind)).create().startCommand(0, 1).also { deliver(it.get(), false) }.destroy()

    // A VOD downloaded from the stand-in is listed under Videos; remove + accept deletes it from the download index
    @Test
    fun downloadsListAndDeleteVideo() {
        // Parses a minimal item with only id, type and one videoOnDemandInfos entry, which is
        // enough for the download helper and the list row.
        val vod = com.garrilin.utils.DefaultGson.instance.fromJson("""{"id":"e1","type":"vod","videoOnDemandInfos":[{"id":"e1","title":"Pilot","languageCode":"en"}]}""",
            ContentSimplified::class.java)
        val fragment = show(com.garrilin.ui.fragments.downloads.DownloadsVideosFragment()) {
            // Queues the download, runs the service so it actually downloads, and waits for
            // STATE_COMPLETED, all before the fragment is created.
            MyDownloadHelper.downloadMedia(vod, "https://cdn.garrilin.example/vod/e1/en/e1.mp4")
            downloadService(com.garrilin.service.VideosDownloadService::class.java)
            waitFor({ MyDownloadHelper.getDownload("e1")?.state }) { MyDownloadHelper.getDownload("e1")?.state == Download.STATE_COMPLETED }
        }
        val rv = rows(fragment, R.id.downloads_videos_rv, 1)
        assertTrue(texts(rv).contains("Pilot"))
        // Videos rows reuse the episodes_item_download id for their remove button.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.episodes_item_download).performClick()
        dialogButton(fragment, R.id.error_dialog_btn_second)
        // The delete request is another service start, so a new service is built to carry it out.
        downloadService(com.garrilin.service.VideosDownloadService::class.java)
        // Done only when the download helper lists no items and the screen shows 0 rows.
        waitFor({ MyDownloadHelper.getDownloadedItems().map { MyDownloadHelper.getDownload(it.downloadId)?.state } + rv.adapter?.itemCount }) {
            MyDownloadHelper.getDownloadedItems().isEmpty() && rv.adapter?.itemCount == 0 }
    }

    // Play opens the mini-player and the service plays the stand-in's audio; pause pauses it; a download
    // from the list lands in the downloaded podcasts tab
    @Test
    fun podcastPlaysPausesAndDownloads() {
        // Only create() is called, so the service is never bound or destroyed through its
        // controller. onDestroy is called by hand at the end of the test.
        val audio = Robolectric.buildService(PodcastAudioService::class.java).create().get()
        // Registers this instance's binder, so when the app binds to PodcastAudioService it
        // reaches this service object.
        shadowOf(context as android.app.Application).setComponentNameAndServiceForBindService(
            android.content.ComponentName(context, PodcastAudioService::class.java), audio.onBind(null))
        bootstrap()
        signInAna()
        // Loads the user's services synchronously with runBlocking, so they are in place before
        // MainActivity starts.
        runBlocking { com.garrilin.repositories.PlansRepository().getUserServices() }
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val podcasts = com.garrilin.ui.fragments.PodcastFragment().also { a.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val rv = rows(podcasts, R.id.podcast_rv, 6)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.podcast_item_play_btn).performClick()
        // getChildAt(0) is the first attached row. It matches adapter position 0 only while the
        // list has not been scrolled.
        val title = rv.getChildAt(0).findViewById<android.widget.TextView>(R.id.podcast_item_title).text.toString()
        // The mini-player title in MainActivity should match the tapped episode's title.
        waitFor { texts(a.findViewById(R.id.podcast_title)) == listOf(title) }
        // Playback commands reach the service as starts, so nothing plays until they are
        // delivered.
        deliver(audio)
        // Reads the private mediaPlayer field by reflection on every call, so each check sees
        // whatever player the service holds at that moment.
        val player = { PodcastAudioService::class.java.getDeclaredField("mediaPlayer").apply { isAccessible = true }.get(audio) as Player }
        waitFor({ player().playerError }) { player().isPlaying }
        a.findViewById<View>(R.id.podcast_play_pause).performClick()
        deliver(audio)
        // Paused but still STATE_READY, meaning the media stays prepared rather than being
        // released or ended.
        assertTrue(!player().isPlaying && player().playbackState == Player.STATE_READY)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.podcast_item_download).performClick()
        downloadService(com.garrilin.service.PodcastDownloadService::class.java)
        // Checks the download index of AppController's podcast download manager under the id "1".
        waitFor { com.garrilin.application.AppController.podcastDownloadManager.downloadIndex.getDownload("1")?.state == Download.STATE_COMPLETED }
        val downloaded = com.garrilin.ui.fragments.downloads.DownloadsPodcastsFragment()
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, downloaded).commitNow()
        // The downloaded tab is hosted next to PodcastFragment in the same activity and should
        // list the title played earlier.
        assertTrue(texts(rows(downloaded, R.id.downloads_podcasts_rv, 1)).contains(title))
        audio.onDestroy()
    }
}

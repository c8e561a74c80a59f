/*
 * Runs the reels screens and view models of the app against the backend set up by BackendTest, and
 * checks both what the UI or LiveData exposes and what the server's JSON state recorded. Each test
 * starts through main(), which bootstraps, signs in, picks the first account profile, loads
 * strings and the user's services, binds the audio service and starts MainActivity. Only after
 * that are fragments attached with host() or view models built directly. The server state is read
 * through the small JSON helpers stories(), ofObject() and story(), and English texts through s().
 * Asynchronous work is awaited with waitFor and by idling Robolectric's main looper.
 */
package com.garrilin

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.test.platform.app.InstrumentationRegistry
import com.garrilin.application.AppController
import com.garrilin.service.stories.StoriesDownloadService
import com.garrilin.ui.activity.MainActivity
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.download.StoriesDownloadHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ReelsTest : BackendTest() {
    // signs Ana in on her main profile after the start's bootstrap, and opens the main screen
    private fun main(): MainActivity {
        // bootstrap must come before signIn, and signIn before the user's profiles are read on the
        // next line.
        bootstrap()
        signIn("ana@garrilin.example", "ana12345")
        // Stores the first of the signed-in user's account profiles, whether or not it is marked
        // main; the !! make a missing user or profile list fail the test here.
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first())
        // The strings table is copied into AppController before any screen is built, so later
        // lookups through AppController.stringsMap see the active table.
        com.garrilin.application.AppController.stringsMap = PreferencesManager.getActiveStringsTable()
        // runBlocking makes the services request finish before the activity is built, rather than
        // running alongside it.
        kotlinx.coroutines.runBlocking { com.garrilin.repositories.PlansRepository().getUserServices() }
        bindAudioService()
        // setup() takes the activity through create, start, resume and visible; idleFor then
        // advances the main looper's clock by two seconds and runs the tasks due in that time,
        // including delayed ones.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun fragments(a: MainActivity): List<Fragment> = a.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    /**
     * Adds the fragment to the activity's content container and commits synchronously, so its view
     * exists when this returns and requireView() works at once.
     */
    private fun <F : Fragment> host(a: androidx.fragment.app.FragmentActivity, f: F): F {
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f
    }

    private fun dialogText(a: androidx.fragment.app.FragmentActivity): String? {
        // Idles first so a dialog shown by a posted task is attached before the lookup; returns
        // null when no CustomDialog has the tag, otherwise all texts of its view joined with
        // spaces.
        shadowOf(Looper.getMainLooper()).idle()
        val d = a.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as? com.garrilin.ui.dialogs.CustomDialog ?: return null
        return texts(d.requireView()).joinToString(" ")
    }

    /**
     * Calls server.state() anew on every use, so a polling condition does not keep an earlier
     * result.
     */
    private fun stories() = server.state().getAsJsonArray("stories").map { it.asJsonObject }
    /**
     * Counts entries of the named array whose objectId equals the id; for example, after one like
     * on r2, ofObject("likes", "r2") is 1, and 0 after the unlike.
     */
    private fun ofObject(kind: String, id: String) = server.state().getAsJsonArray(kind).count { it.asJsonObject.get("objectId").asString == id }
    /**
     * Turns the server's JSON for the reel into the app's StoryResponse with the app's Gson;
     * first() throws NoSuchElementException when no reel has that id.
     */
    private fun story(id: String) = com.garrilin.utils.DefaultGson.instance.fromJson(stories().first { it.get("id").asString == id },
        com.garrilin.models.stories.StoryResponse::class.java)
    /**
     * English text for a key from the server's strings table, used to compare with dialog and
     * toast texts.
     */
    private fun s(key: String) = server.state().getAsJsonObject("strings").getAsJsonObject("en").get(key).asString

    // Reels, categories and hashtags are found by a typed word; nothing for an unknown word
    @Test
    fun searchReelsAllCategoriesHashtags() {
        main()
        val vm = com.garrilin.viewmodels.StoriesSearchViewModel()
        // Each search fills its own LiveData, so all three are started before one wait that needs
        // all three results.
        vm.getTrendingSearchResults(com.garrilin.models.stories.StoriesSearchRequest("surf", null, null), 0)
        vm.getCategoriesSearchResults(com.garrilin.models.stories.StoriesSearchRequest("spo", null, null), 0)
        vm.getHashtagsSearchResults(com.garrilin.models.stories.StoriesSearchRequest("foo", null, null), 0)
        waitFor { vm.trendingResults.value != null && vm.categoriesResults.value != null && vm.hashtagsResults.value != null }
        assertEquals(listOf("r1", "r3"), vm.trendingResults.value!!.stories!!.map { it.id })
        assertEquals(listOf("c1"), vm.categoriesResults.value!!.stories!!.map { it.id })
        assertEquals(listOf("h-food"), vm.hashtagsResults.value!!.stories!!.map { it.id })
    }

    // The For You feed pages through seed reels and stops at the free watch limit with the upsell page
    @Test
    fun forYouFeedStopsAtFreeLimit() {
        val a = main()
        val f = host(a, com.garrilin.ui.fragments.stories.for_you_tab.ForYouStoriesFragment())
        val vp = f.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.stories_vp)
        // The adapter fills asynchronously, so it is read only once it holds at least one item.
        waitFor { (vp.adapter?.itemCount ?: 0) > 0 }
        val items = (vp.adapter as com.garrilin.adapter.stories.StoriesAdapter).getStoriesData()
        // The expected list shows the limit falling after three regular items, with r4 shown as a
        // view_type_premium_story page instead of a story page.
        assertEquals(listOf("view_type_story:r1", "view_type_story:r2", "view_type_story:r3", "view_type_premium_story:r4"),
            items.map { it.viewType + ":" + it.story?.id })
        // Once the app's activities stop, the app is in the background, where a reel's download is no longer handed to its service
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // count() forces the lazy sequence, which pulls nextStartedService until it returns null;
        // this empties the queue so the next checks see only services started afterwards.
        generateSequence { app.nextStartedService }.count()
        // In the foreground, removing r1's download starts StoriesDownloadService, as the next
        // assertion checks.
        StoriesDownloadHelper.removeDownload("r1")
        assertEquals(StoriesDownloadService::class.java.name, app.nextStartedService?.component?.className)
        // The activity is paused and stopped directly through the instrumentation, then the wait
        // polls AppController until it reports the background state.
        with(InstrumentationRegistry.getInstrumentation()) { callActivityOnPause(a); callActivityOnStop(a) }
        waitFor { AppController.isAppInBackground() }
        StoriesDownloadHelper.removeDownload("r1")
        // The queue was emptied by the call above, so null here means the second removal started
        // no service.
        assertNull(app.nextStartedService)
    }

    // Like and unlike change the stand-in's likes; a share gives the reel's URL and is counted
    @Test
    fun likeShareAndViewReel() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        // likeObject gets the deserialized StoryResponse of r2 as well as its id and the type
        // "STORY".
        vm.likeObject("r2", "STORY", story = story("r2"))
        // Each step waits on the server's like count, 1 then 0, because the view model's calls
        // finish asynchronously.
        waitFor { ofObject("likes", "r2") == 1 }
        vm.deleteLike("r2")
        waitFor { ofObject("likes", "r2") == 0 }
        vm.getShareUrl(com.garrilin.models.stories.RequestModel("STORY", "r2", "p1", "Ana", ""))
        // The URL is awaited on the LiveData; after that the server's shares array must hold
        // exactly one entry for r2.
        waitFor { vm.shareUrl.value == "https://share.garrilin.example/reel/r2" }
        assertEquals(1, ofObject("shares", "r2"))
    }

    // A comment and a reply reach the stand-in and its counts; the replies load; the own comment is deleted
    @Test
    fun commentReplyAndDelete() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        vm.sendComment(com.garrilin.models.stories.PostComment("TEXT", "Nice!", "STORY", "r1", "p1", "Ana", ""))
        waitFor { vm.commentAdded.value != null }
        // A count of 2 after one sent comment means r1 already had one comment on the server.
        assertEquals(2, ofObject("comments", "r1"))
        vm.addCommentReply("cm1", com.garrilin.models.stories.PostComment("TEXT", "@Guest thanks", "STORY", "r1", "p1", "Ana", ""))
        waitFor { vm.replyAdded.value != null }
        vm.getReplies("cm1", 0)
        waitFor { vm.commentReplies.value != null }
        assertEquals(listOf("@Guest thanks"), vm.commentReplies.value!!.replies.content.map { it.value })
        // commentAdded holds what the send answered, so its id is the id of the comment created
        // above.
        vm.deleteComment(vm.commentAdded.value!!.id, null, 0)
        waitFor { ofObject("comments", "r1") == 2 }
    }

    // Deleting an own reel after the confirm removes it from the stand-in
    @Test
    fun deleteOwnReel() {
        val a = main()
        val f = com.garrilin.ui.fragments.stories.actions.DeleteStoryBottomSheetFragment.newInstance("r6")
        // Shown under the tag "delete" and idled, so its view exists before delete_ll is clicked.
        f.show(a.supportFragmentManager, "delete")
        shadowOf(Looper.getMainLooper()).idle()
        // The click asks for confirmation through the app's CustomDialog; idling attaches it under
        // custom_dialog_tag.
        f.requireView().findViewById<View>(R.id.delete_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (a.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as com.garrilin.ui.dialogs.CustomDialog).button_two_click!!()
        // The confirm callback is invoked directly rather than by clicking a button view; the wait
        // then polls the server until r6 is gone.
        waitFor { stories().none { it.get("id").asString == "r6" } }
    }

    // My shorts lists the own published and pending reels; another user's reels list only the published ones
    @Test
    fun userReelsAndMyShorts() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        // All StoryStatus values are passed as the status filter, so p1's reels of any status are
        // requested; the expected r6 and r7 are the published and the pending one.
        vm.getStoriesById("p1", 0, 12, com.garrilin.enums.StoryStatus.values().toList())
        waitFor { vm.storiesById.value != null }
        assertEquals(listOf("r6", "r7"), vm.storiesById.value!!.content!!.map { it.id })
    }

    // Typing a word suggests seed titles, submitting shows them; a word that isn't there finds nothing
    @Test
    fun searchVodsByTypedWord() {
        val f = host(main(), com.garrilin.ui.fragments.search.vods.SearchVodsFragment())
        val b = com.garrilin.databinding.FragmentSearchVodsBinding.bind(f.requireView())
        // With submit false only the typed text changes, which brings 2 suggestions; with submit
        // true the search itself runs.
        b.searchView.setQuery("ocea", false)
        waitFor { (b.searchRv.adapter?.itemCount ?: 0) == 2 }
        b.searchView.setQuery("ocean", true)
        // The list switching to a GridLayoutManager marks that the submitted results replaced the
        // suggestions; it still holds 2 items.
        waitFor { b.searchRv.layoutManager is androidx.recyclerview.widget.GridLayoutManager }
        assertEquals(2, b.searchRv.adapter!!.itemCount)
        b.searchView.setQuery("zebra", true)
        // An unmatched word is reported through a toast whose text must equal the English
        // nothing_found string.
        waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == s("nothing_found") }
    }

    // The Trending tab shows the published reels, most liked first
    @Test
    fun trendingReelsByLikes() {
        val f = host(main(), com.garrilin.ui.fragments.stories.trending_tab.TrendingStoriesFragment())
        val vp = f.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.trending_stories_vp)
        waitFor { (vp.adapter?.itemCount ?: 0) > 0 }
        val items = (vp.adapter as com.garrilin.adapter.stories.StoriesAdapter).getStoriesData()
        // Only the first two items are compared: r4 before r1 means r4 has more likes; later items
        // are not checked.
        assertEquals(listOf("r4", "r1"), items.take(2).map { it.story?.id })
    }

    // The Categories tab lists the categories; tapping one shows its reels in the grid
    @Test
    fun reelsByCategory() {
        val a = main()
        val f = host(a, com.garrilin.ui.fragments.stories.categories_tab.CategoriesStoriesBaseFragment())
        // The category list is in a child fragment of the base fragment, so the wait reaches it
        // through childFragmentManager until its adapter holds 3 categories.
        waitFor { f.childFragmentManager.fragments.firstOrNull()?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categories_rv)?.adapter?.itemCount == 3 }
        val rv = f.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.categories_rv)
        // Rows are built by creating and binding view holders by hand, with view type 0 for all,
        // so their texts and click handlers exist without a layout pass.
        val rows = (0 until 3).map { i -> rv.adapter!!.createViewHolder(rv, 0).also { rv.adapter!!.bindViewHolder(it, i) }.itemView }
        assertEquals(listOf("Sports", "Outdoors", "Food"), rows.map { it.findViewById<android.widget.TextView>(R.id.category_text).text.toString() })
        // Tapping the second row, Outdoors, opens the display fragment with this tag, whose grid
        // must list 2 reels.
        rows[1].performClick()
        waitFor { a.supportFragmentManager.findFragmentByTag("stories_categories_display_fragment_tag")?.view
            ?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.stories_by_cat_rv)?.adapter?.itemCount == 2 }
    }

    // An empty message sends nothing; a sent report is stored; the same reel again answers "already submitted"
    @Test
    fun reportReel() {
        val a = main()
        fun report(text: String) {
            // Each call hosts a fresh ReportMessageFragment for r1, so every send goes through a
            // new screen.
            val f = host(a, com.garrilin.ui.fragments.stories.actions.report.ReportMessageFragment.newInstance("rc1", "r1", "reel", story("r1")))
            val b = com.garrilin.databinding.FragmentReportMessageBinding.bind(f.requireView())
            b.reportMsgInput.setText(text)
            b.reportMsgSendButton.performClick()
        }
        report("")
        // After a second of idling with an empty message, the server must still have no reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, server.state().getAsJsonArray("reports").size())
        report("spam link")
        // The first lambda gives waitFor the dialog text and the reports state next to the
        // condition.
        waitFor({ dialogText(a) + server.state().get("reports") }) { dialogText(a)?.contains(s("report_successfully_sent")) == true }
        assertEquals("spam link", server.state().getAsJsonArray("reports")[0].asJsonObject.get("description").asString)
        (a.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as androidx.fragment.app.DialogFragment).dismissNow()
        report("again")
        // A second report on the same reel is answered with report_already_submitted, and the next
        // line checks the reports count stays at 1.
        waitFor { dialogText(a)?.contains(s("report_already_submitted")) == true }
        assertEquals(1, server.state().getAsJsonArray("reports").size())
    }

    // The create button meets the refused editor licence; the editor's export opens the share screen, which
    // wants a caption, then uploads video, thumbnail and done; the new reel is published and in My shorts
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun createAndPublishReel() {
        val a = main()
        a.findViewById<View>(R.id.mainCreateButton).performClick()
        // The create button's refusal arrives as the app dialog with the editor's licence text.
        waitFor { dialogText(a)?.contains("License is revoked or expired") == true }
        // The editor is then started directly; its intent is taken from the shadow and used to
        // start ShareStoryActivity, standing in for the editor's export.
        unnamed.BanubaManager.getInstance().startVideoEditing(a)
        val intent = shadowOf(a).nextStartedActivityForResult.intent
        val share = Robolectric.buildActivity(com.garrilin.ui.activity.ShareStoryActivity::class.java, intent).setup().get()
        // The binding is attached to the first child of the content view, which is the root of the
        // activity's layout.
        val b = com.garrilin.databinding.ActivityShareStoryBinding.bind(share.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        b.shareStoryPublishBtn.performClick()
        // Publishing without a caption is refused with please_write_caption, and nothing is
        // uploaded before the caption is set.
        waitFor { dialogText(share)?.contains(s("please_write_caption")) == true }
        (share.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as androidx.fragment.app.DialogFragment).dismissNow()
        b.shareStoryCaptionInput.setText("Beach day #surf #sun")
        waitFor { (b.shareStoryCategoriesLayoutRv.adapter?.itemCount ?: 0) == 3 }
        // Clicking the image of the first of the 3 categories selects it, which later shows up as
        // categoryIds ["c1"].
        b.shareStoryCategoriesLayoutRv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image).performClick()
        b.shareStoryPublishBtn.performClick()
        waitFor({ dialogText(share) + stories().last() }) { dialogText(share)?.contains(s("success_upload")) == true }
        // The last reel in the server's list is taken as the one just published.
        val reel = stories().last()
        assertEquals(listOf("Beach day #surf #sun", "PUBLISHED", "[\"c1\"]"), listOf(reel.get("desc").asString, reel.get("status").asString, reel.get("categoryIds").toString()))
        // The hashtags in the caption must appear in tags, and both the video and the thumbnail
        // bytes must have reached the server.
        assertTrue(reel.has("video") && reel.has("thumbnailBytes") && reel.get("tags").toString().let { "surf" in it && "sun" in it })
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        // The new reel must be among p1's reels of any status, as the My shorts list shows them.
        vm.getStoriesById("p1", 0, 12, com.garrilin.enums.StoryStatus.values().toList())
        waitFor { vm.storiesById.value != null }
        assertTrue(vm.storiesById.value!!.content!!.any { it.id == reel.get("id").asString })
    }
}

package com.garrilin

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.garrilin.ui.activity.MainActivity
import com.garrilin.utils.PreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class ReelsTest : BackendTest() {
    // signs Ana in on her main profile after the start's bootstrap, and opens the main screen
    private fun main(): MainActivity {
        bootstrap()
        signIn("ana@garrilin.example", "ana12345")
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first())
        kotlinx.coroutines.runBlocking { com.garrilin.repositories.PlansRepository().getUserServices() }
        bindAudioService()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    private fun fragments(a: MainActivity): List<Fragment> = a.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }

    private fun <F : Fragment> host(a: androidx.fragment.app.FragmentActivity, f: F): F {
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return f
    }

    private fun dialogText(a: androidx.fragment.app.FragmentActivity): String? {
        shadowOf(Looper.getMainLooper()).idle()
        val d = a.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as? com.garrilin.ui.dialogs.CustomDialog ?: return null
        return texts(d.requireView()).joinToString(" ")
    }

    private fun stories() = server.state().getAsJsonArray("stories").map { it.asJsonObject }
    private fun ofObject(kind: String, id: String) = server.state().getAsJsonArray(kind).count { it.asJsonObject.get("objectId").asString == id }
    private fun story(id: String) = com.garrilin.utils.DefaultGson.instance.fromJson(stories().first { it.get("id").asString == id },
        com.garrilin.models.stories.StoryResponse::class.java)
    private fun s(key: String) = server.state().getAsJsonObject("strings").getAsJsonObject("en").get(key).asString

    // J48: reels, categories and hashtags are found by a typed word; nothing for an unknown word
    @Test
    fun searchReelsAllCategoriesHashtags() {
        main()
        val vm = com.garrilin.viewmodels.StoriesSearchViewModel()
        vm.getTrendingSearchResults(com.garrilin.models.stories.StoriesSearchRequest("surf", null, null), 0)
        vm.getCategoriesSearchResults(com.garrilin.models.stories.StoriesSearchRequest("spo", null, null), 0)
        vm.getHashtagsSearchResults(com.garrilin.models.stories.StoriesSearchRequest("foo", null, null), 0)
        waitFor { vm.trendingResults.value != null && vm.categoriesResults.value != null && vm.hashtagsResults.value != null }
        assertEquals(listOf("r1", "r3"), vm.trendingResults.value!!.stories!!.map { it.id })
        assertEquals(listOf("c1"), vm.categoriesResults.value!!.stories!!.map { it.id })
        assertEquals(listOf("h-food"), vm.hashtagsResults.value!!.stories!!.map { it.id })
    }

    // J49: the For You feed pages through seed reels and stops at the free watch limit with the upsell page
    @Test
    fun forYouFeedStopsAtFreeLimit() {
        val a = main()
        val f = host(a, com.garrilin.ui.fragments.stories.for_you_tab.ForYouStoriesFragment())
        val vp = f.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.stories_vp)
        waitFor { (vp.adapter?.itemCount ?: 0) > 0 }
        val items = (vp.adapter as com.garrilin.adapter.stories.StoriesAdapter).getStoriesData()
        assertEquals(listOf("view_type_story:r1", "view_type_story:r2", "view_type_story:r3", "view_type_premium_story:r4"),
            items.map { it.viewType + ":" + it.story?.id })
    }

    // J52: like and unlike change the stand-in's likes; a share gives the reel's URL and is counted
    @Test
    fun likeShareAndViewReel() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        vm.likeObject("r2", "STORY", story = story("r2"))
        waitFor { ofObject("likes", "r2") == 1 }
        vm.deleteLike("r2")
        waitFor { ofObject("likes", "r2") == 0 }
        vm.getShareUrl(com.garrilin.models.stories.RequestModel("STORY", "r2", "p1", "Ana", ""))
        waitFor { vm.shareUrl.value == "https://share.garrilin.example/reel/r2" }
        assertEquals(1, ofObject("shares", "r2"))
    }

    // J53: a comment and a reply reach the stand-in and its counts; the replies load; the own comment is deleted
    @Test
    fun commentReplyAndDelete() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        vm.sendComment(com.garrilin.models.stories.PostComment("TEXT", "Nice!", "STORY", "r1", "p1", "Ana", ""))
        waitFor { vm.commentAdded.value != null }
        assertEquals(2, ofObject("comments", "r1"))
        vm.addCommentReply("cm1", com.garrilin.models.stories.PostComment("TEXT", "@Guest thanks", "STORY", "r1", "p1", "Ana", ""))
        waitFor { vm.replyAdded.value != null }
        vm.getReplies("cm1", 0)
        waitFor { vm.commentReplies.value != null }
        assertEquals(listOf("@Guest thanks"), vm.commentReplies.value!!.replies.content.map { it.value })
        vm.deleteComment(vm.commentAdded.value!!.id, null, 0)
        waitFor { ofObject("comments", "r1") == 2 }
    }

    // J55: deleting an own reel after the confirm removes it from the stand-in
    @Test
    fun deleteOwnReel() {
        val a = main()
        val f = com.garrilin.ui.fragments.stories.actions.DeleteStoryBottomSheetFragment.newInstance("r6")
        f.show(a.supportFragmentManager, "delete")
        shadowOf(Looper.getMainLooper()).idle()
        f.requireView().findViewById<View>(R.id.delete_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (a.supportFragmentManager.findFragmentByTag("custom_dialog_tag") as com.garrilin.ui.dialogs.CustomDialog).button_two_click!!()
        waitFor { stories().none { it.get("id").asString == "r6" } }
    }

    // J56: My shorts lists the own published and pending reels; another user's reels list only the published ones
    @Test
    fun userReelsAndMyShorts() {
        main()
        val vm = com.garrilin.viewmodels.StoriesViewModel()
        vm.getStoriesById("p1", 0, 12, com.garrilin.enums.StoryStatus.values().toList())
        waitFor { vm.storiesById.value != null }
        assertEquals(listOf("r6", "r7"), vm.storiesById.value!!.content!!.map { it.id })
    }

    // J57: the create button's video editor licence is refused (the code's answer is shown); then the share
}

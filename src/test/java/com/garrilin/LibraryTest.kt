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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stands in for MainActivity as the host of the list screens: records the item the user opens. */
class LibraryHost : AppCompatActivity(), MainActivityInterface {
    var opened: ContentSimplified? = null
    override fun onItemClickListener(content: ContentSimplified, isFromTabLayout: Boolean, fromLayout: String, fromCategory: String) { opened = content }
    override fun openVodDetailsBaseFragment(vod: ContentSimplified, fetchFromCache: Boolean) { opened = vod }
}

class LibraryTest : BackendTest() {
    /** Signs ana in on her main profile and shows [fragment] as the main screen would. */
    private fun <F : Fragment> show(fragment: F): F {
        signIn("ana@garrilin.example", "ana12345")
        PreferencesManager.putLastLoggedInAccountProfile(PreferencesManager.getUser()!!.accountProfiles!!.first { it.mainProfile == true })
        val activity = Robolectric.buildActivity(LibraryHost::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The list, laid out on a phone-sized screen once it holds [count] rows. */
    private fun rows(fragment: Fragment, id: Int, count: Int): RecyclerView {
        val rv = fragment.requireView().findViewById<RecyclerView>(id)
        waitFor { rv.adapter?.itemCount == count }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return rv
    }

    private fun dialogButton(fragment: Fragment, id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        (fragment.parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog).requireView().findViewById<View>(id).performClick()
    }

    private fun ana() = server.user("ana@garrilin.example")
    private fun notificationIds() = ana().getAsJsonArray("notifications").map { it.asJsonObject.get("id").asString }
    private fun unreadOnServer() = ana().getAsJsonArray("notifications").count { it.asJsonObject.get("status").asString == "unread" }

    // J58: My List lists the profile's titles; remove + accept takes one off the list on the stand-in and on screen
    @Test
    fun myListListsAndRemoves() {
        val fragment = show(MyListFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.my_list_rv, 2)
        assertTrue(texts(rv).contains("Mountain Days"))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.episodes_item_download).performClick()
        dialogButton(fragment, R.id.error_dialog_btn_second)
        rows(fragment, R.id.my_list_rv, 1)
        val left = server.user("ana@garrilin.example").getAsJsonArray("accountProfiles")[0].asJsonObject.getAsJsonArray("myList")
        assertEquals(listOf("vod2"), left.map { it.asJsonObject.get("id").asString })
    }

    // J61: the inbox lists the seeded notifications; a tap reads one, a second tap opens its content; read all; the badge follows
    @Test
    fun notificationsReadOneThenAll() {
        val fragment = show(NotificationsFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.notifications_rv, 3)
        assertTrue(texts(rv).contains("New episode"))
        assertEquals(2, PreferencesManager.getUnreadNotifications())
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { unreadOnServer() == 1 }
        waitFor { PreferencesManager.getUnreadNotifications() == 1 }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val main = ViewModelProvider(fragment.requireActivity())[MainViewModel::class.java]
        waitFor { main.notificationClicked.value?.contentId == "vod2" }
        fragment.requireView().findViewById<View>(R.id.notifications_read_all_btn).performClick()
        waitFor { unreadOnServer() == 0 && PreferencesManager.getUnreadNotifications() == 0 }
    }

    // J61: swiping left deletes one notification; "delete all" + accept empties the inbox
    @Test
    fun notificationsDeleteOneThenAll() {
        val fragment = show(NotificationsFragment.newInstance("from_screen_settings"))
        val rv = rows(fragment, R.id.notifications_rv, 3)
        NotificationsFragmentEnableNotificationsSwipeActionsSwipeNotificationsCallbackClosure(fragment, context)
            .onSwiped(rv.findViewHolderForAdapterPosition(0)!!, ItemTouchHelper.LEFT)
        waitFor { rv.adapter?.itemCount == 2 }
        assertEquals(listOf("n2", "n3"), notificationIds())
        fragment.requireView().findViewById<View>(R.id.notifications_delete_all_btn).performClick()
        dialogButton(fragment, R.id.error_dialog_btn_second)
        waitFor { rv.adapter?.itemCount == 0 }
        assertTrue(notificationIds().isEmpty())
        assertEquals(0, PreferencesManager.getUnreadNotifications())
    }
}

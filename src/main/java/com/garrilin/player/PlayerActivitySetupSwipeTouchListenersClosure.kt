/*
 * Swipe and tap handler for the player surface that dismisses overlays and toggles controls
 * depending on gesture and orientation. Each override calls the base implementation first and then
 * acts on the activity's views.
 */
package com.garrilin.player

import android.content.res.Configuration
import android.view.View
import com.garrilin.ui.OnSwipeTouchListener

class PlayerActivitySetupSwipeTouchListenersClosure(private val activity: PlayerActivity) : OnSwipeTouchListener(activity) {

    override fun onSwipeUp() {
        super.onSwipeUp()
        // Swipe up opens related content only when the params carry a tab list.
        if (activity.playerParams?.vodInTabList != null)
            activity.openRelatedContentPopUpWindow()
    }

    override fun onSwipeDown() {
        super.onSwipeDown()
        activity.rcPopupWindow?.dismiss()
        // In portrait, a visible poll is hidden and chat restored; otherwise a visible full chat
        // is removed.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (activity.binding.mainPollView.visibility == View.VISIBLE) {
                activity.binding.mainPollView.visibility = View.GONE
                activity.restoreChat()
            } else {
                if (activity.binding.chatFragmentContainer.visibility == View.VISIBLE) {
                    activity.hideAndRemoveFullChat()
                }
            }
        }
    }

    override fun onSwipeRight() {
        super.onSwipeRight()
        // Landscape only: closes chat, the EPG panel and any poll, in that order.
        if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (activity.binding.chatFragmentContainer.visibility == View.VISIBLE) {
                activity.hideAndRemoveFullChat()
            }
            activity.hideEpgFragment()
            if (activity.binding.mainPollView.visibility == View.VISIBLE) {
                activity.binding.mainPollView.visibility = View.GONE
                activity.restoreChat()
            }
        }
    }

    override fun onClick() {
        super.onClick()
        // Taps also close full chat and the EPG panel.
        if (!activity.controlsVisible) activity.showControls() else activity.hideControls()
        if (activity.binding.chatFragmentContainer.visibility == View.VISIBLE) {
            activity.hideAndRemoveFullChat()
        }
        activity.hideEpgFragment()
    }

}

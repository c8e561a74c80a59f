package com.garrilin.ui.fragments

import android.content.Context
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.callbacks.SwipeNotificationsCallback
import com.garrilin.models.Notification

/***
 * SwipeCallback implementation for notifications
 */
class NotificationsFragmentEnableNotificationsSwipeActionsSwipeNotificationsCallbackClosure(val fragment: NotificationsFragment, context: Context?) : SwipeNotificationsCallback(context!!) {

    //swipe right to left (delete) and left to right (read)
    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        //if item is already read then it can only be swiped to be deleted
        if (fragment.notificationsList != null && fragment.notificationsList!!.size > viewHolder.bindingAdapterPosition && fragment.notificationsList!![viewHolder.bindingAdapterPosition].status == "read") {
            // Read items offer only the delete direction. The size check keeps a stale adapter
            // position from indexing past the list.
            return makeMovementFlags(0, ItemTouchHelper.LEFT) //swipe only to left allowed
        }
        //notification not read
        return makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Drag-to-reorder is not supported, so no move is ever accepted.
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        //swiped from right to left -> delete
        //swiped from left to right -> mark as read
        fragment.notificationPosition = viewHolder.bindingAdapterPosition
        // The swiped position is stored on the fragment before any request is sent. A null or
        // empty list sends nothing.
        if (fragment.notificationsList != null && fragment.notificationsList!!.isNotEmpty()) {
            val notification: Notification =
                fragment.notificationsList!![viewHolder.bindingAdapterPosition]
            // Any direction other than LEFT or RIGHT is ignored.
            when (direction) {
                ItemTouchHelper.LEFT -> {
                    fragment.notificationsViewModel.deleteUserNotification(notification.id)
                }
                ItemTouchHelper.RIGHT -> {
                    fragment.notificationsViewModel.readUserNotification(notification.id)
                }
            }
        }

    }
}

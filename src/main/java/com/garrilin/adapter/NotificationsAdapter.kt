/*
 * Shows notifications in a RecyclerView where a tap expands one row at a time, and a second tap on
 * the expanded row hands the notification to the content callback and collapses it. Expansion and
 * read status are stored on the Notification objects themselves. onBindViewHolder only renders
 * those flags, while the click listener changes them and asks for a rebind. Tapping an unread row
 * also sends a read request on an IO coroutine; on success it marks the row read on the main
 * thread and calls the unread callback. When the list sits above bottom navigation, setupMargin
 * gives rows bottom margins.
 */
package com.garrilin.adapter

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.R
import com.garrilin.api.RetrofitManager
import com.garrilin.databinding.ItemNotificationLayoutBinding
import com.garrilin.models.Notification
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotificationsAdapter(
    private var notificationsList: ArrayList<Notification>,
    private val context: Context,
    private val isAddedToBottomNav: Boolean,
    private val bottomNavPadding: Int,
    private var onUnreadNotificationClicked: () -> Unit,
    private var onContentNotificationClick: (notification: Notification) -> Unit
) : RecyclerView.Adapter<NotificationsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemNotificationLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemNotificationLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * Every field is set again from the model because holders are reused, so each branch below
     * sets both states of the line limits, background, typeface and icon.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val notification = notificationsList[position]
        setupMargin(position, holder)

        holder.binding.notificationItemTitle.text = notification.title
        holder.binding.notificationItemMessage.text = notification.message
        holder.binding.notificationItemDate.text = DateTimeUtil
            .getRelativeDateInDays(notification.sentDate, context)

        // Expanded rows show the full title and message on the pressed background, and collapsed
        // rows are cut to one line each.
        if (notification.expanded) {
            holder.binding.notificationItemTitle.maxLines = Int.MAX_VALUE
            holder.binding.notificationItemMessage.maxLines = Int.MAX_VALUE
            holder.itemView.setBackgroundResource(R.drawable.notifications_bg_pressed)
        } else {
            holder.binding.notificationItemTitle.maxLines = 1
            holder.binding.notificationItemMessage.maxLines = 1
            holder.itemView.setBackgroundResource(R.drawable.notifications_bg)
        }

        // Only the exact status "read" clears the bold title and hides the status icon; any other
        // value is shown as unread.
        if (notification.status == "read") {
            holder.binding.notificationItemTitle.typeface = null
            holder.binding.notificationStatusIcon.visibility = View.GONE
        } else {
            holder.binding.notificationItemTitle.typeface = Typeface.DEFAULT_BOLD
            holder.binding.notificationStatusIcon.visibility = View.VISIBLE
        }

        holder.itemView.setOnClickListener { v ->
            if (notification.expanded) {
                Logger.log("NotificationsAdapter", "Notification secondClick")
                onContentNotificationClick.invoke(notification)
                notification.expanded = false
                notifyItemChanged(position)
            } else {
                Logger.log("NotificationsAdapter", "Notification firstClick")
                // Collapses every expanded row first, so clicks leave at most the tapped row
                // expanded.
                for (i in 0 until itemCount) {
                    if (notificationsList[i].expanded) {
                        notificationsList[i].expanded = false
                        notifyItemChanged(i)
                    }
                }

                // The read request runs off the main thread while the row expands right away
                // below; it is restyled as read only once the request succeeds.
                if (notification.status == "unread") {
                    CoroutineScope(Dispatchers.IO).launch {
                        val readResponse = RetrofitManager.getInstance().apiAuthInterface
                            .readNotification(notification.id, PreferencesManager.getDeviceId().orEmpty())

                        // Switches back to Main because the model change and notifyItemChanged
                        // touch RecyclerView state.
                        withContext(Dispatchers.Main) {
                            readResponse.onSuccess {
                                notification.status = "read"
                                notifyItemChanged(position)
                                onUnreadNotificationClicked.invoke()
                            }.onFailure {

                            }
                        }
                    }
                }
                notification.expanded = true
                notifyItemChanged(position)
            }
        }

    }

    private fun setupMargin(position: Int, holder: ViewHolder) {
        if (isAddedToBottomNav) {
            // The last row gets bottomNavPadding so it clears the navigation bar, unless it is the
            // only row. For example, with 5 items position 4 gets bottomNavPadding, and with 1
            // item position 0 gets 20. When isAddedToBottomNav is false, the layout params are
            // left untouched.
            if (position == notificationsList.size - 1 && notificationsList.size > 1) {
                val lp = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, bottomNavPadding)
                holder.binding.notificationItem.layoutParams = lp
            } else {
                val lp = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.setMargins(0, 0, 0, 20)
                holder.binding.notificationItem.layoutParams = lp
            }
        }
    }

    override fun getItemCount(): Int {
        return notificationsList.size
    }

    /**
     * A null argument keeps the current list but still triggers a full rebind; otherwise the given
     * list replaces it by reference.
     */
    fun updateNotificationsList(newNotificationsList: ArrayList<Notification>?) {
        newNotificationsList?.let {
            notificationsList = it
        }
        notifyDataSetChanged()
    }
}

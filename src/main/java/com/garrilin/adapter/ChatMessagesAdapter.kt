/*
 * Shows chat messages in a RecyclerView. Each row has a Glide-loaded profile picture, a name, a
 * formatted creation date, the message text and a moderator highlight. The adapter works on its
 * own reference, chatMessages. insertMessage appends to it and notifies one insertion at the end,
 * while updateList swaps in a new list and redraws every row.
 */
package com.garrilin.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.databinding.ChatItemLayoutBinding
import com.garrilin.models.chat.ChatMessages
import com.garrilin.utils.DateTimeUtil

class ChatMessagesAdapter(
    val messagesList: MutableList<ChatMessages>,
    val glide: RequestManager,
    val context: Context,
    val moderatorColor: String?
) : RecyclerView.Adapter<ChatMessagesAdapter.ViewHolder>() {

    /**
     * Starts as the very same list object as messagesList, so the caller's later changes to that
     * list show up here; after updateList it points to the new list and messagesList is no longer
     * used.
     */
    private var chatMessages = messagesList

    inner class ViewHolder(val binding: ChatItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessagesAdapter.ViewHolder {
        val binding =
            ChatItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatMessagesAdapter.ViewHolder, position: Int) {
        val currentItem = chatMessages[position]

        if (!currentItem.profileImage.isNullOrEmpty()) {
            glide
                .load(currentItem.profileImage)
                .into(holder.binding.chatItemProfileImage)
        }

        if (!currentItem.profileName.isNullOrEmpty()) {
            holder.binding.chatItemNameTv.text = currentItem.profileName
        }

        if (!currentItem.createdOn.isNullOrEmpty()) {
            // The " - " prefix makes the date read as a suffix after the name.
            holder.binding.chatItemDaysAgoTv.text = " - ${DateTimeUtil.formatDisplayDate(currentItem.createdOn)}"
        }

        if (!currentItem.value.isNullOrEmpty()) {
            holder.binding.chatItemMessageTv.text = currentItem.value
        }

        // Moderator rows show the icon and use either moderatorColor parsed by Color.parseColor,
        // such as "#FF0000", or the unplayed_color resource. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if (currentItem.moderator == true) {
            holder.binding.chatItemModeratorIcon.visibility = View.VISIBLE
            if (!moderatorColor.isNullOrEmpty()) {
                holder.binding.chatItemWrapper.setBackgroundColor(Color.parseColor(moderatorColor))
            } else {
                holder.binding.chatItemWrapper.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.unplayed_color
                    )
                )
            }
        } else {
            // Non-moderator rows reset the icon and background, so a recycled holder drops the
            // moderator styling of the row it showed before.
            holder.binding.chatItemModeratorIcon.visibility = View.GONE
            holder.binding.chatItemWrapper.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun getItemCount(): Int {
        return chatMessages.size
    }

    fun insertMessage(newMessage: ChatMessages) {
        chatMessages.add(newMessage)
        // The new item sits at the last index, size - 1; for example, it lands at index 4 once a
        // fifth message is added.
        notifyItemInserted(chatMessages.size - 1)
    }

    fun updateList(newList: MutableList<ChatMessages>) {
        chatMessages = newList
        notifyDataSetChanged()
    }
}

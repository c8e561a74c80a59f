/*
 * Shows a story comment's replies as rows with avatar, name, formatted time, text, like count and
 * like icon, and sends taps back through two callbacks. onBindViewHolder fills each row from its
 * Comment, then setButtonClicks wires the like and reply buttons. setLikesText words the count for
 * both binding and toggling. A long press moves the single highlight kept in selectedPos, and
 * actions reach listener as strings such as item_click, add_like, delete_like or send_reply.
 */
package com.garrilin.adapter.stories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemReplyLayoutBinding
import com.garrilin.models.stories.Comment
import com.garrilin.utils.DateTimeUtil

class StoryCommentRepliesAdapter(
    private val comments: List<Comment>,
    val glide: RequestManager,
    private val listener: (commentId: String, option: String, userName: String?) -> Unit,
    private val longClickListener: (comment: Comment, action: String) -> Unit
) :
    RecyclerView.Adapter<StoryCommentRepliesAdapter.ViewHolder>() {

    /**
     * Adapter position of the row highlighted by the last long press, or -1 for none; each bind
     * compares its position against it.
     */
    var selectedPos: Int = -1

    inner class ViewHolder(val binding: ItemReplyLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemReplyLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val current = comments[position]

        if (current.profileImage.isNotEmpty()) {
            glide.load(current.profileImage)
                .into(holder.binding.commentReplyProfileIv)
        } else {
            // Clearing cancels any load still pending for this recycled view, so an earlier row's
            // avatar cannot arrive after the drawable is emptied.
            glide.clear(holder.binding.commentReplyProfileIv)
            holder.binding.commentReplyProfileIv.setImageDrawable(null)
        }

        if (current.profileName.isNotEmpty()) {
            holder.binding.commentReplyUsername.text = current.profileName
        }


        if (current.createdOn.isNotEmpty()) {
            holder.binding.commentReplyTimestamp.text =
                DateTimeUtil.formatDisplayDate(current.createdOn)
        }

        if (current.value.isNotEmpty()) {
            holder.binding.commentReplyTv.text = current.value
        }

        if (current.likes != null) {
            setLikesText(current.likes!!, holder)
        } else {
            holder.binding.commentReplyLikes.visibility = View.GONE
        }

        if (current.isLikedByUser != null) {
            if (current.isLikedByUser == true) {
                holder.binding.commentReplyLikeIv.setImageResource(R.drawable.ic_baseline_favorite_24)
            } else {
                holder.binding.commentReplyLikeIv.setImageResource(R.drawable.favorite_icon)
            }
        }

        holder.binding.commentReplyReplyBtn.text = AppController.stringsMap["reply"]

        holder.itemView.isSelected = selectedPos == position

        holder.itemView.setOnLongClickListener {

            // The holder reports NO_POSITION while its item is being removed or rebound; returning
            // false leaves the long press unhandled.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@setOnLongClickListener false
            }

            // Updating old as well as new positions
            notifyItemChanged(selectedPos)
            selectedPos = holder.bindingAdapterPosition
            notifyItemChanged(selectedPos)

            longClickListener(current, "comment_actions")

            true
        }

        holder.itemView.setOnClickListener {
            listener(current.id, "item_click", null)
        }

        setButtonClicks(current, holder)
    }

    private fun setButtonClicks(
        current: Comment,
        holder: ViewHolder
    ) {
        // These copies live only in the click closure, so repeated taps toggle against each other
        // while the Comment is left unchanged; the next bind starts again from the Comment's
        // values.
        var isLiked: Boolean? = current.isLikedByUser
        var likes: Int? = current.likes

        holder.binding.commentReplyLikeIv.setOnClickListener {
            // Only an explicit false counts as not liked; a null isLikedByUser falls to the else
            // branch, so the first tap sends delete_like.
            if (isLiked == false) {
                isLiked = true
                holder.binding.commentReplyLikeIv.setImageResource(R.drawable.ic_baseline_favorite_24)
                if (likes != null) {
                    // Example: likes 4 and not liked, a tap shows 5 and sends add_like; a second
                    // tap shows 4 and sends delete_like.
                    likes = (likes)?.plus(1)

                    setLikesText(likes!!, holder)
                }
                listener(current.id, "add_like", null)
            } else {
                isLiked = false
                holder.binding.commentReplyLikeIv.setImageResource(R.drawable.favorite_icon)
                if (likes != null) {
                    likes = (likes)?.minus(1)
                    setLikesText(likes!!, holder)
                }
                listener(current.id, "delete_like", null)
            }
        }

        // Only the reply action passes the commenter's name; the other actions pass null.
        holder.binding.commentReplyReplyBtn.setOnClickListener {
            listener(
                current.id,
                "send_reply", current.profileName
            )
        }
    }

    private fun setLikesText(likes: Int, holder: ViewHolder) {
        // Only exactly 1 uses the singular string; 0 or 2 use the plural one, each prefixed by the
        // number and a space.
        if (likes == 1) {
            holder.binding.commentReplyLikes.text =
                "$likes " + AppController.stringsMap["like"].toString()
        } else {
            holder.binding.commentReplyLikes.text =
                "$likes " + AppController.stringsMap["likes"].toString()
        }
    }

    override fun getItemCount() = comments.size
}

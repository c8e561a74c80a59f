/*
 * Shows a list of story comments, each with its author, time, text, like count and an expandable,
 * paged list of replies drawn by a nested StoryCommentRepliesAdapter. Taps, likes, reply requests
 * and long presses are not handled here; they go out through the two constructor callbacks as
 * action strings such as "add_like" or "get_replies". The host answers by calling the public
 * update methods, which change the shared comments list or a comment's replies and then notify the
 * affected rows. Whether a comment's replies are open is tracked per comment id in showRepliesMap,
 * so the state survives row recycling and later rebinds.
 */
package com.garrilin.adapter.stories

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemCommentLayoutBinding
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.ReplyInfo
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager

class StoryCommentsAdapter(
    private val comments: MutableList<Comment>,
    private val glide: RequestManager,
    private val context: Context,
    private val listener: (objectId: String, action: String, userName: String?, parentId: String?) -> Unit,
    private val longClickListener: (comment: Comment, action: String, parentId: String?) -> Unit
) : RecyclerView.Adapter<StoryCommentsAdapter.ViewHolder>() {
    private val TAG = StoryCommentsAdapter::class.java.simpleName
    /**
     * Holds only the replies adapter built most recently by setupAdapter; deselectReply works on
     * this one instance.
     */
    var storyCommentRepliesAdapter: StoryCommentRepliesAdapter? = null
    /**
     * Position of the one long-pressed comment shown as selected, or NO_POSITION when none is.
     */
    var selectedPos = RecyclerView.NO_POSITION
    /**
     * Comment id mapped to whether its replies should be shown; an id that is missing is treated
     * like false when a row is bound.
     */
    var showRepliesMap: MutableMap<String, Boolean> = mutableMapOf()

    /**
     * Every comment passed in at construction starts with its replies hidden.
     */
    init {
        for (comment in comments) {
            showRepliesMap[comment.id] = false
        }
    }

    inner class ViewHolder(val binding: ItemCommentLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCommentLayoutBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val currentComment = comments[position]
        setupComment(currentComment, holder)
        setButtonClicks(currentComment, holder)

        // When this item is rebinded (user scrolls in recycler view)
        // Update its selection
        holder.itemView.isSelected = selectedPos == position

        // Handle long click of this comment
        holder.itemView.setOnLongClickListener {
            // The holder can have no adapter position while its item is being removed, so the long
            // press is not consumed.
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return@setOnLongClickListener false
            }
            // Refreshing the old position first clears its highlight, then the new position is
            // rebound with isSelected true.
            notifyItemChanged(selectedPos)
            selectedPos = holder.bindingAdapterPosition
            notifyItemChanged(selectedPos)

            onAdapterLongClick(
                currentComment,
                "comment_actions",
                null
            )

            true
        }

        // Handle click of this comment
        holder.itemView.setOnClickListener {
            listener(
                currentComment.id,
                "item_click",
                null,
                null
            )
        }
    }

    /**
     * Called on every bind, so each view here is set again from the Comment's current fields and
     * showRepliesMap.
     */
    private fun setupComment(current: Comment, holder: ViewHolder) {

        Logger.log(TAG, "setupComment ${current.id}")

        //comment profile image
        if (current.profileImage.isNotEmpty()) {
            glide.load(current.profileImage)
                .into(holder.binding.commentProfileIv)
        }

        //comment profile name
        if (current.profileName.isNotEmpty()) {
            holder.binding.commentUsername.text = current.profileName
        }

        //comment time stamp
        if (current.createdOn.isNotEmpty()) {
            val timeStamp = DateTimeUtil.formatDisplayDate(current.createdOn)
            holder.binding.commentTimestamp.text = timeStamp
        }

        //comment text
        if (current.value.isNotEmpty()) {
            holder.binding.commentTv.text = current.value
        }

        //comment likes
        current.likes?.let {
            holder.binding.commentLikes.visibility = View.VISIBLE
            setLikesText(it, holder)
        } ?: run {
            holder.binding.commentLikes.visibility = View.GONE
        }

        //if comment has been liked by the user
        current.isLikedByUser?.let {
            //change liked or not liked icon
            if (it){
                holder.binding.commentLikeIv.setImageResource(R.drawable.ic_baseline_favorite_24)
            } else {
                holder.binding.commentLikeIv.setImageResource(R.drawable.favorite_icon)
            }
        }

        //comment number of replies
        if (current.replies != 0) {
            holder.binding.commentRepliesBtn.visibility = View.VISIBLE
            val buttonText = current.replies
            val commentButton = holder.binding.commentRepliesBtn
            setRepliesText(buttonText, commentButton)
        } else {
            holder.binding.commentRepliesBtn.visibility = View.GONE
        }

        val showReplies = showRepliesMap[current.id]

        // If this comment has replies data, then its replies button has been clicked
        if (current.commentReplies != null && current.commentReplies!!.isNotEmpty() && showReplies == true) {
            Logger.log(TAG, "commentReplies size ${current.commentReplies!!.size}")
            current.isExpanded = true
            // The label becomes the hide text, and isExpanded true makes the next tap on this
            // button collapse the section.
            holder.binding.commentRepliesBtn.text = AppController.stringsMap["hide_replies"]
            holder.binding.commentRepliesBtn.visibility = View.VISIBLE
            holder.binding.commentRepliesWrapper.visibility = View.VISIBLE
            setupAdapter(current.commentReplies!!, holder, current.id)

            val repliesLoaded = current.commentReplies!!.size
            // For example, replies 7 with 5 loaded leaves 2, so the button asks for more; with 6
            // loaded it leaves 1 and shows the single-reply text.
            val repliesLeft = current.replies - repliesLoaded

            if (repliesLeft > 0) {
                holder.binding.commentsRepliesLoadMore.visibility = View.VISIBLE
                val buttonText = repliesLeft
                val commentButton = holder.binding.commentsRepliesLoadMore
                setRepliesText(buttonText, commentButton)
            } else {
                holder.binding.commentsRepliesLoadMore.visibility = View.GONE
            }
        } else {
            Logger.log(TAG, "commentReplies are null or empty")
            current.isExpanded = false
            // Detaching the nested adapter stops a recycled row from showing replies from the
            // comment it was bound to before.
            holder.binding.commentRepliesRv.adapter = null
            holder.binding.commentsRepliesLoadMore.visibility = View.GONE
        }
        holder.binding.commentReplyBtn.text = AppController.stringsMap["reply"]
    }

    private fun setButtonClicks(current: Comment, holder: ViewHolder) {
        //if comment is liked by user
        var isLiked = current.isLikedByUser

        var likes = current.likes
        holder.binding.commentLikeIv.setOnClickListener {
            // A null isLikedByUser falls into the else branch, so a tap is handled as an unlike
            // and sends delete_like.
            if (isLiked == false) {
                isLiked = true
                holder.binding.commentLikeIv.setImageResource(R.drawable.ic_baseline_favorite_24)
                likes?.let {
                    // For example, 3 likes becomes 4 and the text reads "4 likes"; a null count
                    // stays null and no text is set.
                    likes = it.plus(1)
                    setLikesText(likes!!, holder)
                }
                listener(current.id, "add_like", null, null)
            } else {
                isLiked = false
                holder.binding.commentLikeIv.setImageResource(R.drawable.favorite_icon)
                likes?.let {
                    likes = it.minus(1)
                    setLikesText(likes!!, holder)
                }
                listener(current.id, "delete_like", null, null)
            }
        }

        // The loading label doubles as a guard, so repeated taps while a request is pending send
        // nothing.
        holder.binding.commentRepliesBtn.setOnClickListener {
            // If it has already clicked( is loading), hide button click
            if (holder.binding.commentRepliesBtn.text != AppController.stringsMap["loading"]) {
                // If not loading, we request the replies list
                if (current.isExpanded == false) {
                    // The map is set before the request so that the rebind caused by
                    // addCommentReplies takes the expanded branch of setupComment.
                    showRepliesMap[current.id] = true
                    holder.binding.commentRepliesBtn.text = AppController.stringsMap["loading"]
                    current.isExpanded = true
                    listener(current.id, "get_replies", null, null)
                }
                // If already displaying data, we hide it & reset page index
                else {
                    showRepliesMap[current.id] = false
                    current.isExpanded = false
                    val buttonText = current.replies
                    val commentButton = holder.binding.commentRepliesBtn
                    setRepliesText(buttonText, commentButton)
                    holder.binding.commentRepliesWrapper.visibility = View.GONE
                    // Storing 0 for this comment id in the persisted paging map means the next
                    // expand asks for the first page again.
                    val repliesPagingMap = PreferencesManager.getCommentsRepliesPagingMap()
                    repliesPagingMap[current.id] = 0
                    PreferencesManager.saveCommentsRepliesPagingMap(repliesPagingMap)
                }
            }
        }

        // Uses the same loading guard; replies fetched here are meant to be appended by
        // addNewRepliesToAdapter, while addCommentReplies replaces the list.
        holder.binding.commentsRepliesLoadMore.setOnClickListener {
            if (holder.binding.commentsRepliesLoadMore.text != AppController.stringsMap["loading"]) {
                holder.binding.commentsRepliesLoadMore.text = AppController.stringsMap["loading"]
                listener(current.id, "get_replies", null, null)
            }
        }

        holder.binding.commentReplyBtn.setOnClickListener {
            // Sends the author's name as userName and the comment's own id as parentId, so the
            // reply is tied to this comment.
            listener(current.id, "send_reply", current.profileName, current.id)
        }
    }

    /**
     * One gives the fixed one-more text; any other number is put into the show_more_replies format
     * string. If that string is missing, the view's text is cleared.
     */
    private fun setRepliesText(number: Int, repliesTv: TextView) {
        val text = if (number == 1) {
            AppController.stringsMap["view_one_more_reply"]
        } else {
            val text = AppController.stringsMap["show_more_replies"]
            if (text != null) {
                String.format(text, number)
            } else null
        }
        repliesTv.text = text
    }

    /**
     * Exactly 1 uses the singular word, so 1 gives "1 like", while 0 or 5 give "0 likes" or "5
     * likes".
     */
    private fun setLikesText(likes: Int, holder: ViewHolder) {
        if (likes == 1) holder.binding.commentLikes.text =
            likes.toString().plus(" ").plus(AppController.stringsMap["like"].toString())
        else holder.binding.commentLikes.text =
            likes.toString().plus(" ").plus(AppController.stringsMap["likes"].toString())
    }

    /**
     * The cast does not copy, so the nested adapter works on the same list object as the Comment,
     * and later changes to that list reach it through notifyItemChanged rebinds.
     */
    private fun setupAdapter(
        contentList: List<Comment>,
        holder: ViewHolder,
        parentId: String
    ) {
        // A new nested adapter is built on every expanded bind. Its callbacks add this comment's
        // id as parentId, so the host knows which comment a reply event belongs to.
        storyCommentRepliesAdapter =
            StoryCommentRepliesAdapter(
                contentList as MutableList<Comment>,
                glide,
                { objectId, action, userName ->
                    onAdapterClick(objectId, action, userName, parentId)
                },
                { objectId, action -> onAdapterLongClick(objectId, action, parentId) })

        holder.binding.run {
            commentRepliesRv.adapter = storyCommentRepliesAdapter
            commentRepliesRv.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun onAdapterClick(objectId: String, action: String, userName: String?, parentId: String) {
        listener(objectId, action, userName, parentId)
    }

    private fun onAdapterLongClick(comment: Comment, action: String, parentId: String?) {
        longClickListener(comment, action, parentId)
    }

    /**
     * Replaces the loaded replies with a copy of the fetched page and rebinds the row. Nothing
     * happens if no comment has this id.
     */
    fun addCommentReplies(contentList: List<Comment>, objectId: String) {
        val commentToUpdate = comments.find { it.id == objectId }
        commentToUpdate?.let {
            Logger.log(TAG, "addCommentReplies objectId $objectId")
            val commentPosition = comments.indexOf(it)
            it.commentReplies = contentList.toMutableList()
            notifyItemChanged(commentPosition)
        }
    }

    /**
     * Appends only when replies are already loaded; a null or empty list is left alone, so the
     * first page has to arrive through addCommentReplies.
     */
    fun addNewRepliesToAdapter(contentList: List<Comment>, objectId: String) {
        val commentToUpdate = comments.find { it.id == objectId }
        commentToUpdate?.let {
            val commentPosition = comments.indexOf(it)
            val newList = it.commentReplies
            if (newList != null && newList.isNotEmpty()) {
                Logger.log(TAG, "addNewRepliesToAdapter objectId $objectId")
                newList.addAll(contentList)
                it.commentReplies = newList
                notifyItemChanged(commentPosition)
            }
        }
    }

    /**
     * For example, a comment with 3 replies and [a, b] loaded becomes 4 replies with [reply, a,
     * b], which leaves 1 shown as not yet loaded.
     */
    fun addCommentReply(replyInfo: ReplyInfo) {
        val commentToUpdate = comments.find { it.id == replyInfo.commentId }
        val reply = replyInfo.reply

        if (commentToUpdate != null && reply != null) {
            val commentPosition = comments.indexOf(commentToUpdate)

            // Add the reply to the replies count
            commentToUpdate.replies += 1

            val newList = commentToUpdate.commentReplies

            // Add the new reply at position 0, then all other replies
            val oldUnseen = ArrayList<Comment>()
            if (newList != null && newList.isNotEmpty()) {
                oldUnseen.add(0, reply)
                oldUnseen.addAll(newList)
            } else {
                oldUnseen.add(reply)
            }

            commentToUpdate.commentReplies = oldUnseen
            notifyItemChanged(commentPosition)
        }
    }

    fun removeCommentReply(replyInfo: ReplyInfo) {
        val commentToUpdate = comments.find { it.id == replyInfo.commentId }

        if (commentToUpdate != null) {
            val commentPosition = comments.indexOf(commentToUpdate)

            // Subtract 1 from the replies count
            commentToUpdate.replies -= 1

            val newList = commentToUpdate.commentReplies
            Logger.log(TAG, "repliesList initial size ${newList?.size}")
            if (newList != null && newList.isNotEmpty()) {
                val replyToDelete = newList.find { it.id == replyInfo.replyId }

                if (replyToDelete != null) {
                    // Remove selected reply
                    newList.remove(replyToDelete)
                    Logger.log(TAG, "repliesList size ${newList.size}")
                    // Update list to have less 1 item
                    if (newList.size > 0) {
                        commentToUpdate.commentReplies = newList
                        notifyItemChanged(commentPosition)
                    } else {
                        // An empty list makes the rebind take the collapsed branch of setupComment
                        // and detach the nested adapter.
                        commentToUpdate.commentReplies = mutableListOf()
                        notifyItemChanged(commentPosition)
                    }
                }
            }
        }
    }

    /**
     * Clears the highlighted reply only in the replies adapter created last, and rebinds its old
     * position.
     */
    fun deselectReply() {
        storyCommentRepliesAdapter?.let {
            val positionChanged = it.selectedPos
            it.selectedPos = RecyclerView.NO_POSITION
            it.notifyItemChanged(positionChanged)
        }
    }

    /**
     * Appends the incoming comments, skipping any whose id is already in the list. Two incoming
     * comments that share an id are both kept.
     */
    fun addNewComments(newCommentsList: List<Comment>) {
        val initialSize = comments.size
        val notSeenComments: MutableList<Comment> = mutableListOf()

        for (i in newCommentsList.indices) {

            val otherComment = newCommentsList[i]

            val commentToUpdate = comments.find { it.id == otherComment.id }
            // Keep only comments that are not already in the list
            if (commentToUpdate == null) {
                Logger.log(TAG, "addNewComments foundComment null")
                notSeenComments.add(otherComment)
            }
        }

        // New comments start with their replies hidden, the same as in init.
        notSeenComments.forEach {
            showRepliesMap[it.id] = false
        }

        comments.addAll(comments.size, notSeenComments)
        // Size difference from old dataset to the last one
        notifyItemRangeInserted(initialSize, notSeenComments.size)
    }

    /**
     * Removes only the first comment with this id; its entry in showRepliesMap is kept.
     */
    fun removeComment(commentId: String) {
        val commentToRemove = comments.find { it.id == commentId }

        if (commentToRemove != null) {
            Logger.log(TAG,"removeComment foundComment true")
            val commentPosition = comments.indexOf(commentToRemove)
            comments.removeAt(commentPosition)
            notifyItemRemoved(commentPosition)
        }
    }

    /**
     * Inserts at the top without checking for an existing id, and starts the comment with its
     * replies hidden.
     */
    fun addNewComment(newComment: Comment) {
        showRepliesMap[newComment.id] = false
        comments.add(0, newComment)
        notifyItemInserted(0)
    }

    /**
     * Returns the adapter's own list object, not a copy, so it reflects every later insert and
     * removal.
     */
    fun getData(): List<Comment> {
        return comments
    }

    override fun getItemCount(): Int {
        return comments.size
    }
}

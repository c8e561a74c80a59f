/*
 * Shows one story's comments in a bottom sheet and lets the user post comments and replies, like,
 * delete or report them, and page through comments and replies. onViewCreated reads the story from
 * its arguments or saved state and gets two StoriesViewModel instances: one scoped to this
 * fragment issues the comment requests, and one scoped to the activity receives comment count
 * changes. It then sets up observers and requests the first page. The observers feed results into
 * a StoryCommentsAdapter, created only on the first non-empty result, and the adapter's callbacks
 * come back through the two interactor methods. Each comment's next reply page is tracked in a map
 * stored through PreferencesManager, which onDestroy empties.
 */
package com.garrilin.ui.fragments.stories.actions

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.R
import com.garrilin.adapter.stories.EmojisAdapter
import com.garrilin.adapter.stories.StoryCommentsAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentStoryCommentsBottomSheetBinding
import com.garrilin.models.analytics.AnalyticsStoryParams
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.CommentsCount
import com.garrilin.models.stories.PostComment
import com.garrilin.models.stories.StoryResponse
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.stories.actions.report.ReportBottomSheetFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.StoriesViewModel
import com.garrilin.viewmodels.UserViewModel

class StoryCommentsBottomSheetFragment: BottomSheetDialogFragment() {

    companion object{
        const val TAG = "StoryCommentsBottomSheetFragment"
        /**
         * Stores the story under the "story" key, the same key onViewCreated reads and
         * onSaveInstanceState writes.
         */
        fun newInstance(story: StoryResponse) =
            StoryCommentsBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("story", story)
                }
            }
    }

    private var _binding: FragmentStoryCommentsBottomSheetBinding? = null
    /**
     * Throws if it is read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!
    private lateinit var storiesViewModel: StoriesViewModel
    /**
     * Taken from the activity's ViewModelProvider, so every screen in the same activity gets this
     * same instance. Comment count changes are sent here.
     */
    private lateinit var storiesViewModelActivity: StoriesViewModel
    private lateinit var globalUserViewModel: UserViewModel
    private val logTag = StoryCommentsBottomSheetFragment::class.simpleName.toString()
    private var commentsAdapter: StoryCommentsAdapter? = null
    /**
     * Becomes true once a later comments page comes back null or empty. After that the scroll
     * listener stops requesting pages.
     */
    private var loadedAllComments = false
    private var storyId: String = ""
    private var story: StoryResponse? = null
    /**
     * A non-empty value puts the post button in reply mode, replying to the comment with this id.
     */
    private var commentId = ""
    private var profileName = ""
    /**
     * The first request in onViewCreated asks for page 0, so scroll-triggered requests start at 1.
     * The value is post-incremented, giving pages 1, 2, 3 and so on.
     */
    private var pageCount = 1


    //region Override Functions
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoryCommentsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            if (it.containsKey("story")){
                // The story id drives every request here, so it is taken from the same object that
                // is kept for analytics and reporting.
                val story = it.parcelable("story", StoryResponse::class.java)
                if (story != null) {
                    storyId = story.id
                    this.story = story
                }
            }

            // The arguments are cleared after they are read. After recreation the story is then
            // found only in savedInstanceState, which the check below falls back to.
            it.clear()
        }

        // Runs only when the arguments gave no story, for example after the bundle was cleared and
        // the fragment was recreated.
        if (story == null) {
            savedInstanceState?.parcelable("story", StoryResponse::class.java)?.let { savedStory ->
                storyId = savedStory.id
                this.story = savedStory
            }
        }

        (view.parent as View).apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR //this removes the default white background from the component
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT) //this removes the default white background from the component
            setBackgroundColor(Color.TRANSPARENT) //this removes the default white background from the component
        }

        // Scoped to this fragment, so its LiveData results reach only the observers set up in
        // setupViewModel.
        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        storiesViewModelActivity = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)
        globalUserViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]

        populateTexts()
        setupViewModel()
        setProfileIcon()
        setClicksListeners()
        // Sized before any data arrives, so the list area keeps a fixed height whether or not
        // comments load.
        setupCommentsRvHeight()

        // Requests page 0 with 10 comments, but only when a story id was found. Without one
        // nothing is loaded.
        if (storyId.isNotEmpty()) storiesViewModel.getComments(storyId, 0, 10)
        // The emoji row and scroll listener are set up after the first request. Neither depends on
        // the request's result.
        setEmojiReactions()
        setScrollListener()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the story under the same key so that onViewCreated can restore it once the
        // arguments have been cleared.
        story?.let { outState.putParcelable("story", it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores an empty map, so the next comments sheet starts with no reply paging left over
        // from this one.
        PreferencesManager.saveCommentsRepliesPagingMap(mutableMapOf())
    }
    //endregion

    //region Setup functions
    private fun setScrollListener(){
        binding.storyCommentsRv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) returns false when the list cannot move further down.
                // Each scroll state change at the bottom then asks for the next page of 10, until
                // loadedAllComments is set.
                if (!recyclerView.canScrollVertically(1) && storyId.isNotEmpty() && !loadedAllComments){
                    Logger.log(logTag, "onScrollStateChanged")
                    storiesViewModel.getComments(storyId, pageCount++, 10)
                }
            }
        })
    }

    private fun setClicksListeners(){

        binding.storyCommentsInputPost.setOnClickListener {
            val commentBody = binding.storyCommentsInputText.text.toString()
            // Text that is completely empty is ignored. The text is not trimmed, so whitespace
            // alone is still posted.
            if (commentBody.isNotEmpty()){

                // An empty commentId means a top-level comment on the story. Otherwise the text is
                // sent as a reply to that comment.
                if (commentId.isEmpty()){
                    val commentObject = PostComment(
                        "TEXT",
                        commentBody,
                        "STORY",
                        storyId,
                        UserUtil.getUserProfileId(),
                        UserUtil.getUserName(),
                        UserUtil.getUserImage()
                    )
                    storiesViewModel.sendComment(commentObject)
                    binding.storyCommentsInputText.text.clear()
                }else{
                    // The reply body is prefixed with the replied-to name. For example, name "ana"
                    // and text "hi" are sent as "@ana hi".
                    val commentObject = PostComment(
                        "TEXT",
                        "@${profileName} $commentBody",
                        "STORY",
                        storyId,
                        UserUtil.getUserProfileId(),
                        UserUtil.getUserName(),
                        UserUtil.getUserImage()
                    )
                    storiesViewModel.addCommentReply(commentId, commentObject)
                    binding.storyCommentsInputText.text.clear()
                    // Clears reply mode the same way the close button does, so the next post is a
                    // top-level comment again.
                    profileName = ""
                    commentId = ""
                    binding.storyCommentsReplyingWrapper.visibility = View.GONE
                    binding.storyCommentsInputWrapper.setBackgroundResource(R.drawable.rounded_text_input)
                }


            }
        }

    }

    private fun setupViewModel(){
        storiesViewModel.comments.observe(viewLifecycleOwner){
            // A null adapter means nothing has been shown yet. With an adapter, each result is
            // treated as a further page to append.
            if (commentsAdapter != null){
                if (it != null && it.content.isNotEmpty()){
                    updatePagingMap(it.content)
                    val adapter = commentsAdapter
                    // The count is read before appending so the scroll target below is measured
                    // from the old end of the list.
                    val previousItemCount = adapter!!.itemCount

                    commentsAdapter!!.addNewComments(it.content)
                    // With 10 rows already shown, this scrolls to index 11, inside the newly
                    // appended page.
                    binding.storyCommentsRv.scrollToPosition(previousItemCount + 1)
                }else{
                    // A null or empty page while rows already exist is taken to mean the last page
                    // has been passed.
                    loadedAllComments = true
                }
            }else{
                if (it != null && it.content.isNotEmpty()){
                    // The first page replaces the stored paging map outright, while later pages
                    // are merged in through updatePagingMap.
                    setupPagingMap(it.content)
                    setAdapter(it.content)

                }else{
                    // An empty first result shows the empty-state text in place of the list.
                    binding.storyCommentsProgressBar.isVisible = false
                    binding.storyCommentsEmpty.isVisible = true
                    binding.storyCommentsRv.isVisible = false
                }
            }
        }

        storiesViewModel.commentAdded.observe(viewLifecycleOwner){
            if (it != null){
                // Analytics use only the story's first category id. Its name is looked up in the
                // activity-scoped view model and stays null if it is not found there.
                val categoryId = story?.categoryIds?.firstOrNull()
                val categoryName = categoryId?.let { id -> storiesViewModelActivity.getCategoryById(id)?.getName() }
                val parameters = AnalyticsStoryParams(
                    contentId = storyId,
                    contentTitle = story?.desc,
                    categoryId = categoryId,
                    categoryName = categoryName,
                    tags = StoriesUtil.getTags(story?.tags, story?.desc)
                )
                SegmentEvents.storyEvent("Reel Comment Sent", parameters)
                // Gives the new comment a reply page of 0, so a "get_replies" tap on it can start
                // paging.
                updatePagingMap(mutableListOf(it))
                if (commentsAdapter != null){
                    commentsAdapter!!.addNewComment(it)
                    binding.storyCommentsRv.scrollToPosition(0)
                    // Passing true raises the story's comment count in the activity-scoped view
                    // model by the default amount.
                    val commentsCount = CommentsCount(
                        storyId,
                        true
                    )
                    storiesViewModelActivity.increaseCommentsCount(commentsCount)
                }else{
                    // Runs when there is no adapter yet, either because the story had no comments
                    // or because the last one was deleted. The new comment becomes the first row.
                    setAdapter(mutableListOf(it))
                    val commentsCount = CommentsCount(
                        storyId,
                        true
                    )
                    storiesViewModelActivity.increaseCommentsCount(commentsCount)
                }
            }else{
                // A null result is taken as a failed post and shows an error dialog.
                showCustomDialog(
                    AppController.stringsMap["post_comment_failed"],
                    AppController.stringsMap["something_went_wrong"],
                    R.drawable.error_dialog_icon
                )
            }
        }

        storiesViewModel.commentDeleted.observe(viewLifecycleOwner){
            // The error dialog also appears when the result arrives while no adapter exists.
            if (it != null && commentsAdapter != null){
                commentsAdapter!!.removeComment(it.id)

                if (commentsAdapter!!.getData().size == 0){
                    // The adapter is dropped when its last row goes, so the next added comment
                    // builds a new one through setAdapter.
                    commentsAdapter = null
                    binding.storyCommentsEmpty.isVisible = true
                    binding.storyCommentsRv.isVisible = false
                }
                // Lowers the count by the comment and all of its replies. A comment with 3 replies
                // lowers it by 4.
                val commentsCount = CommentsCount(
                    storyId,
                    false,
                    (it.replies + 1)
                )
                storiesViewModelActivity.increaseCommentsCount(commentsCount)

            }else{
                showCustomDialog(
                    AppController.stringsMap["delete_comment_failed"],
                    AppController.stringsMap["something_went_wrong"],
                    R.drawable.error_dialog_icon
                )
            }
        }

        storiesViewModel.commentReplies.observe(viewLifecycleOwner){
            if (it != null && commentsAdapter != null){
                // A missing page number counts as 0. Page 0 replaces the comment's replies, and
                // later pages are appended to them.
                val currentPage = it.replies.pageable?.pageNumber ?: 0
                if (currentPage > 0){
                    commentsAdapter!!.addNewRepliesToAdapter(it.replies.content, it.commentId)
                }else{
                    commentsAdapter!!.addCommentReplies(it.replies.content, it.commentId)
                }
            }
        }

        storiesViewModel.replyAdded.observe(viewLifecycleOwner){
            if (it != null && commentsAdapter != null){
                commentsAdapter!!.addCommentReply(it)
                // Every reply raises the story's comment count, the same way a top-level comment
                // does.
                val commentsCount = CommentsCount(
                    storyId,
                    true
                )
                storiesViewModelActivity.increaseCommentsCount(commentsCount)
            }else{
                showCustomDialog(
                    AppController.stringsMap["post_reply_failed"],
                    AppController.stringsMap["something_went_wrong"],
                    R.drawable.error_dialog_icon
                )
            }
        }

        storiesViewModel.replyDeleted.observe(viewLifecycleOwner){
            if (it != null && commentsAdapter != null){
                commentsAdapter!!.removeCommentReply(it)
                // No amount is passed, so one deleted reply lowers the count by the default
                // amount.
                val commentsCount = CommentsCount(
                    storyId,
                    false
                )
                storiesViewModelActivity.increaseCommentsCount(commentsCount)
            }else{
                showCustomDialog(
                    AppController.stringsMap["delete_comment_reply_failed"],
                    AppController.stringsMap["something_went_wrong"],
                    R.drawable.error_dialog_icon
                )
            }
        }

        // Reloads the profile icon whenever the shared user view model reports a new image.
        // Updates with no image are ignored.
        globalUserViewModel.userUpdate.observe(viewLifecycleOwner){
            if (it != null){
                it.image?.let { imageUpdate ->
                    val imageUrl = imageUpdate
                    Glide.with(requireContext())
                        .load(imageUrl)
                        .into(binding.storyCommentsProfileIv)
                }
            }
        }
    }

    /**
     * Builds a fresh map in which each loaded comment starts at reply page 0, replacing whatever
     * map was stored before.
     */
    private fun setupPagingMap(content: List<Comment>){
        val tempMap = mutableMapOf<String?, Int?>()
        content.forEach {
            tempMap[it.id] = 0
        }

        PreferencesManager.saveCommentsRepliesPagingMap(tempMap)
    }

    /**
     * Merges into the stored map. Ids already present are reset to page 0, so their reply paging
     * starts over.
     */
    private fun updatePagingMap(newComments: List<Comment>){
        val map = PreferencesManager.getCommentsRepliesPagingMap()
        newComments.forEach {
            map[it.id] = 0
        }

        PreferencesManager.saveCommentsRepliesPagingMap(map)
    }

    private fun setAdapter(comments: List<Comment>){
        // The two lambdas send row taps and long presses back to adaptersInteractor and
        // adaptersLongClickInteractor.
        commentsAdapter = StoryCommentsAdapter(comments as MutableList<Comment>, Glide.with(this), requireContext(), {id, action, name, commentId -> adaptersInteractor(id, action, name, commentId)}, {comment, action, parentId -> adaptersLongClickInteractor(comment, action, parentId)})

        binding.apply {
            storyCommentsEmpty.isVisible = false
            storyCommentsRv.isVisible = true
            storyCommentsProgressBar.isVisible = false

            storyCommentsRv.adapter = commentsAdapter
            // A vertical, non-reversed layout, so index 0 is the top row that new comments scroll
            // to.
            storyCommentsRv.layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )
        }
    }

    /**
     * Handles adapter callbacks by their action string. Actions not listed here do nothing.
     */
    private fun adaptersInteractor(commentId: String, action: String, name: String?, parentCommentId: String?){
        when (action){
            "add_like" ->{
                storiesViewModel.likeObject(commentId, "COMMENT", story = story)
            }

            "delete_like" -> {
                storiesViewModel.deleteLike(commentId)
            }

            "send_reply" -> {
                // Reply mode needs a parent id. A callback without one is ignored.
                if (parentCommentId != null) sendCommentReply(parentCommentId, name)
            }

            "get_replies" -> {

                // Reads this comment's next reply page, requests it, and stores the page plus one.
                // The first tap asks for page 0 and stores 1, and the next tap asks for page 1.
                val pagingMap = PreferencesManager.getCommentsRepliesPagingMap()
                val currentPage = pagingMap[commentId]

                // A comment with no entry in the map, for example one that was never seeded, gets
                // no replies request.
                if (currentPage != null){
                    storiesViewModel.getReplies(commentId, currentPage)

                    pagingMap[commentId] = currentPage + 1
                    PreferencesManager.saveCommentsRepliesPagingMap(pagingMap)
                }
            }

            "item_click" -> {
                // A plain tap closes the action bar opened by a long press and clears the
                // selection.
                binding.commentActionsWrapper.isVisible = false

                if (commentsAdapter != null){
                    if (parentCommentId == null){
                        // The previous position is saved so that row can be redrawn after
                        // selectedPos is reset to NO_POSITION.
                        val prevSelectedCommentPos = commentsAdapter!!.selectedPos
                        commentsAdapter!!.selectedPos = RecyclerView.NO_POSITION
                        commentsAdapter!!.notifyItemChanged(prevSelectedCommentPos)
                    }else{
                        // A non-null parent id means the selected item is a reply, whose selection
                        // the adapter clears separately.
                        commentsAdapter!!.deselectReply()
                    }
                }
            }
        }
    }

    private fun adaptersLongClickInteractor(comment: Comment, action: String, parentCommentId: String?){
        when (action){
            "comment_actions" -> {
                // The user's own comment offers delete, and anyone else's offers report.
                if (comment.profileId == UserUtil.getUserProfileId()){
                    binding.commentDeleteIv.isVisible = true
                    binding.commentReportIv.isVisible = false
                }else{
                    binding.commentDeleteIv.isVisible = false
                    binding.commentReportIv.isVisible = true
                }

                // Both listeners are replaced on every long press, so each tap acts on the comment
                // pressed last.
                binding.commentDeleteIv.setOnClickListener {
                    handleDeleteCommentClick(comment, parentCommentId)
                    binding.commentActionsWrapper.isVisible = false

                    if (commentsAdapter != null){
                        if (parentCommentId == null){
                            val prevSelectedCommentPos = commentsAdapter!!.selectedPos
                            commentsAdapter!!.selectedPos = RecyclerView.NO_POSITION
                            commentsAdapter!!.notifyItemChanged(prevSelectedCommentPos)
                        }else{
                            commentsAdapter!!.deselectReply()
                        }
                    }
                }

                binding.commentReportIv.setOnClickListener {
                    handleReportCommentClick(comment.id)
                    binding.commentActionsWrapper.isVisible = false

                    if (commentsAdapter != null){
                        if (parentCommentId == null){
                            val prevSelectedCommentPos = commentsAdapter!!.selectedPos
                            commentsAdapter!!.selectedPos = RecyclerView.NO_POSITION
                            commentsAdapter!!.notifyItemChanged(prevSelectedCommentPos)
                        }else{
                            commentsAdapter!!.deselectReply()
                        }
                    }
                }

                // The action bar is shown only after both buttons point at the current comment.
                binding.commentActionsWrapper.isVisible = true
            }
        }
    }

    private fun handleReportCommentClick(commentId: String){
        // Opens the report sheet through the activity's fragment manager, passing the comment id
        // and the story.
        val bottomSheetFragment = ReportBottomSheetFragment.newInstance(commentId, "comment", story)
        bottomSheetFragment.show(requireActivity().supportFragmentManager, "ReportBottomSheetFragmentTAG")
    }

    private fun handleDeleteCommentClick(comment: Comment, parentId: String?){
        // Asks for confirmation first. Only the "yes" button calls deleteCommentYesClick.
        showCustomDialog(
            title = AppController.stringsMap["delete_comment_are_you_sure"],
            button = AppController.stringsMap["yes"],
            secondButton = AppController.stringsMap["no"],
            button_one_click = { deleteCommentYesClick(comment, parentId) }
        )

    }

    private fun deleteCommentYesClick(comment: Comment, parentId: String?){
        // Looks up the confirmation dialog by the tag that showCustomDialog uses, and dismisses it
        // if it is found.
        val parentFragment = requireActivity().supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        parentFragment?.dismiss()

        // A null parentId deletes a top-level comment. The reply count is sent along with the
        // delete request.
        storiesViewModel.deleteComment(comment.id, parentId, comment.replies)
    }

    private fun sendCommentReply(commentId: String, profileName: String?){

        // Reply mode is entered only when a name is known. Without one the input stays in normal
        // mode.
        if (!profileName.isNullOrEmpty()){
            // Builds the banner text from the localized "replying_to" string, a space and the
            // name.
            binding.storyCommentsReplyingTv.text = "${AppController.stringsMap["replying_to"]}${" "}${profileName}"
            binding.storyCommentsReplyingWrapper.visibility = View.VISIBLE
            binding.storyCommentsInputWrapper.setBackgroundResource(R.drawable.half_rounded_text_input)
            binding.storyCommentsInputText.requestFocus()

            // These fields make the next post button tap send a reply to this comment, prefixed
            // with this name.
            this.commentId = commentId
            this.profileName = profileName

            setCloseButtonClick()
        }

    }

    private fun setCloseButtonClick(){
        // Leaves reply mode without posting and restores the input's fully rounded background.
        binding.storyCommentsReplyingCloseBtn.setOnClickListener {
            binding.storyCommentsReplyingWrapper.visibility = View.GONE
            binding.storyCommentsInputWrapper.setBackgroundResource(R.drawable.rounded_text_input)
            commentId = ""
            profileName = ""
        }
    }

    private fun setEmojiReactions() {
        // Tapping a reaction replaces the whole input text with that emoji rather than adding it.
        val addCommentReactions = listOf("❤️", "🙌", "🔥", "👏", "😢", "😍", "😯", "😂", "😄", "👍")
        val adapter = EmojisAdapter(
            addCommentReactions
        ) { reaction ->
            binding.storyCommentsInputText.setText(reaction)
            binding.storyCommentsInputText.requestFocus()
        }
        binding.storyCommentsReactionsRv.adapter = adapter
        binding.storyCommentsReactionsRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    //endregion

    //region Helper functions
    private fun setProfileIcon(){

        // The icon is picked in this order: the last logged-in profile's image, the first account
        // profile's image, the user's own image, and finally a default icon.
        PreferencesManager.getLastLoggedInAccountProfile()?.let {
            if (!it.image.isNullOrEmpty()){
                Glide.with(this).load(it.image).into(binding.storyCommentsProfileIv)
                return
            }
        }

        val user = PreferencesManager.getUser()
        // Throws if no user is stored. Using the first account profile also saves it as the last
        // logged-in profile.
        if (!user!!.accountProfiles.isNullOrEmpty() && !user.accountProfiles[0].image.isNullOrEmpty()){
            PreferencesManager.putLastLoggedInAccountProfile(user.accountProfiles[0])
            Glide.with(this).load(user.accountProfiles[0].image).into(binding.storyCommentsProfileIv)
        } else if (!user.image.isNullOrEmpty()){
            Glide.with(this).load(user.image).into(binding.storyCommentsProfileIv)
        } else {
            Glide.with(this).load(R.drawable.ic_baseline_account_circle_24).into(binding.storyCommentsProfileIv)
        }
    }

    /**
     * Shows the dialog through the parent fragment manager under "custom_dialog_tag", the tag
     * deleteCommentYesClick searches for, and returns it to the caller.
     */
    fun showCustomDialog(
        title: String?,
        message: String? = null,
        icon: Int? = null,
        button: String? = null,
        secondButton: String? = null,
        cancelable: Boolean? = true,
        button_one_click: (() -> Unit)? = null,
        button_two_click: (() -> Unit)? = null,
    ): CustomDialog {
        val dialog = CustomDialog.newInstance(
            title,
            message,
            icon,
            button,
            secondButton,
            cancelable,
            button_one_click,
            button_two_click
        )
        dialog.show(parentFragmentManager, "custom_dialog_tag")

        return dialog
    }

    private fun populateTexts(){
        // Labels come from AppController.stringsMap, so a missing key leaves a null text or hint.
        binding.storyCommentsTv.text = AppController.stringsMap["comments"]
        binding.storyCommentsEmpty.text = AppController.stringsMap["no_comments"]
        binding.storyCommentsInputText.hint = AppController.stringsMap["add_comment"]
        binding.storyCommentsInputPost.text = AppController.stringsMap["post"]
    }

    private fun setupCommentsRvHeight(){
        //this sets the portion of the screen that the comments section is going to cover
        activity?.let {
            val rvDependencyPercentage = 2.8
            // Divides the screen height by 2.8. A 2000 px screen gives about 714.29, which is
            // truncated to 714 px below.
            val height = DeviceUtil.getScreenHeight(it) / rvDependencyPercentage

            val layoutParams = binding.storyCommentsSectionWrapper.layoutParams
            layoutParams.height = height.toInt()
            binding.storyCommentsSectionWrapper.layoutParams = layoutParams
        }
    }
    //endregion

    //region Helper Functions
    fun <T : Parcelable> Bundle.parcelable(key: String, clazz: Class<T>): T? = when {
        // API 33 and above use the typed getParcelable. Older versions use the deprecated untyped
        // call.
        Build.VERSION.SDK_INT >= 33 -> getParcelable(key, clazz)
        else -> @Suppress("DEPRECATION") getParcelable<T>(key)
    }
    //endregion
}

/*
 * Plays one reel and its actions. onCreate reads the story and the source screen from the
 * arguments. onViewCreated fills texts and counts, then sets click listeners and observers on a
 * fragment-scoped StoriesViewModel (share links) and an activity-scoped one (mute state, comment
 * counts, pause signals, likes and events). Each onResume creates a new player, records the story
 * as watched and sends a VIEW event; onPause and onDestroyView release the player. Likes, comments
 * and shares change the StoryResponse fields in place and redraw the counts, and most interactions
 * first pass canInteract.
 */
package com.garrilin.ui.fragments.stories.view_types

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentStoryViewBinding
import com.garrilin.enums.AvatarPickerType
import com.garrilin.enums.ReelsInteractionAccess
import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.enums.StreamType
import com.garrilin.enums.events.EventObjectType
import com.garrilin.enums.events.EventType
import com.garrilin.models.EventRequest
import com.garrilin.models.stories.RequestModel
import com.garrilin.models.stories.StoryResponse
import com.garrilin.service.stories.StoriesExoPlayerSingleton
import com.garrilin.ui.fragments.AvatarFragment
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.ui.fragments.stories.actions.DeleteStoryBottomSheetFragment
import com.garrilin.ui.fragments.stories.actions.StoryCommentsBottomSheetFragment
import com.garrilin.ui.fragments.stories.actions.report.ReportBottomSheetFragment
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.StoriesViewModel

/**
 * Reels pager page that plays one reel, with like / comment / share / more actions.
 */
class StoryViewFragment : BaseFragment() {

    private val TAG = "StoryViewFragment"

    private var _binding: FragmentStoryViewBinding? = null
    private val binding get() = _binding!!

    /**
     * Must be set from the arguments in onCreate. A fragment built without them leaves it
     * uninitialized, and the first read throws.
     */
    private lateinit var story: StoryResponse
    /**
     * Selects which pause LiveData this page observes; it stays FOR_YOU when the argument is
     * absent.
     */
    private var fromFragment: StoriesScrollScreen = StoriesScrollScreen.FOR_YOU

    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var globalStoriesViewModel: StoriesViewModel
    /**
     * Created fresh in startPlayback, then released and set to null in stopPlayback. It is
     * non-null only while the page is resumed and has a stream.
     */
    private var playerSingleton: StoriesExoPlayerSingleton? = null

    private val progressHandler = Handler(Looper.getMainLooper())
    /**
     * Polls the player every 200 ms to move the progress bar, rescheduling itself until
     * stopPlayback removes it. Because it reads binding, it must be removed before the view is
     * destroyed.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            playerSingleton?.player?.let {
                // The player's duration is not positive while still unknown, so the bar receives
                // it only once it becomes positive.
                if (it.duration > 0) binding.storyProgressBar.setDuration(it.duration)
                binding.storyProgressBar.setPosition(it.currentPosition)
            }
            progressHandler.postDelayed(this, 200)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the story argument is missing.
            story = it.parcelable(ARG_STORY, StoryResponse::class.java)!!
            it.serializable(ARG_FROM_FRAGMENT, StoriesScrollScreen::class.java)?.let { from -> fromFragment = from }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoryViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        // The same class in two scopes: this page's own instance handles share URLs, while the
        // activity's instance carries state shared by every reel page in that activity.
        globalStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)

        setupStoryInfo()
        setClickListeners()
        setupViewModels()
    }

    override fun populateTexts() {}

    private fun setupStoryInfo() {
        binding.storyDesc.text = story.desc
        binding.storyUserName.text = story.profileName
        if (!story.profileImage.isNullOrEmpty()) {
            Glide.with(this).load(story.profileImage).into(binding.storyUserImage)
        } else {
            binding.storyUserImage.setImageResource(R.drawable.ic_baseline_account_circle_24)
        }
        // Missing counts show as 0.
        binding.storyLikesNumber.text = (story.storyLikes ?: 0).toString()
        binding.storyCommentsNumber.text = (story.storyComments ?: 0).toString()
        binding.storySharesNumber.text = (story.storyShares ?: 0).toString()
        setLikeIcon(story.isLikedByUser == true)
        setVolumeIcon(globalStoriesViewModel.getStoriesMutedState())

        // Only the first category id is looked up. With no id, an unknown category or an empty
        // name, the label is hidden.
        val categoryName = story.categoryIds?.firstOrNull()?.let { globalStoriesViewModel.getCategoryById(it)?.getName() }
        if (!categoryName.isNullOrEmpty()) {
            binding.storyAdditionalInfoTv.text = categoryName
            binding.storyAdditionalInfoWrapper.visibility = View.VISIBLE
        } else {
            binding.storyAdditionalInfoWrapper.visibility = View.GONE
        }
    }

    private fun setClickListeners() {
        binding.storyBackBtn.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.volumeIcon.setOnClickListener {
            // Flips the shared mute state. The storiesMuted observer of each page watching it then
            // updates the icon and the player volume.
            globalStoriesViewModel.mutedStories(!globalStoriesViewModel.getStoriesMutedState())
        }
        binding.storyLikeIcon.setOnClickListener {
            if (canInteract()) toggleLike()
        }
        binding.storyCommentIcon.setOnClickListener {
            if (canInteract()) {
                StoryCommentsBottomSheetFragment.newInstance(story)
                    .show(childFragmentManager, "StoryCommentsBottomSheetFragmentTAG")
            }
        }
        binding.storyShareIcon.setOnClickListener {
            // Sharing does not check canInteract. The share count rises only when a non-empty URL
            // arrives in shareUrl.
            storiesViewModel.getShareUrl(
                RequestModel("STORY", story.id, UserUtil.getUserProfileId(), UserUtil.getUserName(), UserUtil.getUserImage())
            )
        }
        binding.storyMoreIcon.setOnClickListener {
            // On the user's own reel (the id StoriesUtil derives from profileId and userId matches
            // theirs), the delete sheet opens without the access check. Any other reel must pass
            // canInteract before the report sheet opens.
            if (StoriesUtil.getStoryProfileId(story.profileId, story.userId) == UserUtil.getUserProfileId()) {
                DeleteStoryBottomSheetFragment.newInstance(story.id)
                    .show(childFragmentManager, "DeleteStoryBottomSheetFragmentTAG")
            } else if (canInteract()) {
                ReportBottomSheetFragment.newInstance(story.id, "reel", story)
                    .show(childFragmentManager, "ReportBottomSheetFragmentTAG")
            }
        }
    }

    private fun setupViewModels() {
        globalStoriesViewModel.storiesMuted.observe(viewLifecycleOwner) { muted ->
            setVolumeIcon(muted == true)
            playerSingleton?.player?.volume = if (muted == true) 0f else 1f
        }

        globalStoriesViewModel.commentsCount.observe(viewLifecycleOwner) { info ->
            if (info != null && info.storyId == story.id) {
                val comments = story.storyComments ?: 0
                // Example: with 5 comments and info.count 2, the count becomes 7 on an increase
                // and 3 on a decrease. A decrease of 7 stops at 0.
                story.storyComments = if (info.increase) comments + info.count else maxOf(0, comments - info.count)
                binding.storyCommentsNumber.text = story.storyComments.toString()
            }
        }

        storiesViewModel.shareUrl.observe(viewLifecycleOwner) { url ->
            if (!url.isNullOrEmpty()) {
                // The count is raised locally and a SHARE event is sent before the chooser opens.
                story.storyShares = (story.storyShares ?: 0) + 1
                binding.storySharesNumber.text = story.storyShares.toString()
                sendEvent(EventType.SHARE)
                val intent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, url)
                }
                startActivity(Intent.createChooser(intent, null))
            }
        }

        // Each list screen has its own pause signal. SEARCH has none, so a page opened from search
        // is never paused by the view model.
        val pausePlayer = when (fromFragment) {
            StoriesScrollScreen.FOR_YOU -> globalStoriesViewModel.pauseStoryPlayer
            StoriesScrollScreen.CATEGORIES -> globalStoriesViewModel.pauseCategoriesPlayer
            StoriesScrollScreen.TRENDING -> globalStoriesViewModel.pauseTrendingPlayer
            StoriesScrollScreen.SEARCH -> null
        }
        pausePlayer?.observe(viewLifecycleOwner) { pause ->
            if (pause == true) {
                playerSingleton?.pausePlayer()
            } else if (isResumed) {
                playerSingleton?.startPlayer()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume builds a new player and onPause releases it, so only a resumed page holds a
        // player.
        startPlayback()
        // The watch record and the VIEW event happen on every resume, including a return to the
        // same page.
        globalStoriesViewModel.putWatchedStory(story)
        StoriesUtil.addWatchedStory(story.id)
        sendEvent(EventType.VIEW)
    }

    override fun onPause() {
        super.onPause()
        stopPlayback()
    }

    private fun startPlayback() {
        // Prefers the download stream, then the first listed stream. With neither, nothing plays
        // and the progress poll never starts.
        val stream = story.downloadStream ?: story.streams.firstOrNull() ?: return
        Logger.log(TAG, "startPlayback ${story.id}")
        playerSingleton = StoriesExoPlayerSingleton(requireContext()).apply {
            initializePlayer(Uri.parse(stream.url), stream.type)
            // REPEAT_MODE_ONE loops the reel.
            player?.repeatMode = androidx.media3.common.Player.REPEAT_MODE_ONE
            // The volume follows the shared mute state at creation; later changes arrive through
            // the storiesMuted observer.
            player?.volume = if (globalStoriesViewModel.getStoriesMutedState()) 0f else 1f
        }
        binding.storyVideo.player = playerSingleton?.player
        progressHandler.post(progressRunnable)
    }

    private fun stopPlayback() {
        // The poll stops first so it cannot read a released player, and the view is detached
        // before the player is released.
        progressHandler.removeCallbacks(progressRunnable)
        binding.storyVideo.player = null
        playerSingleton?.releasePlayer()
        playerSingleton = null
    }

    /**
     * Returns true only for GRANTED. Each denied case also shows its own prompt, so callers simply
     * skip their action on false.
     */
    private fun canInteract(): Boolean {
        return when (StoriesUtil.checkIfReelsInteractionIsSupported()) {
            ReelsInteractionAccess.GRANTED -> true
            ReelsInteractionAccess.DENIED_FOR_SKIP_USER -> {
                showCustomDialog(AppController.stringsMap["register_or_login"])
                false
            }
            ReelsInteractionAccess.DENIED_MISSING_AVATAR -> {
                AvatarFragment.newInstance(AvatarPickerType.PROMPT_TO_CONTINUE)
                    .show(parentFragmentManager, "AvatarFragmentTAG")
                false
            }
        }
    }

    private fun toggleLike() {
        // Example: with 0 likes on a liked reel, unliking keeps the count at 0. The flag and count
        // change locally at once, before the view model call.
        val likes = story.storyLikes ?: 0
        if (story.isLikedByUser == true) {
            story.isLikedByUser = false
            story.storyLikes = maxOf(0, likes - 1)
            globalStoriesViewModel.deleteLike(story.id)
        } else {
            story.isLikedByUser = true
            story.storyLikes = likes + 1
            val categoryId = story.categoryIds?.firstOrNull()
            // Liking sends the first category id and its name, or null for both when the reel has
            // no category. Only liking sends an event; unliking sends none.
            globalStoriesViewModel.likeObject(
                story.id, "STORY", categoryId,
                categoryId?.let { globalStoriesViewModel.getCategoryById(it)?.getName() }, story
            )
            sendEvent(EventType.LIKE)
        }
        binding.storyLikesNumber.text = story.storyLikes.toString()
        setLikeIcon(story.isLikedByUser == true)
    }

    private fun sendEvent(type: EventType) {
        // Every event carries the story's tags, categories, hashtags and owner ids, plus the
        // current user's profile id.
        globalStoriesViewModel.sendEvent(
            EventRequest(
                type,
                story.id,
                EventObjectType.STORY,
                story.tags,
                story.categoryIds,
                story.hashtagIds,
                story.profileId,
                story.userId,
                UserUtil.getUserProfileId()
            )
        )
    }

    private fun setLikeIcon(liked: Boolean) {
        binding.storyLikeIcon.setImageResource(
            if (liked) R.drawable.ic_baseline_favorite_24 else R.drawable.favorite_icon
        )
    }

    private fun setVolumeIcon(muted: Boolean) {
        binding.volumeIcon.setImageResource(
            if (muted) android.R.drawable.ic_lock_silent_mode else android.R.drawable.ic_lock_silent_mode_off
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // stopPlayback reads binding, so it must run before _binding is cleared; after an earlier
        // onPause, it finds no player to release.
        stopPlayback()
        _binding = null
    }

    companion object {
        private const val ARG_STORY = "story"
        private const val ARG_FROM_FRAGMENT = "from_fragment"

        /**
         * Both values go into the arguments, so a fragment the system recreates gets them back in
         * onCreate.
         */
        fun newInstance(story: StoryResponse, fromFragment: StoriesScrollScreen) =
            StoryViewFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_STORY, story)
                    putSerializable(ARG_FROM_FRAGMENT, fromFragment)
                }
            }
    }
}

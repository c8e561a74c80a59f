/*
 * Shows a fixed message and a button that opens SubscriptionActivity, with both texts taken from
 * AppController.stringsMap in populateTexts. The StoryResponse passed to newInstance is stored in
 * the arguments and read back in onCreate.
 */
package com.garrilin.ui.fragments.stories.view_types

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentPremiumStoryBinding
import com.garrilin.models.stories.StoryResponse
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.ui.fragments.BaseFragment

/**
 * Reels pager page shown instead of a reel once a free user reached the daily limit: invites to see the plans.
 */
class PremiumStoryFragment : BaseFragment() {

    private var _binding: FragmentPremiumStoryBinding? = null
    private val binding get() = _binding!!

    private var story: StoryResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read from the arguments written by newInstance; it is null if the fragment has no
        // arguments.
        story = arguments?.parcelable(ARG_STORY, StoryResponse::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPremiumStoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.premiumStoryButton.setOnClickListener {
            // Opens the subscription screen with no extras.
            startActivity(Intent(requireContext(), SubscriptionActivity::class.java))
        }
    }

    override fun populateTexts() {
        // A missing key sets null, which a TextView shows as empty text.
        binding.premiumStoryMessageTv.text = AppController.stringsMap["daily_limit_shorts"]
        binding.premiumStoryButton.text = AppController.stringsMap["see_plans"]
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any binding access after this throws.
        _binding = null
    }

    companion object {
        private const val ARG_STORY = "story"

        fun newInstance(story: StoryResponse) = PremiumStoryFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_STORY, story)
            }
        }
    }
}

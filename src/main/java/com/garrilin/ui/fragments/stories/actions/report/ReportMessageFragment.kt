/*
 * Collects a free-text report about a story or comment and sends it through a fragment-scoped
 * StoriesViewModel, then shows a dialog with the result. newInstance stores the inputs in the
 * arguments bundle, onCreate reads them (saved state first), and onSaveInstanceState writes them
 * back under the same keys. The observer of the report LiveData picks a success, already-submitted
 * or failure dialog, and every dialog's OK button posts true to the activity-scoped
 * closeReportBottomSheet. onDestroy posts false to that same LiveData.
 */
package com.garrilin.ui.fragments.stories.actions.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentReportMessageBinding
import com.garrilin.models.analytics.AnalyticsStoryParams
import com.garrilin.models.stories.ReportReq
import com.garrilin.models.stories.StoryResponse
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.StoriesViewModel

class ReportMessageFragment: BaseFragment() {
    private var _binding: FragmentReportMessageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    private var categoryId: String? = null
    private var contentId: String? = null
    private var contentType: String? = null
    private var story: StoryResponse? = null
    /**
     * There are two instances of the same ViewModel class: this activity-scoped one is shared with
     * the host and serves category lookup and the close-sheet signal.
     */
    private lateinit var globalStoriesViewModel: StoriesViewModel
    /**
     * This fragment-scoped instance sends the report and holds its result, so other screens never
     * observe it.
     */
    private lateinit var storiesViewModel: StoriesViewModel

    companion object {
        const val TAG = "ReportMessageFragmentTAG"

        @JvmStatic
        fun newInstance(categoryId: String, contentId: String, contentType: String, story: StoryResponse?): ReportMessageFragment {
            val fragment = ReportMessageFragment()
            val args = Bundle()
            args.putString("category_id", categoryId)
            args.putString("content_id", contentId)
            args.putString("content_type", contentType)
            args.putParcelable("story", story)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            // The keys must match those written in newInstance and onSaveInstanceState.
            categoryId = it.getString("category_id")
            contentId = it.getString("content_id")
            contentType = it.getString("content_type")
            story = it.parcelable("story", StoryResponse::class.java)
        }
        // After the first read the arguments are emptied, so later recreation depends on the
        // values stored in onSaveInstanceState.
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentReportMessageBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        globalStoriesViewModel = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)
        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)
        setupViewModel()
        setButtonClicks()
    }

    private fun setButtonClicks() {
        binding.reportMsgBackButton.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        binding.reportMsgSendButton.setOnClickListener {
            val message = binding.reportMsgInput.text.toString()
            // A tap does nothing unless the message and all three ids are non-empty; the message
            // is not trimmed, so spaces alone still pass.
            if (message.isNotEmpty() && !contentId.isNullOrEmpty() && !contentType.isNullOrEmpty() && !categoryId.isNullOrEmpty()) {
                // Map the local content type to the type name expected by the report request
                val type = if (contentType == "reel") "STORY" else if (contentType == "comment") "COMMENT" else ""
                // For example, "reel" becomes "STORY" and "comment" becomes "COMMENT"; any other
                // content type is sent as an empty string.
                storiesViewModel.reportItem(ReportReq(type, contentId!!,
                    UserUtil.getUserProfileId(), UserUtil.getUserName(), UserUtil.getUserImage(), categoryId!!, message))
            }
        }
    }

    private fun setupViewModel() {
        storiesViewModel.report.observe(viewLifecycleOwner) {
            when {
                // Comparing with true means a null success falls through to the failure branch.
                it.success == true -> {
                    sendReportSegmentEvent()
                    showCustomDialog(AppController.stringsMap["report_successfully_sent"],
                        button_one_click = { onOkClick() })
                }
                // Only an explicit false with code 409 shows the already-submitted text; success
                // null with 409 shows the generic failure.
                it.success == false && it.errorCode == 409 -> showCustomDialog(
                    AppController.stringsMap["report_already_submitted"],
                    button_one_click = { onOkClick() }
                )
                else -> showCustomDialog(
                    AppController.stringsMap["report_failed"],
                    button_one_click = { onOkClick() }
                )
            }
        }
    }

    private fun sendReportSegmentEvent(){
        // This local shadows the categoryId field, so analytics uses the story's first category,
        // not the one the report was sent with; with no story every value is null.
        val categoryId = story?.categoryIds?.firstOrNull()
        val category = categoryId?.let { globalStoriesViewModel.getCategoryById(it) }
        val analyticsParams = AnalyticsStoryParams(
            story?.id,
            story?.desc,
            categoryId,
            category?.getName(),
            StoriesUtil.getTags(story?.tags, story?.desc)
        )
        // The raw contentType, for example "reel", is passed here, not the mapped "STORY".
        SegmentEvents.storyReportedEvent(analyticsParams, categoryId, contentType)
    }

    private fun onOkClick() {
        (childFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?)?.dismiss()
        // Posting true is how this fragment tells activity-scoped observers to close the report
        // sheet.
        globalStoriesViewModel.closeReportBottomSheet.postValue(true)
    }

    override fun populateTexts() {
        binding.reportMsgText.text = AppController.stringsMap["help_us_understand_the_problem"]
        binding.reportMsgInput.hint = AppController.stringsMap["what_are_you_trying_to_report"]
        binding.reportMsgSendButton.text = AppController.stringsMap["send"]
    }

    /**
     * Written under the same keys as the arguments, so onCreate reads either bundle the same way.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("category_id", categoryId)
        outState.putString("content_id", contentId)
        outState.putString("content_type", contentType)
        outState.putParcelable("story", story)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Afterward the shared LiveData holds false rather than the true left by onOkClick.
        globalStoriesViewModel.closeReportBottomSheet.postValue(false)
    }
}

/*
 * Shows the report categories and opens a message screen for the chosen one. It loads categories
 * through a `StoriesViewModel` scoped to this fragment and displays them in a vertical
 * RecyclerView. Tapping a row replaces this fragment in the shared container with
 * `ReportMessageFragment` and adds the change to the back stack. The id, type and story come from
 * the arguments, which are then cleared, and are kept across recreation through the saved instance
 * state.
 */
package com.garrilin.ui.fragments.stories.actions.report

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.garrilin.R
import com.garrilin.adapter.stories.ReportCategoriesAdapter
import com.garrilin.databinding.FragmentReportListBinding
import com.garrilin.models.stories.ReportCategory
import com.garrilin.models.stories.StoryResponse
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.viewmodels.StoriesViewModel

class ReportListFragment : BaseFragment() {

    private var _binding: FragmentReportListBinding? = null
    private val binding get() = _binding!!

    private lateinit var storiesViewModel: StoriesViewModel

    private var story: StoryResponse? = null
    private var contentId: String? = null
    private var contentType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getString(ARG_CONTENT_ID)
            contentType = it.getString(ARG_CONTENT_TYPE)
            story = it.parcelable("story", StoryResponse::class.java)
        }
        arguments?.clear()
        // This bundle is read after the arguments, so on recreation its values replace the null
        // fields left by the cleared arguments.
        savedInstanceState?.let {
            contentId = it.getString(ARG_CONTENT_ID)
            contentType = it.getString(ARG_CONTENT_TYPE)
            story = it.parcelable("story", StoryResponse::class.java)
        }
    }

    /**
     * Writes the same keys that onCreate reads back from savedInstanceState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_CONTENT_ID, contentId)
        outState.putString(ARG_CONTENT_TYPE, contentType)
        outState.putParcelable("story", story)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportListBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so it is a different instance from the activity-scoped one the
        // sheet observes.
        storiesViewModel = ViewModelProvider(this)[StoriesViewModel::class.java]

        setupViewModel()

        // Runs on every view creation, so returning from the message screen requests the
        // categories again; the observer is registered first so the result reaches it.
        storiesViewModel.getReportCategories()
    }

    private fun setupViewModel() {
        storiesViewModel.reportCategories.observe(viewLifecycleOwner) {
            // A null list is ignored and the previous list stays shown.
            it?.let {
                setAdapter(it)
            }
        }
    }

    /**
     * Each emission builds a new adapter and layout manager, so the list always reflects the
     * latest categories.
     */
    private fun setAdapter(reportCategories: List<ReportCategory>) {
        val reportCategoriesAdapter = ReportCategoriesAdapter(reportCategories) {
            onCategoryClick(it)
        }
        binding.reportRv.adapter = reportCategoriesAdapter
        binding.reportRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun onCategoryClick(item: ReportCategory) {
        // If either id or type is null or empty, the tap does nothing.
        if (contentId.isNullOrEmpty().not() && contentType.isNullOrEmpty().not()) {
            val reportItemId = item.id
            val fragment = ReportMessageFragment.newInstance(reportItemId, contentId!!, contentType!!, story)

            // This fragment sits in the sheet's child manager, so this replaces it inside the
            // sheet's own container; the back-stack entry lets Back return to this list.
            parentFragmentManager.commit {
                setReorderingAllowed(true)
                replace(R.id.report_fragment_container, fragment, "ReportMessageFragmentTAG")
                addToBackStack("")
            }
        }
    }

    override fun populateTexts() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "ReportListFragmentTAG"
        /**
         * Same key values as the sheet uses for its arguments.
         */
        private const val ARG_CONTENT_ID = "content_id"
        private const val ARG_CONTENT_TYPE = "content_type"

        @JvmStatic
        fun newInstance(contentId: String, contentType: String, story: StoryResponse?)
                = ReportListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT_ID, contentId)
                    putString(ARG_CONTENT_TYPE, contentType)
                    putParcelable("story", story)
                }
            }
    }
}

/*
 * Hosts a story-report flow in a bottom sheet. It reads the content id, content type and an
 * optional story from its arguments, then clears them. After the view exists it makes the sheet's
 * container transparent and observes `closeReportBottomSheet` on the activity-scoped
 * `StoriesViewModel` so it can dismiss itself. When both id and type are non-empty it adds a
 * `ReportListFragment` to its child container, and the report screens run inside that container.
 */
package com.garrilin.ui.fragments.stories.actions.report

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentReportBottomSheetBinding
import com.garrilin.models.stories.StoryResponse
import com.garrilin.viewmodels.StoriesViewModel

class ReportBottomSheetFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentReportBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var story: StoryResponse? = null
    private var contentId: String? = null
    private var contentType: String? = null

    private lateinit var storiesViewModel: StoriesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            contentId = it.getString(ARG_CONTENT_ID)
            contentType = it.getString(ARG_CONTENT_TYPE)
            story = it.parcelable("story", StoryResponse::class.java)
        }
        // After a recreation the cleared arguments yield null fields, so onViewCreated adds no new
        // list fragment.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReportBottomSheetBinding.inflate(inflater, container, false)
        val view = binding.root
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make the bottom sheet container transparent
        (view.parent as View).apply {
            backgroundTintMode = PorterDuff.Mode.CLEAR
            backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            setBackgroundColor(Color.TRANSPARENT)
        }

        // Scoped to the activity, so this instance is shared with any other fragment in the same
        // activity that requests it there, and any of them can close the sheet through it.
        storiesViewModel = ViewModelProvider(requireActivity())[StoriesViewModel::class.java]

        setupViewModel()

        populateTexts()

        contentId.let {
            contentType?.let {
                // Both values must be non-empty: for example, contentId "" with contentType
                // "story" adds nothing, and the sheet stays empty.
                if (contentId.isNullOrEmpty().not() && contentType.isNullOrEmpty().not()) {
                    addFirstFragment(contentId!!, contentType!!)
                }
            }
        }
    }

    private fun setupViewModel() {
        storiesViewModel.closeReportBottomSheet.observe(viewLifecycleOwner) {
            // The comparison with true also treats a null value as "do not dismiss".
            if(it == true) {
                dismiss()
            }
        }
    }

    private fun addFirstFragment(contentId: String, contentType: String) {
        // A null story is passed through unchanged.
        val reportListFragment = ReportListFragment.newInstance(contentId, contentType, story)
        childFragmentManager.commit {
            setReorderingAllowed(true)
            // This is not put on the back stack, so later screens pushed into the same container
            // pop back to this list.
            add(R.id.report_fragment_container, reportListFragment, ReportListFragment.TAG)
        }
    }

    private fun populateTexts() {
        // A missing "report" key leaves the title empty.
        binding.reportTv.text = AppController.getStringsMap()["report"]
    }

    @Suppress("DEPRECATION")
    fun <T : Parcelable> Bundle.parcelable(key: String, clazz: Class<T>): T? =
        if (Build.VERSION.SDK_INT >= 33) getParcelable(key, clazz) else getParcelable(key)

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val TAG = "ReportBottomSheetFragmentTAG"
        private const val ARG_CONTENT_ID = "content_id"
        private const val ARG_CONTENT_TYPE = "content_type"

        @JvmStatic
        fun newInstance(id: String, type: String, story: StoryResponse?)
                = ReportBottomSheetFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTENT_ID, id)
                    putString(ARG_CONTENT_TYPE, type)
                    putParcelable("story", story)
                }
            }
    }
}

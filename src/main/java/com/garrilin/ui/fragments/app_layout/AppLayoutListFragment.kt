/*
 * Renders a list-style app layout as a vertical RecyclerView of ContentSimplified items fed by
 * ListLayoutAdapter, with an optional background color taken from the layout model. The
 * AppLayoutSimplified model arrives through the arguments bundle, is moved into a field in
 * onCreate and is saved again in onSaveInstanceState, so a recreated fragment can restore it.
 * onViewCreated builds the adapter and the scroll listener only for a non-empty content list. It
 * also ties the list to the activity-scoped MainViewModel: scrolling down requests a blur of the
 * tab layout, reaching the top clears it, and each tabSwitchEnter event jumps back to the first
 * item.
 */
package com.garrilin.ui.fragments.app_layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.adapter.app_layout.ListLayoutAdapter
import com.garrilin.databinding.FragmentAppLayoutListBinding
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.ContentSimplified
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.MainViewModel

class AppLayoutListFragment : BaseFragment() {

    private var _binding: FragmentAppLayoutListBinding? = null
    private val binding: FragmentAppLayoutListBinding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    private var appLayoutContent: AppLayoutSimplified? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            appLayoutContent = it.serializable(ARG_APP_LAYOUT_CONTENT, AppLayoutSimplified::class.java)
        }
        // The arguments are cleared once read, so after recreation the model must come from
        // savedInstanceState, which onSaveInstanceState fills below.
        arguments?.clear()
        if (appLayoutContent == null) {
            appLayoutContent = savedInstanceState?.serializable(ARG_APP_LAYOUT_CONTENT, AppLayoutSimplified::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a non-null model is saved, so if none was ever received, a restored fragment still
        // has appLayoutContent null and sets up no list.
        appLayoutContent?.let { outState.putSerializable(ARG_APP_LAYOUT_CONTENT, it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppLayoutListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        appLayoutContent?.let { appLayoutContent ->
            appLayoutContent.content?.let { contentList ->
                if (contentList.isNotEmpty()) {
                    setContentAdapter(contentList, appLayoutContent)
                    setScrollListener()
                }
            }

            // When getAsColor returns null, the container keeps its existing background.
            appLayoutContent.mainBackgroundColor?.let { hexColor ->
                hexColor.getAsColor()?.let { color ->
                    binding.listLayoutContentContainer.setBackgroundColor(color)
                }
            }
        }

        // Observing with viewLifecycleOwner ties the observer to the view's lifecycle, and each
        // emission scrolls the list back to the first item.
        mainViewModel.tabSwitchEnter.observe(viewLifecycleOwner) {
            binding.appLayoutListRv.scrollToPosition(0)
        }
    }

    private fun setContentAdapter(
        content: List<ContentSimplified>,
        appLayout: AppLayoutSimplified
    ) {
        // The bottom navigation visibility and height are passed as values read at this moment, so
        // later changes in MainViewModel do not reach this adapter.
        binding.appLayoutListRv.adapter = ListLayoutAdapter(
            content = content.toMutableList(),
            context = requireContext(),
            glide = Glide.with(this),
            showBottomNav = mainViewModel.bottomNavVisible,
            bottomNavHeight = mainViewModel.bottomNavHeight,
            openAsSeries = appLayout.openAsSeries,
            layoutName = appLayout.getLayoutNameForAnalytics()
        )
        binding.appLayoutListRv.layoutManager = LinearLayoutManager(context)
    }

    private fun setScrollListener() {
        binding.appLayoutListRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // A per-listener flag, so blurTabLayout receives true only on the first downward
            // scroll since the list was last at the top.
            var blured = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content moved toward the end of the list, and scrolls
                // with dy of zero or less post nothing here.
                if (dy > 0 && !blured) {
                    mainViewModel.blurTabLayout.postValue(true)
                    blured = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The top check runs when the scroll state changes, such as when a fling settles,
                // rather than on every onScrolled callback.
                if (!binding.appLayoutListRv.canScrollVertically(-1)) {
                    mainViewModel.blurTabLayout.postValue(false)
                    blured = false
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun populateTexts() {
    }

    companion object {

        private const val ARG_APP_LAYOUT_CONTENT = "app_layout"

        @JvmStatic
        fun newInstance(
            appLayout: AppLayoutSimplified
        ) = AppLayoutListFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ARG_APP_LAYOUT_CONTENT, appLayout)
            }
        }
    }
}

/*
 * Hosts a TrendingStoriesFragment as a child in trending_stories_fragment_container and tints
 * trendingBaseWrapper with defaultBgColor from the activity-scoped MainViewModel. onCreateView
 * inflates the binding, onViewCreated adds the child and observes tabLayout, and onDestroyView
 * clears the binding. A non-null tabLayout value applies the color at once; a null value schedules
 * one more read 3000 ms later.
 */
package com.garrilin.ui.fragments.stories.trending_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentTrendingStoriesBaseBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.viewmodels.MainViewModel

class TrendingStoriesBaseFragment : BaseFragment() {

    private var _binding: FragmentTrendingStoriesBaseBinding? = null
    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; outside that
     * window it throws.
     */
    private val binding get() = _binding!!
    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTrendingStoriesBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so this shares one MainViewModel instance with the activity's
        // other fragments.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        //add the TrendingStoriesFragment to trending_stories_fragment_container
        if (childFragmentManager.findFragmentById(R.id.trending_stories_fragment_container) == null) {
            // The child is added only when the container is empty, because after recreation the
            // child manager restores the earlier one.
            val newFragment = TrendingStoriesFragment()
            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.trending_stories_fragment_container, newFragment)
                .commit()
        }

        mainViewModel.tabLayout.observe(viewLifecycleOwner) { trendingStoriesTabLayoutModel ->
            trendingStoriesTabLayoutModel?.let {

                // A defaultBgColor of 0 is skipped, so the wrapper keeps its layout background.
                if (mainViewModel.defaultBgColor != 0) {
                    binding.trendingBaseWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
                }

            } ?: run {

                val handler = Handler(Looper.getMainLooper())

                // This callback is not tied to viewLifecycleOwner, so it can run after the view is
                // gone.
                handler.postDelayed({

                    if (mainViewModel.defaultBgColor != 0) {
                        // The ?. calls skip the update if onDestroyView cleared _binding before
                        // the 3000 ms ran out.
                        _binding?.trendingBaseWrapper?.setBackgroundColor(mainViewModel.defaultBgColor)
                    }
                }, 3000)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference once the view is destroyed; after this, the binding
        // getter throws.
        _binding = null
    }

    override fun populateTexts() {}
}

/*
 * Hosts a ForYouStoriesFragment as a child in stories_fragment_container and tints
 * storiesBaseWrapper with defaultBgColor from the activity-scoped MainViewModel. onCreateView
 * inflates the binding, and onViewCreated then adds the child and observes tabLayout. When an
 * emitted value is non-null, the color is applied at once. When it is null, the color is read
 * again 3000 ms later.
 */
package com.garrilin.ui.fragments.stories.for_you_tab

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentForYouStoriesBaseBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.viewmodels.MainViewModel

class ForYouStoriesBaseFragment : BaseFragment() {

    private var _binding: FragmentForYouStoriesBaseBinding? = null
    /**
     * Non-null access to _binding, which onCreateView sets; it throws if read before that.
     */
    private val binding get() = _binding!!
    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentForYouStoriesBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Scoped to the activity, so this is the same MainViewModel instance that other fragments
        // of that activity get.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]

        //add the ForYouStoriesFragment to stories_fragment_container
        if (childFragmentManager.findFragmentById(R.id.stories_fragment_container) == null) {
            // The child is added only when the container is empty; after recreation the child
            // manager restores the earlier child, and this check keeps a second one from being
            // added.
            val newFragment = ForYouStoriesFragment()
            childFragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .add(R.id.stories_fragment_container, newFragment)
                .commit()
        }

        mainViewModel.tabLayout.observe(viewLifecycleOwner) { storiesTabLayoutModel ->
            storiesTabLayoutModel?.let {

                // A defaultBgColor of 0 is skipped, so the wrapper keeps its layout background.
                if (mainViewModel.defaultBgColor != 0) {
                    binding.storiesBaseWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
                }

            } ?: run {

                val handler = Handler(Looper.getMainLooper())

                // This runs only for a null tabLayout value: defaultBgColor is read once more
                // after 3000 ms on the main thread, and there is no further retry.
                handler.postDelayed({

                    if (mainViewModel.defaultBgColor != 0) {
                        binding.storiesBaseWrapper.setBackgroundColor(mainViewModel.defaultBgColor)
                    }

                }, 3000)
            }
        }
    }

    override fun populateTexts() {}
}

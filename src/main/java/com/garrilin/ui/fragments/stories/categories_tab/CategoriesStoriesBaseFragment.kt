/*
 * Hosts the categories stories tab. It inflates a layout that holds a fragment container, places a
 * CategoriesStoriesPickerFragment in that container as a child fragment, and then tints the root
 * container from the activity-scoped MainViewModel.
 */
package com.garrilin.ui.fragments.stories.categories_tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.garrilin.R
import com.garrilin.databinding.FragmentStoriesCategoriesBaseBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.viewmodels.MainViewModel

class CategoriesStoriesBaseFragment : BaseFragment() {

    private var _binding: FragmentStoriesCategoriesBaseBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws if read while _binding is null.
     */
    private val binding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentStoriesCategoriesBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // Uses childFragmentManager, so the picker's lifetime is tied to this fragment. The add
        // runs on every onViewCreated.
        childFragmentManager.beginTransaction().setReorderingAllowed(true)
            .add(
                R.id.categories_base_fragment_container,
                CategoriesStoriesPickerFragment()
            ).commit()
        checkForBackgroundColor()
    }

    override fun populateTexts() {
    }

    private fun checkForBackgroundColor() {
        // A defaultBgColor of 0 counts as no color chosen, so the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) {
            (binding.catBaseContainer.setBackgroundColor(mainViewModel.defaultBgColor))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is no longer referenced. Later reads
        // of binding will throw.
        _binding = null
    }
}

/*
 * Shows story categories from the activity-scoped StoriesViewModel as a vertical list, and opens a
 * CategoriesStoriesDisplayFragment for a tapped category by adding it to
 * categories_base_fragment_container. That new fragment sits on top of this one and has its own
 * back-stack entry. All observers are registered before categories are requested, and they are
 * tied to the view lifecycle, so they stop once the binding is cleared. When the view model asks
 * for the categories tab, the fragment removes the top-most known overlay by its tag, or reopens
 * the display fragment for the first stored category id.
 */
package com.garrilin.ui.fragments.stories.categories_tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesCategoriesListAdapter
import com.garrilin.databinding.FragmentStoriesCategoriesBinding
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.service.stories.StoriesManager
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel

class CategoriesStoriesPickerFragment : BaseFragment() {

    private val TAG = CategoriesStoriesPickerFragment::class.java.simpleName

    private var _binding: FragmentStoriesCategoriesBinding? = null
    /**
     * Throws if it is used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var storiesViewModel: StoriesViewModel
    private lateinit var mainViewModel: MainViewModel
    private lateinit var storiesManager: StoriesManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStoriesCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to the activity, so their state is shared with the other
        // fragments in that activity.
        storiesViewModel = ViewModelProvider(requireActivity()).get(StoriesViewModel::class.java)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        storiesManager = StoriesManager.getInstance()

        setupViewModelObservers()

        storiesViewModel.getCategories()

        // Zero counts as "no colour set", and in that case the layout's own background stays.
        if (mainViewModel.defaultBgColor != 0) {
            binding.categoriesPickerContainer.setBackgroundColor(mainViewModel.defaultBgColor)
        }
    }

    override fun populateTexts() {
    }

    private fun setupViewModelObservers() {
        storiesViewModel.categories.observe(viewLifecycleOwner) { categoriesList ->
            if (categoriesList.isNullOrEmpty().not()) {
                setupAdapter(categoriesList)
            }
        }

        storiesViewModel.openStoriesTab.observe(viewLifecycleOwner) { storiesLayoutType ->
            if (storiesLayoutType == StoriesLayoutType.CATEGORIES) {
                checkWhichFragmentsAreAdded()
            }
        }

        // The top padding is the sum of both values, so 100 and 56 give 156 px. Nothing changes
        // while either value is null.
        storiesViewModel.paddingHeight.observe(viewLifecycleOwner) {
            val first = it.first
            val second = it.second

            if (first != null && second != null) {
                binding.categoriesRv.setPadding(0, first + second, 0, 0)
            }
        }
    }

    private fun setupAdapter(categoriesList: List<CategoriesResponse>) {
        // The Glide request manager follows this fragment's lifecycle. Row clicks are routed to
        // categoryOnClick.
        val adapter = StoriesCategoriesListAdapter(categoriesList, Glide.with(this)) {
            categoryOnClick(it)
        }

        binding.categoriesRv.adapter = adapter
        binding.categoriesRv.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    private fun categoryOnClick(categoryItem: CategoriesResponse) {
        // The saved page is reset to 0, so the newly opened category starts from its first page.
        PreferencesManager.putStoriesCategoriesPage(0)

        moveToNextScreen(categoryItem.id, categoryItem.getName())
    }

    private fun moveToNextScreen(id: String, name: String?) {

        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)

        val categoriesStoriesDisplayFragment = CategoriesStoriesDisplayFragment.newInstance(id, name)

        // Using add rather than replace keeps this picker underneath. The tag is the one
        // checkWhichFragmentsAreAdded looks up.
        transaction.add(R.id.categories_base_fragment_container, categoriesStoriesDisplayFragment, "stories_categories_display_fragment_tag")
        // The back-stack entry lets Back return to the picker.
        transaction.addToBackStack("")
        transaction.commit()
    }

    private fun removeFragment(usersStoriesFragment: Fragment) {
        val fragmentManager = requireActivity().supportFragmentManager

        val transaction = fragmentManager.beginTransaction()
        transaction.remove(usersStoriesFragment)
        transaction.commit()

        // After the removal, this also pops the latest back-stack entry, which is done
        // asynchronously.
        fragmentManager.popBackStack()
    }

    private fun checkWhichFragmentsAreAdded() {

        val existingCategoryDisplayFragment = requireActivity().supportFragmentManager.findFragmentByTag("stories_categories_display_fragment_tag")

        val existingCategoryScrollFragment = requireActivity().supportFragmentManager.findFragmentByTag("stories_categories_scroll_fragment_tag")

        val existingUsersFragment = requireActivity().supportFragmentManager.findFragmentByTag("users_stories_fragment_tag_categories")

        // This assumes categoryIdList is non-empty and that its first element is a String.
        // Otherwise it throws.
        val categoryId = storiesViewModel.categoryIdList[0] as String
        val categoryName = storiesViewModel.getCategoryById(categoryId)?.getName()

        // Only the first matching branch runs, with the priority users, then scroll, then display.
        // An open display fragment is replaced by a fresh one for the first category. When none of
        // these fragments is present, that category is simply opened.
        when {
            existingUsersFragment != null -> {
                removeFragment(existingUsersFragment)
            }

            existingCategoryScrollFragment != null -> {
                removeFragment(existingCategoryScrollFragment)
            }

            existingCategoryDisplayFragment != null -> {
                removeFragment(existingCategoryDisplayFragment)

                moveToNextScreen(categoryId, categoryName)
            }

            else -> {
                moveToNextScreen(categoryId, categoryName)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

}

/*
 * Shows a dropdown category's subcategories as tabs over a ViewPager2 that the user cannot swipe.
 * onViewCreated reads the tab styling, the background color and the category array from the
 * arguments, and clears them. If categories were found, it then builds the pager and the tabs. UI
 * access goes through the view binding, which is set in onCreateView and dropped in onDestroyView.
 */
package com.garrilin.ui.fragments.app_layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.garrilin.adapter.tab_layout.TabLayoutCategoriesAdapter
import com.garrilin.databinding.FragmentAppLayoutDropdownCategoryBinding
import com.garrilin.models.TabsUIConfig
import com.garrilin.models.category.CategorySimplified
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.MainViewModel

/**
 * Fragment representing the view when a dropdown category is selected
 */
class AppLayoutSubCategoryFragment : BaseFragment() {

    /**
     * Set to null in onDestroyView so the fragment keeps no reference to the destroyed view
     * hierarchy.
     */
    private var _binding: FragmentAppLayoutDropdownCategoryBinding? = null

    /**
     * Taken from the activity's ViewModelProvider, so this instance is shared with the host
     * activity.
     */
    private lateinit var mainViewModel: MainViewModel

    //ui
    private var tabsUIConfig: TabsUIConfig? = null
    private var backgroundColor: String = ""
    /**
     * Stays null when the argument is missing, and then no tabs are built.
     */
    private var dropdownCategories: List<CategorySimplified>? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppLayoutDropdownCategoryBinding.inflate(inflater, container, false)


        return binding.root
    }

    /**
     * Covers the cast of the serialized value to Array<CategorySimplified>, which cannot be
     * checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        //get the categories bundle and the ui
        arguments?.apply {

            if (containsKey("tabs_ui")) {
                tabsUIConfig = getParcelable("tabs_ui")
            }

            if (containsKey("background_color")) {
                backgroundColor = getString("background_color", "")
            }

            if (containsKey("dropdown_category")) {
                val categories: Array<CategorySimplified> =
                    getSerializable("dropdown_category") as Array<CategorySimplified>
                dropdownCategories = categories.toList()
            }

            // Because the arguments are cleared after reading, a later onViewCreated on the same
            // instance finds no keys. The fields then keep their earlier values, and the tabs are
            // rebuilt from them.
            clear()
        }
        dropdownCategories?.let { setupTabLayout(it) }
    }

    override fun populateTexts() {}

    private fun setupTabLayout(categoriesList: List<CategorySimplified>) {
        val adapter =
            TabLayoutCategoriesAdapter(childFragmentManager, lifecycle, categoriesList, backgroundColor)
        // With user input off, pages change only through tab selection. An offscreenPageLimit of 2
        // keeps up to two pages alive on each side of the current one.
        with(binding.dropdownViewPager) {
            isNestedScrollingEnabled = false
            isUserInputEnabled = false
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            this.adapter = adapter
            offscreenPageLimit = 2
        }

        //ui
        tabsUIConfig?.run {

            // A missing config value leaves the layout's default indicator color in place.
            val selectorColor = this.selectorColor?.let { getAsColor(it) }
            if (selectorColor != null) {
                binding.dropdownTabLayout.setSelectedTabIndicatorColor(selectorColor)
            }

            val backgroundTabColor = this.backgroundTabColor?.let { getAsColor(it) }
            if (backgroundTabColor != null) {
                binding.dropdownTabLayout.setBackgroundColor(backgroundTabColor)
                binding.dropdownTabLayoutWrapper.setBackgroundColor(backgroundTabColor)
            }

            val activeFontColor =
                this.activeFontColor?.let { getAsColor(it) }
            val inactiveFontColor =
                this.inactiveFontColor?.let { getAsColor(it) }

            // Text colors are set only when both are present. setTabTextColors takes the
            // unselected color first and the selected color second.
            if (activeFontColor != null && inactiveFontColor != null) {
                binding.dropdownTabLayout.setTabTextColors(inactiveFontColor, activeFontColor)
            }
        }

        // Labels each tab with the name of the category at the same position; a null name gives a
        // tab with no text. attach needs the pager adapter set above.
        TabLayoutMediator(
            binding.dropdownTabLayout,
            binding.dropdownViewPager
        ) { tab, position ->
            tab.text = categoriesList[position].categoryInf?.name
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}

/*
 * Hosts a two-tab schedule screen whose pages come from TabLayoutScheduleAdapter inside a
 * ViewPager2 with swiping turned off, so pages change only through the TabLayout. A background
 * colour string, a TabsUIConfig and a layout name enter through the arguments built by
 * newInstance. onCreate reads them and onSaveInstanceState writes them back, so a recreated
 * fragment finds them in the saved bundle. onViewCreated then applies the colours and builds the
 * tabs, whose titles come from AppController.stringsMap. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.garrilin.adapter.tab_layout.TabLayoutScheduleAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentScheduleBinding
import com.garrilin.models.ScheduleTabs
import com.garrilin.models.TabsUIConfig
import com.garrilin.utils.getAsColor

/**
 * Bundle key shared by newInstance, onCreate and onSaveInstanceState for the background colour
 * string.
 */
private const val BACKGROUND_COLOR = "background_color"

class ScheduleFragment : Fragment() {

    // Binding
    private var _binding: FragmentScheduleBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has nulled the backing field.
     */
    private val binding get() = _binding!!

    private var bgColor: String? = null
    private var layoutName: String? = null
    private var tabsUIConfig: TabsUIConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (savedInstanceState ?: arguments)?.let {
            // A saved state bundle takes priority over the arguments. API 33 and above use the
            // class-typed getParcelable overload, and older levels use the untyped one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                tabsUIConfig = it.getParcelable(ARG_TABS_UI, TabsUIConfig::class.java)
            } else {
                tabsUIConfig = it.getParcelable(ARG_TABS_UI)
            }

            bgColor = it.getString(BACKGROUND_COLOR)
            layoutName = it.getString("layout_name")
        }
        // The arguments are emptied once read. From then on the three values survive recreation
        // only through onSaveInstanceState.
        arguments?.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentScheduleBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackgroundColor()
        initializeTabLayout()
    }

    private fun setupBackgroundColor() {
        // A null colour, or one that getAsColor cannot convert, leaves the layout's own background
        // in place.
        bgColor?.let {
            val color = it.getAsColor()
            color?.let {
                binding.scheduleRoot.setBackgroundColor(Color.parseColor(bgColor))
            }
        }
    }

    private fun initializeTabLayout() {
        val tabs = mutableListOf<ScheduleTabs>()

        // Kotlin's toString on a null value turns a missing key into the text "null" instead of
        // throwing.
        val epgTabTitle = AppController.stringsMap["live_streaming"].toString()
        val eventsPdfTabTitle = AppController.stringsMap["events_year"].toString()
        val epgTabScheduleId = "schedule_tab_epg"
        val eventsTabScheduleId = "schedule_tab_table"

        // The order of these adds sets the tab positions: 0 is the EPG tab and 1 is the events
        // tab. The mediator below indexes this same list by position.
        tabs.add(ScheduleTabs(epgTabTitle, epgTabScheduleId))
        tabs.add(ScheduleTabs(eventsPdfTabTitle, eventsTabScheduleId))

        val scheduleAdapter = TabLayoutScheduleAdapter(childFragmentManager, lifecycle, tabs, layoutName)

        binding.scheduleViewpager.apply {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            adapter = scheduleAdapter
            // With swiping off, the only way to change pages is tapping a tab.
            isUserInputEnabled = false
        }

        setupTabsColors()
        // attach links tab selection to the pager and names each tab from tabs[position].title.
        TabLayoutMediator(binding.scheduleTabs, binding.scheduleViewpager) { tab, position -> tab.text = tabs[position].title }.attach()
    }

    private fun setupTabsColors() {
        tabsUIConfig?.let {
            val selectorColor: String? = it.selectorColor
            val color: Int? = selectorColor?.getAsColor()

            color?.let {
                binding.scheduleTabs.setSelectedTabIndicatorColor(it)
            }

            val activeFontColor: String? = it.activeFontColor
            val activeFontColorInt = activeFontColor?.getAsColor()

            val inactiveFontColor: String? = it.inactiveFontColor
            val inactiveFontColorInt = inactiveFontColor?.getAsColor()

            // Text colours are applied only when both strings convert. If either is missing or
            // invalid, the TabLayout keeps its default colours for both states.
            if (activeFontColorInt != null && inactiveFontColorInt != null) {
                binding.scheduleTabs.setTabTextColors(inactiveFontColorInt, activeFontColorInt)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(BACKGROUND_COLOR, bgColor)
        outState.putParcelable(ARG_TABS_UI, tabsUIConfig)
        outState.putString("layout_name", layoutName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        const val ARG_TABS_UI = "tabsUiArg"

        /**
         * Builds the fragment with the bundle that onCreate reads. tabsUIConfig is required, while
         * the colour and layout may be null.
         */
        @JvmStatic
        fun newInstance(backgroundColor: String?, tabsUIConfig: TabsUIConfig, layout: String?) =
                ScheduleFragment().apply {
                    arguments = Bundle().apply {
                        putString(BACKGROUND_COLOR, backgroundColor)
                        putParcelable(ARG_TABS_UI, tabsUIConfig)
                        putString("layout_name", layout)
                    }
                }
    }
}

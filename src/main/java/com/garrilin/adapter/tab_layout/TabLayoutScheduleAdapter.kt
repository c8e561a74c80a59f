/*
 * Builds one schedule page per ScheduleTabs entry, choosing the fragment from the tab's tag. EPG
 * pages get their EPG type from the stored reseller's epgType and the layout name given at
 * construction. The "schedule_tab_table" tag yields an events page.
 */
package com.garrilin.adapter.tab_layout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilin.models.ScheduleTabs
import com.garrilin.ui.fragments.EpgFragment
import com.garrilin.ui.fragments.EventsFragment
import com.garrilin.utils.EpgUtil
import com.garrilin.utils.PreferencesManager

class TabLayoutScheduleAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    scheduleTabs: List<ScheduleTabs>,
    layoutName: String?
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    val tabs = scheduleTabs

    /**
     * Passed as the second argument to every EpgFragment this adapter creates, and may be null.
     */
    val layout = layoutName

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Unknown tags fall back to the same EPG page as "schedule_tab_epg", so a new tag never
        // leaves a page empty.
        when(tabs[position].tag){
            "schedule_tab_epg" -> {
                // getBasicReseller() may return null, in which case getEpgType receives a null
                // epgType.
                return EpgFragment.newInstance(EpgUtil.getEpgType(PreferencesManager.getBasicReseller()?.epgType),layout,"EPG")
            }
            "schedule_tab_table" -> {
                // The events page is always created with an empty string argument.
                return EventsFragment.newInstance("")
            }
            else -> {
                return EpgFragment.newInstance(EpgUtil.getEpgType(PreferencesManager.getBasicReseller()?.epgType),layout,"EPG")
            }
        }
    }
}

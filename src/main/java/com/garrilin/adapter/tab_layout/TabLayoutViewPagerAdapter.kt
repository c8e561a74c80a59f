/*
 * Turns a list of app layouts into ViewPager2 pages, one fragment per layout. A layout with
 * dropdown categories always becomes a sub-category page, whatever its type. Otherwise its type
 * string picks the fragment. For "list" and "epg", reseller flags from ResellerProvider can switch
 * to a stories page or a schedule page. Unrecognised types fall back to the list page.
 */
package com.garrilin.adapter.tab_layout

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garrilin.data.ResellerProvider
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.ui.fragments.EpgFragment
import com.garrilin.ui.fragments.ScheduleFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutExternalFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutListFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutMixedFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutScrollFragment
import com.garrilin.ui.fragments.app_layout.AppLayoutSubCategoryFragment
import com.garrilin.ui.fragments.stories.UserStoriesFragment
import com.garrilin.utils.EpgUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.UserUtil

class TabLayoutViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    appLayout: List<AppLayoutSimplified>,
    fromScreen: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Only forwarded to the "mix" page; no other branch uses it.
     */
    private val fromScreen = fromScreen;

    private val appLayouts = appLayout;

    override fun getItemCount(): Int {
        return appLayouts.size
    }

    override fun createFragment(position: Int): Fragment {

        val appLayout = appLayouts[position]

        // Checked before the type, so dropdown categories take priority over any layout type.
        if (!appLayout.dropdownCategories.isNullOrEmpty()) {
            val appLayoutSubCategories = AppLayoutSubCategoryFragment()
            val bundle = Bundle()
            // The list is turned into an array so it can be stored with putSerializable. The !!
            // cannot throw, because the check above ruled out null.
            bundle.putSerializable(
                "dropdown_category", appLayout.dropdownCategories!!.toTypedArray()
            )
            // The tab UI config is stored as a Parcelable, so toTabUiConfig() must return a
            // Parcelable type.
            bundle.putParcelable("tabs_ui", appLayout.toTabUiConfig())
            bundle.putString(
                "background_color", appLayout.mainBackgroundColor
            )
            appLayoutSubCategories.arguments = bundle
            return appLayoutSubCategories
        } else {
            // Matching is on the exact type string: "scroll", "list", "mix", "epg" and
            // "external_url" are handled, and anything else goes to the else branch.
            when (appLayout.type) {
                "scroll" -> {
                    return AppLayoutScrollFragment.newInstance(appLayout.id.orEmpty(),appLayout.getLayoutNameForAnalytics())
                }

                "list" -> {
                    // The stories page replaces the list only when the reseller flag is on and
                    // nameEn is exactly "My Stories". The match is case-sensitive, so "my stories"
                    // gets the ordinary list page.
                    return if (ResellerProvider.showMyShortsInTabLayout() && appLayout.nameEn.equals("My Stories"))
                        UserStoriesFragment.newInstance(UserUtil.getUserProfileId(),UserUtil.getUserName(),"from_screen_main_app_lay")
                    else
                        AppLayoutListFragment.newInstance(appLayout)
                }
                "mix" -> {
                    return AppLayoutMixedFragment.newInstance(appLayout,fromScreen)
                }
                "epg" -> {
                    // With the reseller flag on, the tab shows the combined schedule page;
                    // otherwise it shows a plain EPG page typed from the stored reseller's
                    // epgType.
                    return if (ResellerProvider.showEventsInEpgTab())
                        ScheduleFragment.newInstance(appLayout.mainBackgroundColor, appLayout.toTabUiConfig(), appLayout.getLayoutNameForAnalytics())
                    else
                        EpgFragment.newInstance(EpgUtil.getEpgType(PreferencesManager.getBasicReseller()?.epgType),appLayout.getLayoutNameForAnalytics(),"EPG")

                }
                "external_url" -> {
                    return AppLayoutExternalFragment.newInstance(appLayout.url)
                }
                else -> {
                    // Fallback for unknown types, so every layout still produces a page.
                    return AppLayoutListFragment.newInstance(appLayout)
                }
            }
        }
    }
}

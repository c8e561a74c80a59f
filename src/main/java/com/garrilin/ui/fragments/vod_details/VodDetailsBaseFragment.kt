/*
 * Shows the details screen for one video-on-demand item. onCreate reads the item and a cache flag
 * from the arguments. onViewCreated registers observers, then asks a fragment-scoped VodViewModel
 * to load the item's tab layout, either from cache or fresh. When that result arrives, the screen
 * adds a child details fragment, applies the layout colors and builds a tabbed ViewPager2. A
 * second VodViewModel, scoped to the activity, drives a dark overlay on the wrapper view through
 * its darkenScreen flag, and the binding is usable only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.vod_details

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrilin.R
import com.garrilin.adapter.tab_layout.TabLayoutViewPagerAdapter
import com.garrilin.databinding.FragmentVodDetailsBaseBinding
import com.garrilin.models.AccountProfile
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.VodViewModel

class VodDetailsBaseFragment : BaseFragment() {

    private var _binding: FragmentVodDetailsBaseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!
    /**
     * Stays null when the arguments lack "video_on_demand", and in that case onViewCreated starts
     * no load.
     */
    private var contentSimplified: ContentSimplified? = null
    private lateinit var mainViewModel: MainViewModel
    private lateinit var vodViewModel: VodViewModel
    private var userAccount: AccountProfile? = null
    /**
     * True only for the load made right after the first creation, since onCreate removes the key
     * and onViewCreated resets the flag after use.
     */
    private var fetchFromCache = false
    /**
     * Same ViewModel class as vodViewModel but obtained from the activity's store, so the instance
     * is shared with other users of that store; here it only supplies darkenScreen.
     */
    private lateinit var vodViewModelActivity: VodViewModel

    companion object {
        /**
         * Create a new instance of VodDetailsBaseFragment with specified parameters
         *
         * @param vod Video on demand content to display
         * @param fetchFromCache Whether to fetch content from cache
         * @return New VodDetailsBaseFragment instance
         */
        @JvmStatic
        fun newInstance(vod: ContentSimplified, fetchFromCache: Boolean = false): VodDetailsBaseFragment {
            val fragment = VodDetailsBaseFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads; any mismatch leaves contentSimplified
            // null or the flag false.
            args.putSerializable("video_on_demand", vod)
            args.putBoolean("fetch_from_cache", fetchFromCache)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Setup initial view state and populate content
     *
     * @param view The view returned by onCreateView
     * @param savedInstanceState If non-null, fragment is being re-constructed from saved state
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        vodViewModel = ViewModelProvider(this).get(VodViewModel::class.java)
        vodViewModelActivity = ViewModelProvider(requireActivity()).get(VodViewModel::class.java)

        userAccount = PreferencesManager.getLastLoggedInAccountProfile()

        // Observers are registered before the load is requested, so the result of the request
        // below is delivered to setupScreen.
        setViewModel()

        // A null or empty id skips the load entirely; vod then emits nothing and the screen stays
        // unpopulated.
        contentSimplified?.id?.let { id ->
            if (id.isNotEmpty()) {
                if (fetchFromCache) {
                    vodViewModel.findVodInTabLayout(
                        id,
                        DeviceUtil.getDeviceKind(requireContext()),
                        PreferencesManager.getDeviceId().orEmpty(),
                        PreferencesManager.getLastLoggedInAccountProfile()?.id
                    )
                } else {
                    vodViewModel.vodInTabLayout(
                        id,
                        DeviceUtil.getDeviceKind(requireContext()),
                        PreferencesManager.getDeviceId().orEmpty(),
                        PreferencesManager.getLastLoggedInAccountProfile()?.id
                    )
                }
                // Cleared so that a second onViewCreated on the same instance, such as after
                // returning from the back stack, fetches fresh data.
                fetchFromCache = false
            }
        }

        // Set the background color
        setBackgroundColor()

        binding.mainMixedAppLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            Logger.log("VodDetailsBase", "verticalOffset = $verticalOffset")
        })

        Logger.log("VodDetailsBase", "onViewCreated")
        // Forces the app bar open each time the view is created, whatever scroll state was
        // restored.
        binding.mainMixedAppLayout.setExpanded(true )

    }

    /**
     * Only recolors a background that is a ShapeDrawable, GradientDrawable or ColorDrawable; any
     * other drawable type is left unchanged. Color.parseColor throws IllegalArgumentException on
     * an unparseable string.
     */
    private fun setBackgroundColor() {
        PreferencesManager.getBasicReseller()?.detailScreenColors?.detailsBackgroundColor?.let { color ->
            if (color.isNotEmpty()) {
                when (val background = binding.detailsBaseWrapper.background) {
                    is ShapeDrawable -> {
                        background.paint.color = Color.parseColor(color)
                    }
                    is GradientDrawable -> {
                        background.setColor(Color.parseColor(color))
                    }
                    is ColorDrawable -> {
                        background.color = Color.parseColor(color)
                    }
                }
            }
        }
    }

    private fun setViewModel() {
        // On failure it shows the server error dialog. On success with no layouts it passes an
        // empty list, so the child fragment is still added but the pager has no pages.
        vodViewModel.vod.observe(viewLifecycleOwner) { result ->
            if (result.isSuccess) {
                val vodInTab = result.getOrNull()
                val vodInTabContent = vodInTab?.vodInTabLayout
                val appLayout = vodInTab?.vodInTabLayout?.layouts
                val appLayoutSimplified = if (appLayout != null) {
                    TransformModelUtil.simplifyAppLayout(appLayout)
                } else {
                    mutableListOf()
                }
                setupScreen(vodInTabContent, appLayoutSimplified)
            } else {
                showServerErrorDialog()
            }
        }

        // The true and false values are expected to alternate; each true adds a further overlay,
        // while lighten removes only the one recorded in the tag.
        vodViewModelActivity.darkenScreen.observe(viewLifecycleOwner) { showDarkenScreen ->
            if (showDarkenScreen) {
                darken(binding.detailsBaseWrapper)
            } else {
                lighten(binding.detailsBaseWrapper)
            }
        }
    }

    /**
     * Darken the view's background to create a dimming effect
     *
     * @param view View to darken
     */
    private fun darken(view: View) {
        // Create a drawable for the dark overlay
        val d = ResourcesCompat.getDrawable(
            view.resources,
            android.R.drawable.screen_background_dark_transparent,
            view.context.theme
        )!!.mutate()

        // The bounds are taken from the view's size at call time and do not follow later resizes.
        d.setBounds(0, 0, view.width, view.height)
        // The drawable is recorded on the view so that lighten can find and remove this exact
        // instance.
        view.setTag(R.id.dark_overlay, d)
        view.overlay.add(d)
    }

    /**
     * Remove the darkening overlay from the view
     *
     * @param view View to lighten
     */
    private fun lighten(view: View) {
        val tag = view.getTag(R.id.dark_overlay)
        // If no overlay has been recorded, this does nothing.
        if (tag is Drawable) {
            view.overlay.remove(tag)
            view.setTag(R.id.dark_overlay, null)
        }
    }

    /**
     * Setup the screen with VOD content in tabs
     *
     * @param vodInTab Tab layout content for VOD
     * @param appLayoutsSimplified List of simplified app layouts
     */
    private fun setupScreen(vodInTab: TabLayoutContent?, appLayoutsSimplified: MutableList<AppLayoutSimplified>) {
        val vodDetailsFragment = VodDetailsFragment()
        val arrayLayoutSimplified = appLayoutsSimplified.toTypedArray()
        val args = Bundle()
        // The child reads these keys: the simplified layouts as an array and the same content item
        // this fragment received.
        args.putSerializable("vod_in_tab", arrayLayoutSimplified)
        args.putSerializable("video_on_demand", contentSimplified)
        vodDetailsFragment.arguments = args

        // Adds the child only if the container is empty, so repeated vod emissions don't stack
        // details fragments; in that case the instance built above is discarded.
        if (childFragmentManager.findFragmentById(R.id.detailsFragmentContainerView) == null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.setReorderingAllowed(true)
            transaction.add(R.id.detailsFragmentContainerView, vodDetailsFragment)
            // With an empty back-stack name, a back press first pops this child transaction.
            transaction.addToBackStack("")
            transaction.commit()
        }

        // Use null-safe approach for getting background color
        val backgroundColor = appLayoutsSimplified.firstOrNull()?.mainBackgroundColor?.getAsColor()
        if (backgroundColor != null) {
            binding.detailsBaseWrapper.setBackgroundColor(backgroundColor)
            binding.detailsEpisodesWrapper.setBackgroundColor(backgroundColor)
        }

        // Use null-safe approach for tab layout colors
        if (vodInTab != null) {
            // Tab background color
            val tabBackground = vodInTab.tabBackgroundColor?.getAsColor()
            if (tabBackground != null) {
                binding.detailsTabLayoutWrapper.setBackgroundColor(tabBackground)
                binding.detailsTabLayout.setBackgroundColor(tabBackground)
            }

            // Selector color
            val selectorColor = vodInTab.mainSelectorColor?.getAsColor()
            if (selectorColor != null) {
                binding.detailsTabLayout.setSelectedTabIndicatorColor(selectorColor)
            }

            // Text colors
            val selectedTabTextColor = vodInTab.fontTabColor?.getAsColor()
            val unselectedTabTextColor = vodInTab.inactiveTabFontColor?.getAsColor()
            // Applied only when both colors parse; the argument order is normal color first, then
            // selected color.
            if (selectedTabTextColor != null && unselectedTabTextColor != null) {
                binding.detailsTabLayout.setTabTextColors(unselectedTabTextColor, selectedTabTextColor)
            }

            // Initialize tabs
            initializeTabLayout(appLayoutsSimplified)
        }
    }

    private fun initializeTabLayout(appLayoutsSimplified: MutableList<AppLayoutSimplified>) {
        val adapter = TabLayoutViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            appLayoutsSimplified,
            "from_screen_vod_details"
        )

        // Disable scrolling on the ViewPager
        binding.detailsViewPager.isNestedScrollingEnabled = false
        // Swiping is disabled, so pages change only when a tab is tapped through the mediator.
        binding.detailsViewPager.isUserInputEnabled = false
        binding.detailsViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Set the pager adapter
        binding.detailsViewPager.adapter = adapter

        // Keep up to three offscreen pages alive
        binding.detailsViewPager.offscreenPageLimit = 3

        // Link the tabs to the pager pages, titled by layout name
        TabLayoutMediator(binding.detailsTabLayout, binding.detailsViewPager) { tab, position ->
            tab.text = appLayoutsSimplified[position].getLayoutName()
        }.attach()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            if (containsKey("video_on_demand")) {
                // serializable is a typed lookup on the Bundle.
                contentSimplified = serializable("video_on_demand", ContentSimplified::class.java)
            }
            fetchFromCache = getBoolean("fetch_from_cache", false)
            // The arguments bundle is kept and restored with the fragment, so after removal a
            // recreated fragment reads the default false.
            remove("fetch_from_cache") // Only the first creation may fetch from cache
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentVodDetailsBaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun populateTexts() {
        // No texts to populate in this fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy while the fragment instance may live on in the back stack.
        _binding = null
    }
}

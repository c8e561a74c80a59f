/*
 * Shows a top tab bar whose tabs and pages come from a tab-layout config that the activity-scoped
 * MainViewModel loads, with an optional featured-content carousel and blur bar above the pages.
 * onViewCreated asks for the config only when a user is stored, then observes the tabLayout
 * LiveData; a null value falls back to the copy kept in PreferencesManager. A config builds the
 * ViewPager2 and its TabLayoutMediator. Each tab selection then sets the shop button, the featured
 * carousel and the blur behaviour for that tab. A coroutine auto-advances the carousel: it
 * restarts on each carousel page change and on resume, and stops on pause or when a tab has no
 * featured content.
 */
package com.garrilin.ui.fragments.app_layout

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.garrilin.R
import com.garrilin.adapter.CarouselAdapter
import com.garrilin.adapter.tab_layout.TabLayoutViewPagerAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.databinding.FragmentMainTabLayoutBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.enums.SearchType
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.Content
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.FirebaseUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.utils.getAsColor
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.UserViewModel
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AppLayoutMainTabLayoutFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading binding outside that window
     * throws a NullPointerException.
     */
    private var _binding: FragmentMainTabLayoutBinding? = null
    private val binding get() = _binding!!
    private lateinit var mainViewModel: MainViewModel
    private lateinit var userViewModel: UserViewModel
    /**
     * Same class as userViewModel but scoped to the activity, so this instance is shared with
     * other fragments instead of being private to this one.
     */
    private lateinit var globalUserViewModel: UserViewModel
    /**
     * Carousel callback is kept so it can be unregistered before a new one is registered;
     * otherwise each reload would add another restart trigger.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Kept for the same reason for the tab pager, whose setup runs again on each config delivery
     * or refresh.
     */
    private var tabChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * At most one pending auto-advance; startBannerTimer cancels this job before launching the
     * next.
     */
    private var bannerTimerJob: Job? = null

    private var showBottomNav = false
    /**
     * Default of 5 s, replaced by the config value in setupBannerScrollTimeInMs.
     */
    private var scrollTimeBetweenItemsMs = 5_000L
    private var fcVisible = true

    /**
     * Chooses which blur source setupScrollListener wires up, and is read live by offset listeners
     * so ones from earlier tabs stop reacting.
     */
    private var featuredContentVisible = false

    private lateinit var mainActivityInterface: MainActivityInterface
    /**
     * Stays false until the first page selection after building or refreshing, so that automatic
     * selection is not sent as a tab click.
     */
    private var initialPageSelected = false

    private var selectedLayout = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pushes blur view content below the status bar.
        binding.mainBlurView.setPadding(0, DeviceUtil.getStatusBarHeight(requireContext()), 0, 0)

        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        userViewModel = ViewModelProvider(this)[UserViewModel::class.java]
        globalUserViewModel = ViewModelProvider(requireActivity())[UserViewModel::class.java]
        showBottomNav = mainViewModel.bottomNavVisible

        // The progress bar is shown here only when the activity's first fragment is "home"; the
        // tabLayout observer hides it again.
        if (!mainViewModel.firstFragment.isNullOrEmpty()) {
            if (mainViewModel.firstFragment == "home") {
                mainViewModel.showProgressBar(true)
            }
        }

        // The request starts before observers attach; LiveData still hands the latest value to the
        // observer once it is registered.
        setUpTabLayout()

        setupViewModels()

        setUpSwipeRefreshLayout()

        setupHeightValues()

        binding.mainTopBar.setSearchInfo(SearchType.VODS_SEARCH)
    }

    /**
     * Heights are read after the first layout pass, when views have real sizes. Each listener
     * removes itself so it runs once.
     */
    private fun setupHeightValues() {
        binding.mainTabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.mainTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val height = binding.mainTabLayout.height

                // A zero height means the view was not laid out, so a dimension resource is used
                // instead.
                if (height != 0) {
                    mainViewModel.setTabLayHeight(height)
                } else {
                    val height =
                        requireContext().resources.getDimensionPixelSize(R.dimen.main_top_bar_height)
                    mainViewModel.setTabLayHeight(height)
                }
            }
        })

        binding.mainTopBar.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.mainTabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val height = binding.mainTopBar.height

                if (height != 0) {
                    mainViewModel.setTopBarHeight(height)
                } else {
                    val h = requireContext().resources.getDimensionPixelSize(R.dimen.tab_title_size)

                    // Fallback adds 120 px to the tab title size; for example a 40 px dimension
                    // gives a top bar height of 160.
                    mainViewModel.setTopBarHeight(h + 100 + 20)
                }
            }
        })
    }

    /**
     * With no stored user nothing is requested, and the observer only gets whatever value the view
     * model already holds.
     */
    private fun setUpTabLayout() {
        if (PreferencesManager.getUser() != null) {
            getTabLayout()
        }
    }

    private fun setUpSwipeRefreshLayout() {
        binding.mainTabLayoutSwipeRefresh.setColorSchemeResources(R.color.accent_color)
        binding.mainTabLayoutSwipeRefresh.setProgressBackgroundColorSchemeColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.spinner_bg_color
            )
        )
        // Refresh clears initialPageSelected so the rebuilt pager's first selection is not logged.
        // The spinner is cleared by the tabLayout observer.
        binding.mainTabLayoutSwipeRefresh.setOnRefreshListener {
            initialPageSelected = false
            binding.mainTabLayoutSwipeRefresh.isRefreshing = true
            setUpTabLayout()

            // The downloads screen is told to reload only when the bottom nav is shown and it
            // contains the downloads item.
            when (showBottomNav) {
                true -> {
                    if (mainViewModel.bottomNavItems
                            .contains(BottomNavItems.ITEM_DOWNLOADS)
                    ) {
                        mainViewModel.downloadsUpdated.postValue(true)
                    }
                }

                else -> {}
            }
        }
    }

    private fun setupViewModels() {
        // A null value means no fresh config. The cached copy is used, and only if that is also
        // missing does an error dialog appear, chosen by connectivity. Every path stops the
        // progress bar and the refresh spinner.
        mainViewModel.tabLayout.observe(viewLifecycleOwner) { it ->
            var deviceTopic: String = ""
            when (it) {
                null -> {
                    val tabLayout = PreferencesManager.getTabLayoutContent()
                    if (tabLayout != null) {
                        deviceTopic = tabLayout.id.orEmpty()
                        initializeTabLayout(tabLayout)

                        // Only the cached path pushes the config's top bar colour as the default
                        // background.
                        val defaultBgColor = tabLayout.topBarColor
                        mainViewModel.setDefaultBgColor(defaultBgColor)

                        mainViewModel.showProgressBar(false)
                        binding.mainTabLayoutSwipeRefresh.isRefreshing = false
                    } else {
                        mainViewModel.showProgressBar(false)
                        binding.mainTabLayoutSwipeRefresh.isRefreshing = false

                        if (!ConnectivityHelper.isConnectedToNetwork(requireActivity())) {
                            showNetworkErrorDialog()
                        } else {
                            showServerErrorDialog()
                        }
                    }
                }

                else -> {
                    deviceTopic = it.id.orEmpty()

                    initializeTabLayout(it)

                    mainViewModel.showProgressBar(false)
                    binding.mainTabLayoutSwipeRefresh.isRefreshing = false
                }
            }
            // The config id doubles as a push topic; an empty or missing id skips the
            // subscription.
            if (deviceTopic.isNotEmpty()) {
                FirebaseUtil.subscribeToTopic(deviceTopic)
            }
        }
        // Jumps to page 0 without animation whenever the flag is true.
        mainViewModel.moveToHomeFragment.observe(viewLifecycleOwner) {
            if (it == true) {
                binding.mainViewPager.setCurrentItem(0, false) //navigate to home fragment
            }
        }
    }

    private fun getTabLayout() {
        // Uses the system's display metrics, so the sizes are full screen pixels regardless of the
        // app's resource configuration.
        val height = Resources.getSystem().displayMetrics.heightPixels
        val width = Resources.getSystem().displayMetrics.widthPixels

        mainViewModel.getTabLayout(requireContext(), height, width)
    }


    private fun initializeTabLayout(tabLayoutContent: TabLayoutContent) {
        setupBannerScrollTimeInMs(tabLayoutContent)

        tabLayoutContent.layouts?.let {
            setupLayoutViewPager(it, tabLayoutContent)
        }
    }

    /**
     * Converts the configured seconds to milliseconds. For example 3 becomes 3000; null or 0 falls
     * back to 5000.
     */
    private fun setupBannerScrollTimeInMs(tabLayoutContent: TabLayoutContent) {
        val bannerScrollTime = tabLayoutContent.bannerScrollTimeBetweenItems
        if (bannerScrollTime == null || bannerScrollTime == 0) {
            scrollTimeBetweenItemsMs = 5000L
        } else {
            scrollTimeBetweenItemsMs = (bannerScrollTime * 1000).toLong()
        }
    }

    private fun setupLayoutViewPager(
        layouts: List<AppLayout>,
        tabLayoutContent: TabLayoutContent
    ) {
        // The tab titles, pages and per-tab settings below all index into this simplified list by
        // position.
        val appLayoutsSimplified = TransformModelUtil.simplifyAppLayout(layouts)

        val tabLayoutAdapter = TabLayoutViewPagerAdapter(
            childFragmentManager,
            lifecycle,
            appLayoutsSimplified,
            "from_screen_main_app_lay"
        )

        binding.mainViewPager.isNestedScrollingEnabled = false
        // Swiping is off, so pages change only through tab taps or setCurrentItem calls.
        binding.mainViewPager.isUserInputEnabled = false // is used to disable the viewpager scroll
        binding.mainViewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding.mainViewPager.adapter = tabLayoutAdapter
        // Keeps every tab's page alive. ViewPager2 rejects 0, so this needs at least one layout.
        binding.mainViewPager.offscreenPageLimit = appLayoutsSimplified.size
        binding.mainMixedAppLayout.setLiftOnScroll(false)

        // The indicator colour changes only when the config colour parses.
        val tapLayoutSelectorColor = tabLayoutContent.mainSelectorColor?.getAsColor()
        tapLayoutSelectorColor?.let {
            binding.mainTabLayout.setSelectedTabIndicatorColor(it)
        }

        tabChangeCallback?.let {
            binding.mainViewPager.unregisterOnPageChangeCallback(it)
        }

        tabChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            // On each tab: reset scroll, expand the app bar, then apply the settings for that tab.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                binding.mainTabLayoutWrapperLayout.scrollTo(0, 0)
                binding.mainMixedAppLayout.setExpanded(true)

                val currentLayout = appLayoutsSimplified[binding.mainViewPager.currentItem]

                // The first selection after setup is treated as automatic and is not reported.
                if (initialPageSelected) {
                    SegmentEvents.tabClicked(currentLayout.getLayoutName(), currentLayout.id)
                }

                initialPageSelected = true

                selectedLayout = currentLayout.nameEn.toString()

                mainViewModel.tabSwitchEnter.postValue(currentLayout)

                setupShopButton(currentLayout)

                // Clears any blurTabLayout observer from the previous tab before
                // setupFeaturedContent may add a new one, so only one stays active.
                mainViewModel.blurTabLayout.removeObservers(viewLifecycleOwner)

                setupFeaturedContent(tabLayoutContent, currentLayout, position)
            }
        }

        binding.mainViewPager.registerOnPageChangeCallback(tabChangeCallback!!)

        // Tab titles come from the same list, so the tab at position i matches the page at
        // position i.
        TabLayoutMediator(binding.mainTabLayout, binding.mainViewPager) { tab, position ->
            tab.text = appLayoutsSimplified[position].getLayoutName()
        }.attach()

    }

    private fun setupShopButton(currentLayout: AppLayoutSimplified) {
        // Any value other than true, including null, hides the shop view.
        when (currentLayout.showShopButton) {
            true -> {
                binding.mainShopView.populate(requireContext())
                binding.mainShopView.visibility = View.VISIBLE
            }

            else -> {
                binding.mainShopView.visibility = View.GONE
            }
        }
    }

    private fun setupFeaturedContent(
        tabLayoutContent: TabLayoutContent,
        appLayout: AppLayoutSimplified?,
        position: Int
    ) {
        // Featured content is looked up by tab position, not by layout id.
        val featuredContentList =
            tabLayoutContent.getFeaturedConfigForLayout(position)?.featuredContent

        // Without featured items, the wrapper shrinks to the bar height and the timer stops.
        // Otherwise the old timer stops before the new carousel loads.
        if (featuredContentList.isNullOrEmpty()) {
            hideFeaturedContent(appLayout?.mainBackgroundColor)

            featuredContentVisible = false

            stopTimer()
        } else {
            stopTimer()

            loadFeaturedContent(
                featuredContentList,
                tabLayoutContent.featuredContentHeightX,
                tabLayoutContent.featuredContentWidthY,
                layoutName = appLayout?.getLayoutNameForAnalytics()
            )

            enableLayoutFeaturedContent()

            // Must be set before setupScrollListener, which reads it to pick the blur source.
            featuredContentVisible = true
        }

        setupScrollListener()
    }

    private fun loadFeaturedContent(
        featuredContent: List<Content>,
        height: Int?,
        width: Int?,
        layoutName: String?
    ) {
        val contentSimplified = TransformModelUtil.simplifyContent(featuredContent)

        // An item's image is replaced only when a non-empty featured image exists; otherwise it
        // keeps its own.
        contentSimplified.forEach {
            val featuredImage = it.findFeaturedContentImage()

            if (featuredImage.isNullOrEmpty().not()) {
                it.image = featuredImage
            }
        }

        val contentLayoutParams = binding.mainCarousel.layoutParams

        // The config size is applied in raw pixels and only when both dimensions are present;
        // otherwise the previous layout size stays.
        if (height != null && width != null) {
            contentLayoutParams.height = height
            contentLayoutParams.width = width
        }

        binding.mainCarousel.layoutParams = contentLayoutParams

        binding.mainCarousel.visibility = View.VISIBLE

        binding.mainCarousel.adapter =
            CarouselAdapter(
                requireContext(),
                contentSimplified,
                Glide.with(this),
                mainActivityInterface,
                layoutName,
                AppLayoutMainTabLayoutFragmentLoadFeaturedContentClosure2,
            )

        pageChangeCallback?.let {
            binding.mainCarousel.unregisterOnPageChangeCallback(it)
        }

        // Every carousel page change, whether from the timer or a swipe, restarts the timer, so
        // the delay always counts from the latest change.
        pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                startBannerTimer()
            }
        }

        binding.mainCarousel.registerOnPageChangeCallback(pageChangeCallback!!)
    }

    private fun startBannerTimer() {
        bannerTimerJob?.cancel()

        // Runs in the view lifecycle scope, so destroying the view cancels the job.
        bannerTimerJob = viewLifecycleOwner.lifecycleScope.launch {
            delay(scrollTimeBetweenItemsMs)

            // Advances only with more than one item. The last item wraps to 0 without animation;
            // others step forward animated. For example, with 3 items: 0, 1, 2, 0. Each move fires
            // onPageSelected, which schedules the next step.
            if (isActive && scrollTimeBetweenItemsMs != 0L) {
                val adapter = binding.mainCarousel.adapter
                val itemCount = adapter?.itemCount ?: 0

                if (itemCount > 1) {
                    if (binding.mainCarousel.currentItem == itemCount - 1) {
                        binding.mainCarousel.setCurrentItem(0, false)
                    } else {
                        binding.mainCarousel.setCurrentItem(binding.mainCarousel.currentItem + 1)
                        binding.mainCarousel.setCurrentItem(binding.mainCarousel.currentItem, true)
                    }
                }
            }
        }
    }

    private fun stopTimer() {
        bannerTimerJob?.cancel()
    }

    /**
     * ScrollingViewBehavior lays the pager out below the app bar and scrolls it with the bar. The
     * wrapper wraps its content so the carousel fits.
     */
    private fun enableLayoutFeaturedContent() {
        val viewPagerLayoutParams =
            binding.mainViewpagerWrapper.layoutParams as CoordinatorLayout.LayoutParams
        viewPagerLayoutParams.behavior = AppBarLayout.ScrollingViewBehavior()

        binding.mainViewpagerWrapper.layoutParams = viewPagerLayoutParams

        val wrapperLayoutParams = binding.mainFeaturedContentWrapper.layoutParams
        wrapperLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        binding.mainFeaturedContentWrapper.layoutParams = wrapperLayoutParams
    }

    private fun hideFeaturedContent(backgroundColor: String?) {
        val wrapperLayoutParams = binding.mainFeaturedContentWrapper.layoutParams

        // Wrapper height covers the status bar, top bar and tab bar. For example 24 + 120 + 48 =
        // 192 px. The heights come from the values stored in setupHeightValues.
        val height =
            mainViewModel.topBarHeight + mainViewModel.tabLayHeight + DeviceUtil.getStatusBarHeight(
                requireContext()
            )

        wrapperLayoutParams.height = height

        binding.mainFeaturedContentWrapper.layoutParams = wrapperLayoutParams

        val layoutParams =
            binding.mainViewpagerWrapper.layoutParams as CoordinatorLayout.LayoutParams

        // Background changes only when the layout colour parses.
        backgroundColor?.let {
            val currentColor = it.getAsColor()

            currentColor?.let { it1 ->
                binding.mainFeaturedContentWrapper.setBackgroundColor(
                    it1
                )
            }
        }

        binding.mainViewpagerWrapper.layoutParams = layoutParams

        // Removing the adapter clears the carousel pages.
        binding.mainCarousel.adapter = null
    }

    private fun setupScrollListener() {
        // With a carousel, blur follows the app bar offset; otherwise it follows the view model's
        // blurTabLayout flag.
        if (featuredContentVisible) {
            var blured = false

            binding.mainMixedAppLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appLay, offset ->
                if (!featuredContentVisible) return@OnOffsetChangedListener

                // Blur turns on once the offset reaches -200 to -350 px and turns off only when
                // fully expanded. For example, -250 blurs, and -100 keeps the blur until the
                // offset is 0.
                if (offset <= -200 && offset >= -350 && !blured) {
                    setupBlurUi()

                    blured = true
                    fcVisible = false
                } else {
                    if (offset == 0 && blured) {
                        removeBlurUi()

                        blured = false
                        fcVisible = true
                    }
                }
            })
        } else {
            mainViewModel.blurTabLayout.observe(viewLifecycleOwner) {
                // Null is ignored, so the blur state stays as it was.
                if (it != null) {
                    if (it == true) {
                        setupBlurUi()

                        fcVisible = false
                    } else {
                        removeBlurUi()

                        fcVisible = true
                    }
                }
            }
        }

    }

    private fun setupBlurUi() {
        // API levels above S use RenderEffectBlur; older ones use RenderScriptBlur. Both blur the
        // root view's content at radius 20.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            binding.mainBlurView.setupWith(
                binding.root as ViewGroup,
                RenderEffectBlur()
            )
                .setBlurEnabled(true)
                .setBlurRadius(20f)
        } else {
            binding.mainBlurView.setupWith(
                binding.root as ViewGroup,
                RenderScriptBlur(requireContext())
            )
                .setBlurEnabled(true)
                .setBlurRadius(20f)
        }

    }

    private fun removeBlurUi() {
        // Uses the same API split, but only disables the blur.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S) {
            binding.mainBlurView.setupWith(
                binding.root as ViewGroup,
                RenderEffectBlur()
            )
                .setBlurEnabled(false)
        } else {
            binding.mainBlurView.setupWith(
                binding.root as ViewGroup,
                RenderScriptBlur(requireContext())
            )
                .setBlurEnabled(false)
        }
    }


    override fun populateTexts() {
    }

    override fun onResume() {
        super.onResume()

        // Resumes auto-advance after a pause.
        if (scrollTimeBetweenItemsMs != 0L) {
            startBannerTimer()
        }
    }

    override fun onPause() {
        super.onPause()

        stopTimer()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host activity does not implement MainActivityInterface;
        // the carousel adapter relies on it.
        mainActivityInterface = context as MainActivityInterface
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references once the view is gone; binding must not be used after this.
        _binding = null
    }
}

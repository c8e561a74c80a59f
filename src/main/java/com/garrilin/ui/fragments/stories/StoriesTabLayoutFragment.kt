/*
 * Hosts a ViewPager2 of story tabs taken from StoriesUtil and turns each page change into pause
 * flags on StoriesViewModel, so the selected tab's player is unpaused and the other two are
 * paused. onViewCreated wires the screen in a fixed order: the activity-scoped view models, the
 * back click, padding and height measurement, the pager and its tab strip, the observer that
 * switches tabs on request, and the search type. Page selection calls onTabChange, which records
 * currentTab, and openSpecificTab reads currentTab to skip switching to the tab already shown. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.stories

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.garrilin.adapter.stories.StoriesTabLayoutAdapter
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentStoriesTabLayoutBinding
import com.garrilin.enums.SearchType
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.TopBarType
import com.garrilin.models.stories.StoriesLayout
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.StoriesUtil
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.StoriesViewModel
import kotlin.collections.emptyList

class StoriesTabLayoutFragment : BaseFragment() {

    private val TAG = "StoriesTabLayoutFragment"

    private lateinit var mainViewModel: MainViewModel
    private lateinit var storiesViewModel: StoriesViewModel

    private var _binding: FragmentStoriesTabLayoutBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Passed to topBarType to choose the top bar. It stays null when no "from_screen" argument was
     * given.
     */
    private var fromScreen : String? = null

    /**
     * Copy of the tab list so openSpecificTab can map a tab type to a pager position. It is empty
     * until setTabLayout runs.
     */
    private var fragmentList: List<StoriesLayout> = emptyList()

    companion object {

        // Stores the screen under "from_screen", the key onCreate reads back.
        @JvmStatic
        fun newInstance(screen: String): StoriesTabLayoutFragment {
            val storiesTabLayoutFragment = StoriesTabLayoutFragment()
            val bundle = Bundle()
            bundle.putString("from_screen", screen)
            storiesTabLayoutFragment.arguments = bundle
            return storiesTabLayoutFragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws on null arguments, so the null check must come first. A missing
        // key leaves fromScreen null.
        if (arguments != null && requireArguments().containsKey("from_screen")) {
            fromScreen = requireArguments().getString("from_screen")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentStoriesTabLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to the activity and shared with its other fragments. They
        // must be assigned before the setup calls below, which all use them.
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        storiesViewModel = ViewModelProvider(requireActivity())[StoriesViewModel::class.java]

        // setTabLayout fills fragmentList, which openSpecificTab needs, so it runs before the
        // tab-request observer is registered.
        setClickListeners()
        setupScreenUi()
        setTabLayout()
        setupViewModelObservers()
        setupSearch()
    }

    private fun setupSearch() {
        if (ResellerProvider.supportsExtendedReelsTabLayout()) {
            binding.storiesNavBar.setSearchInfo(SearchType.STORIES_SEARCH)
        } else {
            binding.storiesNavBar.setSearchInfo(SearchType.VODS_SEARCH)
        }
    }

    private fun setupViewModelObservers() {
        // Requests posted elsewhere to show a tab move the pager. Observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        storiesViewModel.openStoriesTab.observe(viewLifecycleOwner) { tab ->
            openSpecificTab(tab)
        }
    }

    private fun setupScreenUi() {
        val topBarType = topBarType(fromScreen)
        // The main top bar pads the nav bar and back button by the status bar height and hides the
        // back button. The settings bar shows only the back button and adds no padding. Any other
        // value keeps the layout's own visibility.
        if (topBarType == TopBarType.MAIN_TOP_BAR) {
            binding.storiesNavBar.setPadding(
                0,
                DeviceUtil.getStatusBarHeight(requireContext()),
                0,
                0
            )
            binding.storiesBack.setPadding(
                0,
                DeviceUtil.getStatusBarHeight(requireContext()),
                0,
                0
            )
            // Bottom padding keeps the last page content clear of the bottom navigation, using the
            // height held in MainViewModel.
            binding.storiesViewpager.setPadding(0,0,0,mainViewModel.bottomNavHeight)

            binding.storiesBack.visibility = View.GONE
            binding.storiesNavBar.visibility = View.VISIBLE
        } else if (topBarType == TopBarType.SETTINGS_TOP_BAR) {
            binding.storiesBack.visibility = View.VISIBLE
            binding.storiesNavBar.visibility = View.GONE
        }

        // Global layout callbacks fire on every layout pass, and height is 0 before the first
        // measure. The listener therefore waits for a nonzero height, removes itself and publishes
        // the height once. The null check returns early if the view was already destroyed.
        binding.storiesTabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val tabLayout = _binding?.storiesTabLayout ?: return
                val measuredHeight = tabLayout.height

                if (measuredHeight != 0) {
                    tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    storiesViewModel.setTabLayHeight(measuredHeight)
                }
            }
        })

        // The same one-shot measurement is done for the top bar wrapper and published as the top
        // bar height.
        binding.storiesTopBarWrapper.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val measuredHeight = binding.storiesTopBarWrapper.height

                if (measuredHeight != 0) {
                    binding.storiesTopBarWrapper.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    storiesViewModel.setTopBarHeight(measuredHeight)
                }
            }
        })
    }

    private fun setClickListeners() {
        binding.storiesBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setTabLayout() {
        val tabList = StoriesUtil.getStoriesTabs()
        fragmentList = tabList

        val adapter = StoriesTabLayoutAdapter(childFragmentManager, lifecycle, tabList)

        // Swiping is disabled, so pages change only through the tab strip or setCurrentItem.
        binding.storiesViewpager.isUserInputEnabled = false
        binding.storiesViewpager.adapter = adapter

        // A limit equal to the tab count keeps every page alive. For example, with 3 tabs none is
        // destroyed while switching, so their players are paused rather than recreated.
        binding.storiesViewpager.offscreenPageLimit = tabList.size

        binding.storiesViewpager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Runs for tab taps and for programmatic setCurrentItem calls. It maps the current
            // item to its layout type and lets onTabChange update the players.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                val currentItem = binding.storiesViewpager.currentItem
                val layoutType = tabList[currentItem].type

                onTabChange(layoutType)
            }
        })

        // The tab strip is only attached and shown when there are at least two tabs. For example,
        // 3 tabs get labels from their names, while a single tab hides the strip.
        if (tabList.size > 1) {
            TabLayoutMediator(binding.storiesTabLayout, binding.storiesViewpager) { tab, position ->
                tab.text = tabList[position].name
            }.attach()

            binding.storiesTabLayout.visibility = View.VISIBLE
        } else {
            binding.storiesTabLayout.visibility = View.GONE
        }
    }

    /**
     * Posts one flag per player: false for the selected tab and true for the other two. For
     * example, TRENDING unpauses the trending player and pauses the categories and story players.
     * postValue delivers later on the main thread, but currentTab changes at once. Other types
     * change nothing.
     */
    internal fun onTabChange(layoutType: StoriesLayoutType) {
        when (layoutType) {
            StoriesLayoutType.FOR_YOU -> {
                storiesViewModel.pauseStoryPlayer.postValue(false)
                storiesViewModel.pauseCategoriesPlayer.postValue(true)
                storiesViewModel.pauseTrendingPlayer.postValue(true)

                storiesViewModel.currentTab = StoriesLayoutType.FOR_YOU
            }
            StoriesLayoutType.TRENDING -> {
                storiesViewModel.pauseTrendingPlayer.postValue(false)
                storiesViewModel.pauseCategoriesPlayer.postValue(true)
                storiesViewModel.pauseStoryPlayer.postValue(true)

                storiesViewModel.currentTab = StoriesLayoutType.TRENDING
            }
            StoriesLayoutType.CATEGORIES -> {
                storiesViewModel.pauseStoryPlayer.postValue(true)
                storiesViewModel.pauseCategoriesPlayer.postValue(false)
                storiesViewModel.pauseTrendingPlayer.postValue(true)

                storiesViewModel.currentTab = StoriesLayoutType.CATEGORIES
            }
            else -> {}
        }
    }

    /**
     * Does nothing if the requested tab is already current or not in fragmentList. Otherwise it
     * jumps without animation to the first tab of that type, which fires onPageSelected and so
     * onTabChange.
     */
    private fun openSpecificTab(tab: StoriesLayoutType) {
        when (tab) {
            StoriesLayoutType.FOR_YOU -> {
                if (storiesViewModel.currentTab != StoriesLayoutType.FOR_YOU) {
                    val forYouTab =
                        fragmentList.firstOrNull { it.type == StoriesLayoutType.FOR_YOU }

                    forYouTab?.let {
                        val position = fragmentList.indexOf(forYouTab)
                        binding.storiesViewpager.setCurrentItem(position, false)
                    }
                }
            }
            StoriesLayoutType.TRENDING -> {
                if (storiesViewModel.currentTab != StoriesLayoutType.TRENDING) {
                    val trendingTab =
                        fragmentList.firstOrNull { it.type == StoriesLayoutType.TRENDING }

                    trendingTab?.let {
                        val position = fragmentList.indexOf(trendingTab)
                        binding.storiesViewpager.setCurrentItem(position, false)
                    }
                }
            }
            StoriesLayoutType.CATEGORIES -> {
                if (storiesViewModel.currentTab != StoriesLayoutType.CATEGORIES) {
                    val categoriesTab =
                        fragmentList.firstOrNull { it.type == StoriesLayoutType.CATEGORIES }

                    categoriesTab?.let {
                        val position = fragmentList.indexOf(categoriesTab)
                        binding.storiesViewpager.setCurrentItem(position, false)
                    }
                }
            }
            else -> {}
        }
    }

    override fun populateTexts() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the fragment holds no views after its view is destroyed.
        _binding = null
    }

}

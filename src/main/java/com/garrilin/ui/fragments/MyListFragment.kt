/*
 * Shows the wishlist of the current user profile as a list of content cards, or an empty-state
 * message when the list has no items. Once the view exists, the fragment takes a MainViewModel
 * shared with the activity plus its own MyListViewModel and VodViewModel, sets up the top bar
 * picked from the from_screen argument, then registers observers before asking for the wishlist.
 * Each wishlist emission builds a new adapter. A removal goes through a confirmation dialog, a
 * VodViewModel call and an observer that reports the result. Item taps go to the host activity
 * through MainActivityInterface.
 */
package com.garrilin.ui.fragments

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.garrilin.R
import com.garrilin.adapter.EpisodesLayoutAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentMyListBinding
import com.garrilin.enums.BottomNavItems
import com.garrilin.enums.SearchType
import com.garrilin.enums.TopBarType
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.Content
import com.garrilin.models.content.ContentSimplified
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.utils.UserUtil
import com.garrilin.utils.applyDefaultStyle
import com.garrilin.viewmodels.MainViewModel
import com.garrilin.viewmodels.MyListViewModel
import com.garrilin.viewmodels.VodViewModel
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur

class MyListFragment : BaseFragment() {

    private lateinit var mainViewModel : MainViewModel
    private lateinit var myListViewModel : MyListViewModel
    private lateinit var vodViewModel: VodViewModel
    /**
     * Stays null when the host activity does not implement MainActivityInterface, so item taps
     * then do nothing.
     */
    private var mainActivityInterface: MainActivityInterface? = null
    private var _binding: FragmentMyListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView. Code that can run after the view
     * is gone reads _binding instead.
     */
    private val binding get() = _binding!!
    private var episodesLayoutAdapter: EpisodesLayoutAdapter? = null
    private var userId : String? = null
    private var isAddedToBottomNav = false
    private var myListUpdated : Observer<Boolean>? = null
    /**
     * Read in onCreate from the "from_screen" argument and used to pick the top bar type.
     */
    private var fromScreen: String? = null
    private val TAG = "MyListFragment"

    companion object {
        @JvmStatic
        fun newInstance(screen: String) : MyListFragment {
            val fragment : MyListFragment = MyListFragment()
            val args : Bundle = Bundle()
            args.putString("from_screen", screen)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            if(it.containsKey("from_screen")){
                fromScreen = it.getString("from_screen")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMyListBinding.inflate(inflater,container,false)

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            mainActivityInterface = context as MainActivityInterface
        } catch (ignored: ClassCastException) {
        }
    }

    override fun onDetach() {
        super.onDetach()
        mainActivityInterface = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope shares this MainViewModel with the host and its other fragments. The
        // two view models below are scoped to this fragment alone.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        myListViewModel = ViewModelProvider(this)[MyListViewModel::class.java]
        vodViewModel = ViewModelProvider(this)[VodViewModel::class.java]
        // The profile id is read before setupViewModelObservers, because that method uses it to
        // ask for the wishlist.
        userId = UserUtil.getUserProfileId()
        setupScreen()
        setupViewModelObservers()

        binding.myListNavView.setSearchInfo(SearchType.VODS_SEARCH)
    }

    private fun setupScreen(){
        // The main top bar pads the blur view by the status bar height and turns blur on while
        // scrolling. The settings top bar only shows its own nav view, and any other type changes
        // nothing.
        when(topBarType(fromScreen)){
            TopBarType.MAIN_TOP_BAR -> {
                val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
                binding.myListBlurView.setPadding(0,statusBarHeight,0,0)
                binding.myListBlurView.visibility = View.VISIBLE
                setScrollListener()
            }
            TopBarType.SETTINGS_TOP_BAR -> binding.myListSettingsNavView.visibility = View.VISIBLE
            else -> {}
        }
    }

    private fun setScrollListener(){
        binding.myListRv.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            // Keeps setupBlurUi to one call per scroll away from the top. For example, three
            // downward scrolls with dy of 12, 8 and 30 set the blur once.
            var blured = false
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if(dy > 0 && !blured){
                    setupBlurUi()
                    blured = true
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When scrolling stops and the list cannot scroll further up, it is back at the
                // top. The blur is then turned off and the flag is reset, so the next downward
                // scroll blurs again.
                if(!binding.myListRv.canScrollVertically(-1)){
                    removeBlurUi()
                    blured = false
                }
            }
        })
    }

    private fun setupBlurUi(){
        // RenderEffectBlur is used on API levels above S, and RenderScriptBlur on S and below.
        // Both blur the list root with a radius of 20.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
            binding.myListBlurView.setupWith(binding.myListRoot, RenderEffectBlur())
                .setBlurEnabled(true)
                .setBlurRadius(20f)
        }
        else {
            binding.myListBlurView.setupWith(binding.myListRoot, RenderScriptBlur(requireContext()))
                .setBlurEnabled(true)
                .setBlurRadius(20f)

        }
    }
    /**
     * Both branches call setupWith again with the same blur type as setupBlurUi, then turn
     * blurring off.
     */
    private fun removeBlurUi(){
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.S){
            binding.myListBlurView.setupWith(binding.myListRoot, RenderEffectBlur())
                .setBlurEnabled(false)
        }
        else {
            binding.myListBlurView.setupWith(binding.myListRoot, RenderScriptBlur(requireContext()))
                .setBlurEnabled(false)
        }
    }

    private fun setupViewModelObservers(){
        // A null list clears the current adapter and hides the empty message. An empty list puts
        // in an empty adapter and shows the empty screen. Any other list hides the message and
        // shows the items.
        myListViewModel.getWishlist().observe(viewLifecycleOwner){vodList ->
            if(vodList != null){
                if (vodList.isNotEmpty()){
                    hideEmptyListMsg()
                    setContentAdapter(vodList)
                }
                else {
                    setContentAdapter(ArrayList<Content>())
                    setupEmptyScreen()
                }
            }
            else {
                episodesLayoutAdapter?.clear()
                hideEmptyListMsg()
            }
        }
        // A null result is ignored. A true result shows a short snackbar, and a false result opens
        // an error dialog.
        vodViewModel.removeFromList.observe(viewLifecycleOwner){result ->
            if(result != null){
                if(result){
                    val snackbar = Snackbar.make(binding.root,AppController.stringsMap["video_removed_from_your_list"].toString() , Snackbar.LENGTH_SHORT)
                    snackbar.applyDefaultStyle()
                    snackbar.show()
                }
                else {
                    showCustomDialog(AppController.stringsMap["failed_removed_from_list"],AppController.stringsMap["something_went_wrong"])
                }
            }
        }

        // The request is made only after the wishlist observer is registered, so its result
        // reaches the observer above. Without a profile id, nothing is requested.
        if(userId != null && !userId.isNullOrEmpty()){
            myListViewModel.getWishlist(userId!!)
        }

        // Observed with the activity as owner, so the view may already be destroyed here
        mainViewModel.tabLayout.observe(requireActivity()) { tabLayoutContent ->
            if(tabLayoutContent == null){
                // With no tab layout content, the default background is applied after 3000 ms. A
                // value of 0 means no default color, and the root is left alone.
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    if(mainViewModel.defaultBgColor != 0)
                        _binding?.myListRoot?.setBackgroundColor(mainViewModel.defaultBgColor)
                },3000)

            }
            else {
                if(mainViewModel.defaultBgColor != 0)
                    _binding?.myListRoot?.setBackgroundColor(mainViewModel.defaultBgColor)
            }

        }
    }

    private fun hideEmptyListMsg() {
        // Hides the empty-state container along with each of its images and texts.
        binding.myListNoItems.visibility = View.GONE
        binding.myListNoItemsIv1.visibility = View.GONE
        binding.myListNoItemsIv2.visibility = View.GONE
        binding.myListNoItemsTv1.visibility = View.GONE
        binding.myListNoItemsTv2.visibility = View.GONE
    }

    private fun setContentAdapter(vodList: List<Content>){
        val simplifiedList = TransformModelUtil.simplifyContent(vodList)
        // Checked again on each call, so the adapter always gets the current bottom nav items and
        // bar heights from MainViewModel.
        isAddedToBottomNav = mainViewModel.bottomNavItems.contains(BottomNavItems.ITEM_MY_LIST)
        // The adapter is given two callbacks: the remove action opens a confirmation dialog, and a
        // tap forwards the item to the activity.
        episodesLayoutAdapter = EpisodesLayoutAdapter(simplifiedList, requireContext(), null, true, "from_screen_my_list",Glide.with(this@MyListFragment),{fc -> removeFromWishlist(fc)}, { fc, isFromTabLayout ->
            handleClickOnMyListItem(fc,isFromTabLayout)
        }, null,isAddedToBottomNav,mainViewModel.bottomNavHeight,mainViewModel.topBarHeight)

        binding.myListRv.adapter = episodesLayoutAdapter
        // A new LinearLayoutManager is attached each time the adapter is replaced.
        binding.myListRv.layoutManager = LinearLayoutManager(context)
    }

    private fun removeFromWishlist(fc: ContentSimplified){
        // Shows the confirmation dialog with cancel and accept labels. Only the trailing callback,
        // run on accept, removes the item.
        showCustomDialog(AppController.stringsMap["my_list_remove"],null,null,AppController.stringsMap["cancel"],AppController.stringsMap["accept"],null, null) {
            removeFromList(fc)
        }
    }

    private fun removeFromList(fc: ContentSimplified){
        // Closes the confirmation dialog, looked up by its tag, before the removal starts.
        val dialog = parentFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        dialog?.dismiss()
        fc.fromLayout = "My List"
        if (userId != null) {

            // The outcome arrives later through the vodViewModel.removeFromList observer. The
            // analytics event below is sent right after the request, whatever the outcome. Nothing
            // happens when there is no profile id.
            vodViewModel.removeFromWishlist(fc.id, userId!!)

            SegmentEvents.contentEvent("Content Removed from Wishlist",AnalyticsUtil.getAnalyticsParams(fc))
        }
    }

    private fun setupEmptyScreen(){
        episodesLayoutAdapter?.clear()
        binding.myListNoItemsTv1.text = AppController.stringsMap["my_list_empty_0"]
        binding.myListNoItemsTv2.text = AppController.stringsMap["my_list_empty_1"]
        // The images show only when ResellerProvider allows them. A selected language of "es"
        // picks the Spanish image, and any other language picks the English one.
        if(ResellerProvider.showBgImageForEmptyList()){
            if (PreferencesManager.getSelectedLanguage() == "es")
                binding.myListNoItemsIv2.setImageResource(R.drawable.no_items_list_spanish)
            else binding.myListNoItemsIv2.setImageResource(R.drawable.no_items_list_english)
            binding.myListNoItemsIv1.visibility = View.VISIBLE
            binding.myListNoItemsIv2.visibility = View.VISIBLE
        }
        else {
            binding.myListNoItemsIv1.visibility = View.GONE
            binding.myListNoItemsIv2.visibility = View.GONE
        }
        binding.myListNoItemsTv1.visibility = View.VISIBLE
        binding.myListNoItemsTv2.visibility = View.VISIBLE
        binding.myListNoItems.visibility = View.VISIBLE
    }

    private fun handleClickOnMyListItem(fc: ContentSimplified, isFromTabLayout : Boolean){
        // A null analytics category is sent as an empty string, with "My List" as the source
        // layout.
        mainActivityInterface?.onItemClickListener(fc,isFromTabLayout,"My List",fc.analyticsCategory?:"")
    }

    override fun populateTexts() {
        // Sets the title of the settings nav view from the loaded strings map.
        binding.myListSettingsNavView.setText(AppController.stringsMap["my_list"])
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the myListUpdated observer if one is set. After that, _binding is cleared so the
        // view can be released.
        myListUpdated?.let { mainViewModel.myListUpdated.removeObserver(it) }
        _binding = null
    }



}

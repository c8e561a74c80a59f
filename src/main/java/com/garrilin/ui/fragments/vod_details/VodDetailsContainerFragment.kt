package com.garrilin.ui.fragments.vod_details

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garrilin.databinding.FragmentVodDetailsContainerBinding
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.VideoStateManager
import com.garrilin.viewmodels.MainViewModel
import java.io.Serializable

/**
 * Bottom sheet that holds a child fragment stack for one item's details. A back button follows the
 * shared MainViewModel flag, and a close button dismisses the sheet.
 */
class VodDetailsContainerFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentVodDetailsContainerBinding? = null
    /**
     * This getter throws if it is read before onCreateView or after onDestroyView, because
     * _binding is null at those times.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "VodDetailsContainerFragment"

        @JvmStatic
        fun newInstance(vod : ContentSimplified, fetchFromCache : Boolean = false): VodDetailsContainerFragment {
            val vodDetailsContainerFragment = VodDetailsContainerFragment()
            val args = Bundle()
            args.putSerializable("video_on_demand", vod)
            args.putBoolean("fetch_from_cache", fetchFromCache)
            vodDetailsContainerFragment.arguments = args
            return vodDetailsContainerFragment
        }
    }


    private lateinit var mainViewModel: MainViewModel

    private var contentSimplified: ContentSimplified? = null
    private var fetchFromCache = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The sheet is expanded from the show listener because setBottomSheetExpanded looks up the
        // Material sheet container inside the dialog.
        val dialog = BottomSheetDialog(requireContext(), com.garrilin.R.style.BottomSheetDialogTheme)
        dialog.setOnShowListener {
            setBottomSheetExpanded(dialog)
        }
        return dialog
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read once and then cleared. A later read of the same bundle finds no
        // item and a false flag, so onViewCreated skips adding a first fragment.
        arguments.takeIf { it != null }?.apply {
            if (containsKey("video_on_demand"))
                contentSimplified = serializable(this, "video_on_demand", ContentSimplified::class.java)
            fetchFromCache = getBoolean("fetch_from_cache")

            clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVodDetailsContainerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sheet's parent view carries the dialog's own background. Clearing its tint and color
        // leaves only this layout's background visible.
        val parent = view.parent as View
        parent.backgroundTintMode = PorterDuff.Mode.CLEAR
        parent.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        parent.setBackgroundColor(Color.TRANSPARENT)

        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // postValue hands the value to the main thread later, so observers see true only after
        // this method has returned.
        mainViewModel.isDetailsDisplayed.postValue(true)

        contentSimplified.takeIf { it != null }?.let {
                addFirstFragment(savedInstanceState, it, fetchFromCache)
                // The flag is reset here so that it applies only to the first child fragment.
                fetchFromCache = false
        }

        setButtonsClicks()
        setupViewModel()

    }

    private fun addFirstFragment(savedInstanceState: Bundle?, contentSimplified: ContentSimplified, fetchFromCache : Boolean = false) {
        // When state is being restored, the child manager already holds its fragments. Adding the
        // base fragment again would stack a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .add(com.garrilin.R.id.vod_details_fragment_container_view, VodDetailsBaseFragment.newInstance(contentSimplified, fetchFromCache))
                .commit()
        }
    }

    private fun setupViewModel() {
        // The fragment is the observer's owner instead of viewLifecycleOwner, so the observer
        // outlives the view until onDestroy. A null value is treated the same as false.
        mainViewModel.showBackNavigation.observe(this) { show ->
            if(show == true){
                binding.vodDetailsBackBtn.visibility = View.VISIBLE
            } else {
                binding.vodDetailsBackBtn.visibility = View.GONE
            }
        }
    }

    private fun setButtonsClicks() {
        binding.vodDetailsBackBtn.setOnClickListener {
            if(binding.vodDetailsBackBtn.visibility == View.VISIBLE) {
                // The stack is popped only when it has an entry. After the last entry is popped,
                // the button hides itself directly, whatever the view model flag says.
                if(childFragmentManager.backStackEntryCount > 0 ) {
                    childFragmentManager.popBackStackImmediate()
                    if(childFragmentManager.backStackEntryCount == 0) {
                        binding.vodDetailsBackBtn.visibility = View.GONE
                    }
                }
            }
        }

        binding.vodDetailsCloseBtn.setOnClickListener {
            dismiss()
        }
    }

    // Uses the typed getter on API 33+ and the deprecated untyped one below it.
    fun <T : Serializable> serializable(bundle: Bundle, name: String, clazz: Class<T>): T? = when {
        Build.VERSION.SDK_INT >= 33 -> bundle.getSerializable(name, clazz)
        else -> {
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            bundle.getSerializable(name) as? T
        }
    }

    fun setBottomSheetExpanded(bottomSheetDialog: BottomSheetDialog) {
        // The non-null assertion throws if the Material sheet container is not in the dialog yet.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
        bottomSheet.layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        // The minimum height is given in pixels, not density-independent units.
        bottomSheet.minimumHeight = 900
        val behavior = bottomSheetDialog.behavior
        // With fitToContents turned off, the sheet gets a half-expanded stop at 0.8 of its height,
        // but it opens fully expanded.
        behavior.isFitToContents = false
        behavior.halfExpandedRatio = 0.8f
        behavior.state = BottomSheetBehavior.STATE_EXPANDED;
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if(newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Once the sheet reaches the expanded state, dragging is switched off and
                    // never turned back on, so the sheet can no longer be dragged down.
                    behavior.isDraggable = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fresh empty maps replace the liked, my-list and progress state each time this sheet's
        // view is destroyed, so that state is discarded.
        VideoStateManager.isLiked = mutableMapOf()
        VideoStateManager.isAddedToMyList = mutableMapOf()
        VideoStateManager.continueWatchingProgress = mutableMapOf()
        _binding = null
    }
}

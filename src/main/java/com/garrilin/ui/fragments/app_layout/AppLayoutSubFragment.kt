/*
 * Shows one app layout as a sub-screen with a back button, an optional reseller logo, an optional
 * banner and a child fragment picked by layout type. Values come from the arguments on first
 * creation and from saved state afterwards, because onCreate clears the arguments and
 * onSaveInstanceState writes both back. The child fragment and banner appear only when a full
 * layout object is present.
 */
package com.garrilin.ui.fragments.app_layout

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentAppLayoutSubBinding
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.loadImageSource
import com.garrilin.viewmodels.MainViewModel

class AppLayoutSubFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(appLayout: AppLayoutSimplified) =
            AppLayoutSubFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("app_layout", appLayout)
                }
            }

        @JvmStatic
        fun newInstance(appLayoutId: String?) =
            AppLayoutSubFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("app_layout_id", appLayoutId)
                }
            }
    }

    private var _binding: FragmentAppLayoutSubBinding? = null
    private var appLayout: AppLayoutSimplified? = null
    private var layoutId: String? = null
    private val binding get() = _binding!!
    private lateinit var mainViewModel: MainViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (savedInstanceState ?: arguments)?.let {
            // Saved state wins over arguments; a key missing from that bundle leaves its field
            // null.
            appLayout = it.serializable("app_layout", AppLayoutSimplified::class.java)
            layoutId = it.getString("app_layout_id")
        }
        
        // After clearing, recreation relies only on the keys that onSaveInstanceState writes.
        arguments?.clear()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("app_layout", appLayout)
        outState.putString("app_layout_id", layoutId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppLayoutSubBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        mainViewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        
        // Set top padding based on status bar height
        val statusBarHeight = DeviceUtil.getStatusBarHeight(requireContext())
        // Pushes content below the status bar; the other sides get 0 padding.
        binding.appSubLayoutWrapper.setPadding(0, statusBarHeight, 0, 0)
        
        setBackButton()
        setupAppLogo()
        if (appLayout != null) {
            // After recreation the child manager restores the earlier child itself, so adding
            // again would put a second one in the same container.
            if (childFragmentManager.findFragmentById(R.id.app_layout_sub_container) == null) {
                setFragment()
            }
            setBannerImage()
        }
        appLayout?.mainBackgroundColor?.let {
            // Empty strings are skipped; other values go to Color.parseColor, which throws
            // IllegalArgumentException on text it can't parse.
            if (it.isNotEmpty()) {
                binding.appSubLayoutWrapper.setBackgroundColor(Color.parseColor(appLayout!!.mainBackgroundColor))
            }
        }
    }

    override fun populateTexts() {

    }

    private fun setupAppLogo() {
        // With no top logo for the stored reseller, the view is GONE so it takes no space.
        val topLogoSource = ResellerProvider.getTopLogo(PreferencesManager.getBasicReseller())
        if (topLogoSource != null) {
            binding.appSubLayoutLogo.visibility = View.VISIBLE

            Glide.with(this).loadImageSource(topLogoSource).into(binding.appSubLayoutLogo)
        } else {
            binding.appSubLayoutLogo.visibility = View.GONE
        }
    }

    private fun setBackButton() {
        binding.appSubLayoutBack.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun setFragment() {
        // Only the exact type "scroll" picks the scroll fragment, which gets just the id and
        // analytics name, with null turned into ""; any other type, null included, gets the mixed
        // fragment with the whole layout.
        val fragment: Fragment = if (appLayout!!.type == "scroll") {
            AppLayoutScrollFragment.newInstance(appLayout?.id ?: "", appLayout?.getLayoutNameForAnalytics() ?: "")
        } else {
            AppLayoutMixedFragment.newInstance(appLayout!!, "from_screen_app_lay_sub_frag")
        }
        val fragmentManager = childFragmentManager
        fragmentManager.commit {
            setReorderingAllowed(true)
            add(R.id.app_layout_sub_container, fragment)
        }
    }

    private fun setBannerImage() {
        // A null or empty image leaves the banner untouched.
        if (!appLayout!!.image.isNullOrEmpty()) {
            binding.appSubLayoutBanner.visibility = View.VISIBLE

            val screenWidth = requireContext().resources.displayMetrics.widthPixels
            // Width is fixed to the screen width, and with adjustViewBounds and FIT_CENTER the
            // height follows the image's aspect ratio: a 1200x400 image on a 1080 px wide screen
            // ends up about 360 px tall.
            binding.appSubLayoutBanner.layoutParams = ConstraintLayout.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            binding.appSubLayoutBanner.scaleType = ImageView.ScaleType.FIT_CENTER
            binding.appSubLayoutBanner.adjustViewBounds = true

            Glide.with(requireContext())
                .load(appLayout!!.image)
                .into(binding.appSubLayoutBanner)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view isn't held; any later use of binding
        // throws.
        _binding = null
    }
}

/*
 * Shows a native ad view inside this page. The ReelAd passed to newInstance is kept in a field.
 * When the view is created, the ad's view is moved into the container and marked DISPLAYED; when
 * the view is destroyed, it is detached again so another parent can take it.
 */
package com.garrilin.ui.fragments.stories.view_types

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilin.databinding.FragmentNativeAdBinding
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.nativeads.ReelAdState
import com.garrilin.ui.fragments.BaseFragment

/**
 * Reels pager page showing a native ad.
 */
class NativeAdFragment : BaseFragment() {

    private var _binding: FragmentNativeAdBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept only in a field, not in the arguments, so a fragment the system recreates has no ad and
     * shows an empty container.
     */
    private var nativeAd: ReelAd? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNativeAdBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        nativeAd?.let { ad ->
            (ad.nativeAd.parent as? ViewGroup)?.removeView(ad.nativeAd)
            binding.nativeAdContainerView.addView(ad.nativeAd)
            ad.state = ReelAdState.DISPLAYED
        }
    }

    override fun populateTexts() {}

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before _binding is cleared because it reads the binding; this frees the ad view for
        // its next container.
        binding.nativeAdContainerView.removeAllViews()
        _binding = null
    }

    companion object {
        fun newInstance(nativeAd: ReelAd?) = NativeAdFragment().apply {
            this.nativeAd = nativeAd
        }
    }
}

/*
 * Shows a URL in a WebView inside a nested scroll view and reports the scroll position to the
 * activity-scoped MainViewModel. newInstance stores the URL in the arguments bundle, and
 * onViewCreated reads it back under ARG_URL and loads it after it has attached the scroll
 * listener. Scrolling away from the top posts true to blurTabLayout, and returning to the top
 * posts false. Reaching the bottom pads the content wrapper by the bottom navigation height when
 * that bar is visible. The binding exists only between onCreateView and onDestroyView.
 */
package com.garrilin.ui.fragments.app_layout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.garrilin.databinding.FragmentAppLayoutExternalBinding
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.viewmodels.MainViewModel

class AppLayoutExternalFragment : BaseFragment() {

    private var _binding: FragmentAppLayoutExternalBinding? = null
    /**
     * Non-null accessor for _binding, which throws if it is used before onCreateView or after
     * onDestroyView.
     */
    private val binding: FragmentAppLayoutExternalBinding get() = _binding!!

    private lateinit var mainViewModel: MainViewModel

    private var url: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAppLayoutExternalBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to the activity, so this fragment shares the same MainViewModel
        // instance with anything else scoped to that activity.
        mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        setScrollListener()

        url = arguments?.getString(ARG_URL)

        setupWebView()
    }

    private fun setupWebView() {
        // A null or empty URL leaves the WebView blank, with no load and no settings applied.
        if (!url.isNullOrEmpty()) {
            binding.appLayoutExternalWebview.loadUrl(url!!)
            binding.appLayoutExternalWebview.settings.javaScriptEnabled = true
            binding.appLayoutExternalWebview.webViewClient = WebViewClient()
        }
    }

    private fun setScrollListener() {
        // The listener captures this flag so that true is posted once per scroll away from the
        // top, not on every scroll event.
        var blured = false
        binding.appLayoutExternalNestedScrollView.setOnScrollChangeListener { v, _, scrollY, _, _ ->
            if (scrollY > 0 && !blured) {
                mainViewModel.blurTabLayout.postValue(true)
                blured = true
            }
            // canScrollVertically(-1) is false only at the very top, which clears the blur and
            // rearms the flag.
            if (!binding.appLayoutExternalNestedScrollView.canScrollVertically(-1)) {
                mainViewModel.blurTabLayout.postValue(false)
                blured = false
            }
            if (!binding.appLayoutExternalNestedScrollView.canScrollVertically(1)) {
                // bottom of scroll view
                if (mainViewModel.bottomNavVisible) {

                    binding.externalUrlWrapper.setPadding(
                        0, 0, 0, mainViewModel.bottomNavHeight
                    )
                }

            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun populateTexts() {
    }

    companion object {

        const val ARG_URL = "urlArg"

        fun newInstance(
            url: String?
        ) = AppLayoutExternalFragment().apply {
            val args = Bundle()
            args.putString(ARG_URL, url)
            arguments = args
        }
    }
}

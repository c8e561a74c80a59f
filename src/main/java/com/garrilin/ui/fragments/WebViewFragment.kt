/*
 * Displays a web page in a WebView with JavaScript enabled. The URL comes from the fragment
 * arguments, or from saved instance state after recreation. The URL is written back on save, so it
 * survives later recreations, and the binding is released when the view is destroyed.
 */
package com.garrilin.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garrilin.databinding.FragmentWebViewBinding

class WebViewFragment : BaseFragment() {

    private var _binding: FragmentWebViewBinding? = null
    private val binding
        get() = _binding!!

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            url = it.getString("web_view_url")
        }
        // Arguments are cleared below, so after recreation only the saved state can supply the
        // URL.
        if (url == null) url = savedInstanceState?.getString("web_view_url")

        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentWebViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty URL leaves the WebView blank.
        url?.let {
            if (it.isNotEmpty()) {
                with(binding.webView) {
                    settings.javaScriptEnabled = true
                    loadUrl(it)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("web_view_url", url)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView runs again.
        _binding = null
    }

    override fun populateTexts() {}

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        @JvmStatic
        fun newInstance(url: String?) =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString("web_view_url", url)
                }
            }
    }
}

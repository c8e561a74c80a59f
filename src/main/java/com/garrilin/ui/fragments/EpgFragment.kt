/*
 * Shows the programme guide and turns a click into playback. After the view is created, the view
 * model loads channels and builds guide data for epgType, which feeds the custom view's three
 * adapters. A click sends an access check, and its response is parsed. When access is granted, the
 * channel URL is fetched before the host is asked to play it. The progress bar is shown before
 * each request and hidden when its answer arrives.
 */
package com.garrilin.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.garrilin.adapter.epg.EpgChannelAdapter
import com.garrilin.adapter.epg.EpgMainAdapter
import com.garrilin.adapter.epg.EpgTimelineAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentEpgBinding
import com.garrilin.interfaces.epg.ChannelsListener
import com.garrilin.interfaces.epg.EpgFragmentInteractor
import com.garrilin.interfaces.epg.ProgramsListener
import com.garrilin.models.ContentResponse
import com.garrilin.models.content.Content
import com.garrilin.models.epg.EpgChannel
import com.garrilin.models.epg.EpgData
import com.garrilin.models.epg.EpgProgram
import com.garrilin.models.player.PlayerParams
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.DefaultGson
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TransformModelUtil
import com.garrilin.viewmodels.EpgViewModel
import kotlinx.coroutines.launch

/**
 * Programme guide tab: channels, timeline and programmes in genericepg's EpgCustomView.
 * A click on a channel or a playable programme checks the access and asks the host to play the channel.
 */
class EpgFragment : BaseFragment(), ChannelsListener, ProgramsListener {

    private var _binding: FragmentEpgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws.
     */
    private val binding get() = _binding!!

    private lateinit var epgViewModel: EpgViewModel
    /**
     * Null when the host does not implement the interface, or after detach; then an allowed click
     * ends without playback.
     */
    private var epgFragmentInteractor: EpgFragmentInteractor? = null

    /**
     * Used when the arguments carry no epg type.
     */
    private var epgType: String = "horizontalFuture"
    private var layoutName: String? = null
    private var analyticsCategory: String? = null

    override fun populateTexts() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        epgFragmentInteractor = context as? EpgFragmentInteractor
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            epgType = it.getString(ARG_EPG_TYPE, epgType)
            layoutName = it.getString(ARG_LAYOUT)
            analyticsCategory = it.getString(ARG_TAG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEpgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the view model outlives a recreated view, while each new view
        // registers fresh observers and requests the data again.
        epgViewModel = ViewModelProvider(this)[EpgViewModel::class.java]
        setupViewModel()

        binding.epgProgressBar.visibility = View.VISIBLE
        epgViewModel.getEpgData()
    }

    private fun setupViewModel() {
        epgViewModel.channelsData.observe(viewLifecycleOwner) { channels ->
            if (channels.isNullOrEmpty()) {
                binding.epgProgressBar.visibility = View.GONE
            } else {
                epgViewModel.generateEPGData(channels, epgType)
            }
        }

        epgViewModel.epgData.observe(viewLifecycleOwner) { epgData ->
            setAdapters(epgData)
        }

        epgViewModel.contentResponse.observe(viewLifecycleOwner) { response ->
            binding.epgProgressBar.visibility = View.GONE
            // A null response only hides the progress bar.
            if (response != null) {
                handleContentResponse(response)
            }
        }
    }

    private fun setAdapters(epgData: EpgData) {
        // Falls back to the device clock when the data has no range, and the value is passed to
        // the main adapter.
        val currentTime = epgData.range?.currentTime ?: System.currentTimeMillis()
        binding.epgCustomView.setAdapters(
            EpgChannelAdapter(epgData.channels ?: arrayListOf(), Glide.with(this), requireContext(), this),
            EpgTimelineAdapter(epgData.timelines ?: arrayListOf()),
            EpgMainAdapter(epgData.programs ?: arrayListOf(), null, requireContext(), currentTime, this)
        )
        binding.epgProgressBar.visibility = View.GONE
    }

    override fun onChannelClick(channel: EpgChannel) {
        // A null or empty id is ignored, so no request starts and the progress bar stays hidden.
        channel.id?.takeIf { it.isNotEmpty() }?.let { checkAccess(it) }
    }

    override fun onEpgProgramClick(program: EpgProgram, programs: ArrayList<EpgProgram>) {
        // Only the programme's channel is checked and played; a null channelId is ignored.
        program.channelId?.let { checkAccess(it) }
    }

    private fun checkAccess(channelId: String) {
        binding.epgProgressBar.visibility = View.VISIBLE
        // Sends "channel" as the type and true as the last flag, with the stored profile id, or
        // null when no profile is stored.
        epgViewModel.checkAccess(channelId, "channel", PreferencesManager.getLastLoggedInAccountProfile()?.id, true)
    }

    private fun handleContentResponse(response: ContentResponse) {
        // When Gson yields null, the response is dropped silently; the observer has already hidden
        // the progress bar.
        val content = DefaultGson.getInstance().fromJson(response.content, Content::class.java) ?: return
        val contentSimplified = TransformModelUtil.simplifySingleContent(
            content, response.hasAccess, layoutName, analyticsCategory, response.analytics
        )
        // Anything but true, including null, counts as no access.
        if (contentSimplified.hasAccess != true) {
            showCustomDialog(AppController.stringsMap["details_subsc_dialog_text"], firstButtonText = AppController.stringsMap["ok"])
            return
        }
        // The URL lookup suspends, and this scope cancels it if the view is destroyed first, so no
        // dialog or callback runs on a dead view.
        viewLifecycleOwner.lifecycleScope.launch {
            val url = ConnectivityHelper.getChannelURL(contentSimplified.id, requireContext()).getOrNull()?.url
            if (url.isNullOrEmpty()) {
                showCustomDialog(AppController.stringsMap["channel_not_available"], firstButtonText = AppController.stringsMap["ok"])
            } else {
                epgFragmentInteractor?.onProgramClicked(
                    PlayerParams(
                        url,
                        contentSimplified.getTitleByContentType(),
                        "channel",
                        id = contentSimplified.id,
                        analytics = AnalyticsUtil.getAnalyticsParams(contentSimplified),
                        showEpg = contentSimplified.showEpg,
                        categoriesMetadata = contentSimplified.categoriesMetadata?.toMutableList(),
                        system73 = contentSimplified.system73
                    )
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        epgFragmentInteractor = null
    }

    companion object {
        private const val ARG_EPG_TYPE = "epg_type"
        private const val ARG_LAYOUT = "layout"
        private const val ARG_TAG = "tag"

        @JvmStatic
        fun newInstance(epgType: String, layout: String?, tag: String) = EpgFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_EPG_TYPE, epgType)
                putString(ARG_LAYOUT, layout)
                putString(ARG_TAG, tag)
            }
        }
    }
}

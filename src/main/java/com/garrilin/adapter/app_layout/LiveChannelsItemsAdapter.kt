/*
 * Shows live channels as fixed-width tiles in a Flexbox-managed RecyclerView, each with the
 * current programme's translated title and image. A full bind sets colour, text, image, selection
 * alpha and click; a bind carrying the UPDATE_CHANNEL_SELECTION payload only refreshes the alpha,
 * so selection changes do not reload images. Clicks reach the interactor only for channels not
 * already selected.
 */
package com.garrilin.adapter.app_layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.garrilin.databinding.ItemLiveChannelBinding
import com.garrilin.interfaces.LiveChannelInteractor
import com.garrilin.models.LiveChannel
import com.garrilin.utils.applyFade
import com.garrilin.utils.getAsColor

class LiveChannelsItemsAdapter(
    private var liveChannels: MutableList<LiveChannel>,
    private val glide: RequestManager,
    private val context: Context,
    private val backgroundColor: String?,
    private val interactor: LiveChannelInteractor,
    private val width: Int
) : RecyclerView.Adapter<LiveChannelsItemsAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemLiveChannelBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemLiveChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Every tile gets the constructor's width in pixels and wraps its height, set in
         * FlexboxLayoutManager's own params type.
         */
        binding.root.layoutParams = FlexboxLayoutManager.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val liveChannel = liveChannels[position]
        val program = liveChannel.currentTvProgram

        // When getAsColor yields null, the container keeps whatever background it already has.
        backgroundColor.getAsColor()?.let { holder.binding.itemLiveChannelContainer.setBackgroundColor(it) }
        holder.binding.itemLiveChannelTv.text = program?.findTranslatedTitle() ?: ""
        if (!program?.image.isNullOrEmpty()) {
            glide.load(program?.image).applyFade().into(holder.binding.itemLiveChannelImg)
        }
        setSelection(holder, liveChannel)

        holder.binding.itemLiveChannelContainer.setOnClickListener {
            // An isSelected of null or false both let the click through.
            if (liveChannel.isSelected != true) {
                interactor.onLiveChannelClicked(liveChannel)
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Only the first payload is checked; any other payload, or none, falls through to a full
        // bind via super.
        if (payloads.isNotEmpty() && payloads[0] == ScrollLayoutAdapter.Payloads.UPDATE_CHANNEL_SELECTION) {
            setSelection(holder, liveChannels[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    // The channel playing in the live player is shown opaque, the others dimmed
    private fun setSelection(holder: ViewHolder, liveChannel: LiveChannel) {
        // Only an explicit false dims to 0.5; true and null both stay fully opaque.
        holder.binding.itemLiveChannelContainer.alpha = if (liveChannel.isSelected == false) 0.5f else 1f
    }

    /**
     * Swaps the list without notifying the RecyclerView, so the caller must follow with a notify
     * call before rows change.
     */
    fun updateData(liveChannels: MutableList<LiveChannel>) {
        this.liveChannels = liveChannels
    }

    override fun getItemCount() = liveChannels.size
}

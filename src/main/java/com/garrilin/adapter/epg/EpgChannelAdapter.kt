/*
 * Supplies the channel column of the EPG grid to the GenericChannelsAdapter base. setViewHolder
 * inflates a row that holds the channel image, onBindData loads the logo with Glide and sends taps
 * to ChannelsListener, and getItem gives the base class channels by position.
 */
package com.garrilin.adapter.epg

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.R
import com.garrilin.databinding.EpgChannelItemBinding
import com.garrilin.interfaces.epg.ChannelsListener
import com.garrilin.models.epg.EpgChannel

import genericepg.duna.project.adapter.GenericChannelsAdapter

import java.util.ArrayList

class EpgChannelAdapter(
        channels: ArrayList<EpgChannel>,
        val glide: RequestManager,
        val context: Context,
        private val channelsListener: ChannelsListener
) : GenericChannelsAdapter<EpgChannel>(channels) {

    /**
     * This is the same list object passed to the superclass constructor, so positions here match
     * the ones the base class uses.
     */
    private val channels: ArrayList<EpgChannel> = channels

    override fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = EpgChannelItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
        )
        return ViewHolder(binding)
    }

    override fun onBindData(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ViewHolder
        val channel = channels[position]
        // A null or empty image URL shows the launcher icon instead of a Glide load.
        if (!channel.image.isNullOrEmpty()) {
            glide.load(channel.image).into(holder.binding.channelImage)
        } else {
            holder.binding.channelImage.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_launcher))
        }

        // The listener is replaced on every bind, so a recycled holder reports the channel at its
        // current position.
        holder.binding.channelImage.setOnClickListener { channelsListener.onChannelClick(channel) }
        holder.binding.channelImage.scaleType = ImageView.ScaleType.FIT_CENTER
    }

    override fun getItem(position: Int): EpgChannel {
        return channels[position]
    }

    inner class ViewHolder(val binding: EpgChannelItemBinding) : RecyclerView.ViewHolder(binding.root) {

    }
}

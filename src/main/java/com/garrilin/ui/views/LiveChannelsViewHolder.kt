/*
 * Shows a list of live channels as a wrapping grid inside a nested RecyclerView, and refreshes
 * that grid in place when the channel selection changes. bind builds a new
 * LiveChannelsItemsAdapter and a FlexboxLayoutManager every time it runs. updateChannels reuses
 * whichever adapter is already attached, so it only has an effect after bind has run at least
 * once.
 */
package com.garrilin.ui.views

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.garrilin.adapter.app_layout.LiveChannelsItemsAdapter
import com.garrilin.adapter.app_layout.ScrollLayoutAdapter
import com.garrilin.databinding.ItemsLiveChannelsLayoutBinding
import com.garrilin.interfaces.LiveChannelInteractor
import com.garrilin.models.LiveChannel

class LiveChannelsViewHolder(val binding: ItemsLiveChannelsLayoutBinding,
                             val interactor: LiveChannelInteractor
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(liveChannels: MutableList<LiveChannel>,
             context: Context,
             glide: RequestManager,
             backgroundColor: String?,
    ) {
        setupAdapter(liveChannels, context, glide, backgroundColor)
    }

    /**
     * Only the UPDATE_CHANNEL_SELECTION payload is handled. A null payload, a missing adapter or
     * an adapter of another type leaves the list unchanged.
     */
    fun updateChannels(liveChannels: MutableList<LiveChannel>, payload: ScrollLayoutAdapter.Payloads?) {
        if (payload != null) {
            when(payload) {
                ScrollLayoutAdapter.Payloads.UPDATE_CHANNEL_SELECTION -> {
                    val oldAdapter = binding.liveChannelsRv.adapter
                    if (oldAdapter != null && oldAdapter is LiveChannelsItemsAdapter) {
                        (oldAdapter).updateData(liveChannels)
                        // The data is swapped first so that itemCount matches the new list.
                        // Passing the payload through lets each item holder do a partial rebind
                        // for that payload instead of a full rebind.
                        oldAdapter.notifyItemRangeChanged(0, oldAdapter.itemCount, payload)
                    }
                }
            }
        }
    }

    private fun setupAdapter(liveChannels: MutableList<LiveChannel>,
                             context: Context,
                             glide: RequestManager,
                             backgroundColor: String?,
                             ) {

        // Reads the display size from the view's own context, so that context must be an Activity.
        // Half the screen width in pixels (for example, 1080 gives 540) is passed to the adapter
        // as its width argument.
        val displayMetrics = DisplayMetrics();
        (binding.liveChannelsRv.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics);
        val width = displayMetrics.widthPixels / 2;
        val adapter = LiveChannelsItemsAdapter(liveChannels, glide, context, backgroundColor, interactor, width)

        // Items flow left to right and wrap onto new rows. Spare space on each row is spread
        // between the items, and items are aligned to the top of their row.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(FlexDirection.ROW)
        layoutManager.setFlexWrap(FlexWrap.WRAP)
        layoutManager.setJustifyContent(JustifyContent.SPACE_BETWEEN)
        layoutManager.setAlignItems(AlignItems.FLEX_START)

        binding.liveChannelsRv.layoutManager = layoutManager
        binding.liveChannelsRv.adapter = adapter
    }
}

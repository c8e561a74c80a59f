/*
 * Turns a list of CategorySimplified items into RecyclerView rows of three kinds: a category
 * scroll row, a live player and a live-channels strip. Each item's viewType picks the layout that
 * onCreateViewHolder inflates. onBindViewHolder then fills the matching holder from the same item,
 * passing along the Glide manager, colors and interactors given to the constructor. Updates tagged
 * with a Payloads value reach the live-channels holder through updateChannels instead of a full
 * bind, and any other payload falls back to a full bind.
 */
package com.garrilin.adapter.app_layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.databinding.ItemLivePlayerBinding
import com.garrilin.databinding.ItemsHomeScrollLayoutBinding
import com.garrilin.databinding.ItemsLiveChannelsLayoutBinding
import com.garrilin.interfaces.LiveChannelInteractor
import com.garrilin.models.category.CategorySimplified
import com.garrilin.ui.views.CategoryViewHolder
import com.garrilin.ui.views.LiveChannelsViewHolder
import com.garrilin.ui.views.LivePlayerViewHolder

class ScrollLayoutAdapter(
    private var context: Context,
    private var categories: List<CategorySimplified>,
    private val glide: RequestManager,
    private val showBottomNav: Boolean,
    private val bottomNavPadding: Int,
    private val backgroundColor: String?,
    private val liveChannelInteractor: LiveChannelInteractor,
    private val livePlayerInteractor: LivePlayerViewHolder.Interactor,
    private val openAsSeries: Boolean,
    private val layoutName: String,
    private val categoryTitleColor: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Views are inflated with attachToParent false because RecyclerView attaches them itself. A
     * viewType other than 1, 2 or 3 throws IllegalArgumentException, and that includes the 0
     * returned for a null type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HOME_SCROLL -> {
                val binding = ItemsHomeScrollLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                CategoryViewHolder(binding)
            }

            VIEW_TYPE_LIVE_PLAYER -> {
                val binding = ItemLivePlayerBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LivePlayerViewHolder(binding, livePlayerInteractor)
            }

            VIEW_TYPE_LIVE_CHANNELS -> {
                val binding = ItemsLiveChannelsLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                LiveChannelsViewHolder(binding, liveChannelInteractor)
            }

            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder is bound only when its item carries the matching data: content for category
        // rows, livePlayer for the player, and a non-empty liveChannels for the channel strip.
        val category = categories[position]
        when (holder) {
            is CategoryViewHolder -> {
                if (!category.content.isNullOrEmpty()) {
                    holder.bind(
                        content = category,
                        context = context,
                        glide = glide,
                        position = position,
                        bottomNavPadding = bottomNavPadding,
                        size = categories.size,
                        showBottomNav = showBottomNav,
                        openAsSeries = openAsSeries,
                        layoutName = layoutName,
                        categoryTitleColor = categoryTitleColor
                    )
                }
            }

            is LivePlayerViewHolder -> {
                if(category.livePlayer != null) {
                    holder.bind(category.livePlayer!!)
                }
            }

            is LiveChannelsViewHolder -> {
                if(!category.liveChannels.isNullOrEmpty()) {
                    holder.bind(category.liveChannels!!.toMutableList(), context, glide, backgroundColor)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is checked. An empty list or a payload that isn't a Payloads
        // value goes to the base implementation, which does a full bind through the two-argument
        // onBindViewHolder.
        if (payloads.isNotEmpty() && payloads[0] is Payloads) {
            onBindViewHolderWithPayloads(holder, position, payloads)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private fun onBindViewHolderWithPayloads(holder: RecyclerView.ViewHolder, position: Int, payloads : MutableList<Any>) {
        val viewType = getItemViewType(position)

        // Only live-channel rows have a partial update. Every other view type gets a full bind
        // even when a Payloads value arrived.
        when (viewType) {
            VIEW_TYPE_LIVE_CHANNELS -> {
                val liveChannelsHolder = holder as LiveChannelsViewHolder
                val category = categories[position]
                val payload = payloads[0] as Payloads

                // Passes a new mutable copy of the item's channel list together with the payload,
                // so the holder refreshes through updateChannels rather than through the full bind
                // path.
                liveChannelsHolder.updateChannels(category.liveChannels!!.toMutableList(), payload)
            }

            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun getItemCount(): Int {
        return categories.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null viewType falls back to 0, which onCreateViewHolder does not accept.
        return categories[position].viewType ?: 0
    }

    /**
     * Marker payload values. When the first payload is one of these, a live-channels row takes the
     * partial update path.
     */
    enum class Payloads {
        UPDATE_CHANNEL_SELECTION
    }

    /**
     * View-type codes compared against CategorySimplified.viewType.
     */
    companion object {
        private const val VIEW_TYPE_HOME_SCROLL = 1
        private const val VIEW_TYPE_LIVE_PLAYER = 2
        private const val VIEW_TYPE_LIVE_CHANNELS = 3
    }
}

/*
 * Binds a flexbox feed in which each item is either a poll or an image, decided by whether it
 * carries a poll. Image tiles take a share of the screen width from weight and a height from the
 * item's height-to-width ratio, while poll rows always span the full width. When the bottom
 * navigation is visible, the last row gets bottom padding equal to its height. Image taps go to
 * the hosting activity through MainActivityInterface.
 */
package com.garrilin.adapter.app_layout

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.garrilin.databinding.ItemHomeMixedLayoutBinding
import com.garrilin.databinding.ItemPollBinding
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.polls.Poll
import com.garrilin.utils.applyFade

/**
 * Items of a "mix" layout: images sized by their weight (percent of the row) and aspect ratio, and polls.
 */
class MixedLayoutAdapter(
    private var content: List<ContentSimplified>,
    private val context: Context,
    private val glide: RequestManager,
    private val bottomNavVisible: Boolean,
    private val bottomNavHeight: Int,
    private val fromScreen: String,
    private val openAsSeries: Boolean,
    private val layoutName: String?,
    private val pollVoteInteractor: (Poll) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class ImageViewHolder(val binding: ItemHomeMixedLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    inner class PollViewHolder(val binding: ItemPollBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int): Int {
        /**
         * An item with a non-null poll uses the poll layout even if it also has images.
         */
        return if (content[position].poll != null) VIEW_TYPE_POLL else VIEW_TYPE_IMAGE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_POLL) {
            PollViewHolder(ItemPollBinding.inflate(inflater, parent, false))
        } else {
            ImageViewHolder(ItemHomeMixedLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = content[position]
        val screenWidth = context.resources.displayMetrics.widthPixels
        // Weight is a percentage of the screen width: on a 1080-pixel screen, weight 50 gives 540,
        // while a null weight or one outside 1..100 gives the full 1080.
        val itemWidth = item.weight?.takeIf { it in 1..100 }?.let { screenWidth * it / 100 } ?: screenWidth
        // Both sizes and a positive width are needed: width 16 and height 9 on a 540-pixel tile
        // give 540 × 9 / 16 = 303.75, truncated to 303; otherwise the height wraps its content.
        val itemHeight = if (item.width != null && item.height != null && item.width!! > 0f) {
            (itemWidth * item.height!! / item.width!!).toInt()
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Other rows get zero, which clears padding left on a recycled holder.
        val bottomPadding = if (bottomNavVisible && position == content.size - 1) bottomNavHeight else 0

        when (holder) {
            is PollViewHolder -> {
                holder.binding.root.layoutParams = FlexboxLayoutManager.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                holder.binding.root.setPadding(0, 0, 0, bottomPadding)
                // The assertion holds because this holder is created only for items whose poll is
                // non-null, as getItemViewType decides.
                holder.binding.itemPollview.setPollForView(item.poll!!, pollVoteInteractor)
            }

            is ImageViewHolder -> {
                holder.binding.root.layoutParams = FlexboxLayoutManager.LayoutParams(itemWidth, itemHeight)
                holder.binding.root.setPadding(0, 0, 0, bottomPadding)
                // FIT_XY stretches the image to the computed box without keeping its own ratio.
                holder.binding.mixedItemImageContentIv.scaleType = ImageView.ScaleType.FIT_XY
                val url = item.findTranslatedImage(imageType = "landscape")
                if (!url.isNullOrEmpty()) {
                    glide.load(url).applyFade().into(holder.binding.mixedItemImageContentIv)
                }
                // If the context is not a MainActivityInterface the tap does nothing; the layout
                // name, when present, is reported instead of fromScreen, and a missing analytics
                // category as an empty string.
                holder.binding.mixedItemImageContentIv.setOnClickListener {
                    (context as? MainActivityInterface)?.onItemClickListener(
                        item,
                        openAsSeries,
                        layoutName ?: fromScreen,
                        item.analyticsCategory ?: ""
                    )
                }
            }
        }
    }

    override fun getItemCount() = content.size

    /**
     * Replaces the list and redraws every row.
     */
    fun updateList(content: MutableList<ContentSimplified>) {
        this.content = content
        notifyDataSetChanged()
    }

    companion object {
        const val VIEW_TYPE_IMAGE = 1
        const val VIEW_TYPE_POLL = 4
    }
}

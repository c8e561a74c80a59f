/*
 * Binds a list of content items into image tiles, either stretched to share the screen width or
 * sized to a fixed image height and width, depending on whether the category scrolls. Each bind
 * sets the tile's layout, loads the image with Glide or a launcher-icon fallback, and shows a
 * watch-progress bar for partly watched "vod" items. Tapping a tile forwards the item, the series
 * flag, the layout name and a category name to the hosting activity. The activity reference is
 * taken from the context when a holder is attached, so the context must implement
 * MainActivityInterface.
 */
package com.garrilin.adapter.app_layout

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Priority
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.garrilin.R
import com.garrilin.databinding.SingleItemHomeScrollLayoutBinding
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.Logger
import com.garrilin.utils.applyFade

class ItemsHomeAdapter(
    val context: Context,
    private var categoryScrollable: Boolean?,
    private var categoryImageType: String?,
    var content: MutableList<ContentSimplified>,
    private var imageHeight: Int,
    private var imageWidth: Int,
    val glide: RequestManager,
    private val openAsSeries: Boolean,
    private val layoutName: String,
    private val categoryName: String?
) : RecyclerView.Adapter<ItemsHomeAdapter.ViewHolder>() {

    /**
     * Set in onViewAttachedToWindow and used only from click listeners, which can fire only after
     * a holder is attached.
     */
    private lateinit var mainActivityInterface: MainActivityInterface

    /**
     * Built once on first use and then reused by every bind: it caches on disk and loads at high
     * priority.
     */
    private val glideRequestOptions by lazy {
        RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH)
    }


    inner class ViewHolder(val binding: SingleItemHomeScrollLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            SingleItemHomeScrollLayoutBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contentSimplified = content[position]
        // New params copy only the inflated width and height, so margins from an earlier bind of a
        // recycled holder are not carried over.
        val originalLayoutParams = holder.binding.singleItemHomeImage.layoutParams
        val layoutParams = RelativeLayout.LayoutParams(
            originalLayoutParams.width,
            originalLayoutParams.height
        )

        // A null flag counts as scrollable, so only an explicit false takes the screen-width
        // branch.
        if (categoryScrollable == false) {
            val displayMetrics = DisplayMetrics()
            // The view's context must be an Activity, or this cast throws.
            val windowManager =
                (holder.binding.singleItemHomeImage.context as Activity).windowManager
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            val screenWidth: Int = displayMetrics.widthPixels
            holder.binding.singleItemHomeImage.adjustViewBounds = true
            val margin = context.resources.getDimensionPixelSize(R.dimen.margin_padding_size_xsmall)
            // The first tile gets margins on both sides; every later tile gets only an end margin,
            // so the row starts and ends with one margin.
            when (position) {
                0 -> {
                    layoutParams.marginEnd = margin
                    layoutParams.marginStart = margin
                }
                itemCount - 1 -> {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = margin
                }
                else -> {
                    layoutParams.marginStart = 0
                    layoutParams.marginEnd = margin
                }
            }

            if (itemCount > 1) {
                // For example, a screen width of 1080, a margin of 8 and 3 items give (1080 - 25)
                // / 3 = 351 pixels per tile.
                layoutParams.width =
                    (screenWidth - (margin * itemCount + 1)) / itemCount
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            // A zero size means none was given, so that dimension wraps its content.
            if (imageHeight != 0)
                layoutParams.height = imageHeight
            else
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (imageWidth != 0)
                layoutParams.width =
                    imageWidth
            else
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

            // This margin is in raw pixels, not a dimension resource.
            layoutParams.marginEnd = 6
        }


        holder.binding.singleItemHomeImage.layoutParams = layoutParams
        // The wrapper gets the same params object, so it matches the image's size and margins.
        holder.binding.itemContentWrapper.layoutParams = layoutParams

        // The size used for the image URL comes from the constructor, even when the tile is
        // stretched to the screen width.
        val url =
            contentSimplified.findTransformedImageUrl(categoryImageType, imageWidth, imageHeight, 90)

        Logger.log("ItemsHomeAdapter", "imageUrl $url")

        //Load image
        if (url?.isNotEmpty() == true) {
            // This changes the default options of the shared RequestManager before each load.
            glide.applyDefaultRequestOptions(glideRequestOptions)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .applyFade()
                .into(holder.binding.singleItemHomeImage)
        } else {
            // Setting the fallback explicitly keeps a recycled holder from showing the previous
            // item's image.
            holder.binding.singleItemHomeImage.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.ic_launcher
                )
            )
        }

        //Set the viewing/watching progress bar
        if (contentSimplified.type == "vod" && contentSimplified.lastWatchedIndex != null && contentSimplified.lastWatchedIndex!! > 0 && contentSimplified.duration != null) {
            // Shown only for "vod" items with a positive last-watched index and a known duration.
            holder.binding.singleItemHomeProgressBar.visibility = View.VISIBLE
            // The max is set before progress because ProgressBar clamps progress to the current
            // max.
            holder.binding.singleItemHomeProgressBar.max = contentSimplified.duration!!
            holder.binding.singleItemHomeProgressBar.progress =
                contentSimplified.lastWatchedIndex!!.toInt()
        } else {
            holder.binding.singleItemHomeProgressBar.visibility = View.GONE
        }


        holder.binding.singleItemHomeImage.setOnClickListener {
            // An explicit category name wins; otherwise the item's analytics category is used, or
            // an empty string.
            val category = if (categoryName == null) {
                contentSimplified.analyticsCategory ?: ""
            } else {
                categoryName
            }

            mainActivityInterface.onItemClickListener(
                contentSimplified,
                openAsSeries,
                layoutName,
                category
            )
        }
    }


    override fun getItemCount() = content.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Throws ClassCastException if the adapter's context does not implement
        // MainActivityInterface.
        mainActivityInterface = context as MainActivityInterface
    }
}

/*
 * Binds content items as full-width landscape images in a vertical list, with an optional play
 * icon and a "coming" date label for trailers that are not yet published. The last row gets bottom
 * padding equal to the bottom navigation height when that bar is shown. Taps are forwarded to the
 * hosting activity, which is taken from the context when a holder is attached.
 */
package com.garrilin.adapter.app_layout

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.garrilin.application.AppController
import com.garrilin.databinding.ItemHomeListLayoutBinding
import com.garrilin.interfaces.MainActivityInterface
import com.garrilin.models.content.ContentSimplified
import com.garrilin.utils.DateTimeUtil

import java.util.Calendar

class ListLayoutAdapter(
    private var content: MutableList<ContentSimplified>,
    private var context: Context,
    private val glide: RequestManager,
    private val showBottomNav: Boolean,
    private val bottomNavHeight: Int,
    private val openAsSeries: Boolean,
    private val layoutName: String
) : RecyclerView.Adapter<ListLayoutAdapter.ViewHolder>() {

    /**
     * Set on attach, before any click can reach the listener.
     */
    private lateinit var mainActivityInterface: MainActivityInterface

    inner class ViewHolder(val binding: ItemHomeListLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemHomeListLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contentSimplified = content[position]

        // Only the final row is padded, so the list can scroll clear of the bottom navigation bar.
        if (position == content.size - 1 && showBottomNav) {
            holder.binding.listItemWrapper.setPadding(
                0,
                0,
                0,
                bottomNavHeight
            )
        } else {
            // The padding is reset because holders are recycled and could still carry the last
            // row's padding.
            holder.binding.listItemWrapper.setPadding(0, 0, 0, 0)
        }

        val params = holder.binding.listItemWrapper.context.resources.displayMetrics

        val screenWidth: Int = params.widthPixels

        // The image takes the full screen width, and its height follows the image's aspect ratio
        // through adjustViewBounds.
        holder.binding.listItemImageView.layoutParams =
            RelativeLayout.LayoutParams(
                screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        holder.binding.listItemImageView.scaleType = ImageView.ScaleType.FIT_CENTER
        holder.binding.listItemImageView.adjustViewBounds = true

        val url = contentSimplified.findTranslatedImage(imageType = "landscape")
        // When the URL is null or empty, no load is started.
        if (url?.isNotEmpty() == true) {
            glide
                .load(url)
                .into(holder.binding.listItemImageView)
        }

        if (contentSimplified.showPlayerIcon == true) {
            holder.binding.listItemPlayIcon.visibility = View.VISIBLE
        } else {
            holder.binding.listItemPlayIcon.visibility = View.GONE
        }
        // The label is hidden on every bind and shown again only by setPublishDateInfo.
        holder.binding.listItemTv.visibility = View.GONE

        // An unpublished trailer always hides the play icon, overriding the flag checked above.
        if (!contentSimplified.isTrailerPublished()) {
            holder.binding.listItemPlayIcon.visibility = View.GONE
            setPublishDateInfo(contentSimplified, holder)
        }

        holder.binding.listItemImageView.setOnClickListener {
            // The category is always empty for this layout.
            mainActivityInterface.onItemClickListener(
                contentSimplified,
                openAsSeries,
                fromLayout = layoutName,
                fromCategory = ""
            )
        }
    }

    override fun getItemCount() = content.size

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        mainActivityInterface = context as MainActivityInterface
    }

    /**
     * Formats the trailer's publish start date and shows it in the label. Nothing happens when
     * that date is null.
     */
    private fun setPublishDateInfo(contentSimplified: ContentSimplified, holder: ViewHolder) {
        if (contentSimplified.publishStartDateTrailer != null) {
            val myScheduleDate: String

            // A date in the current calendar year drops the year, so only the month and day are
            // shown; other dates keep the year.
            if (DateTimeUtil.parseStartTimeyyyy(contentSimplified.publishStartDateTrailer!!) == Calendar.getInstance()[Calendar.YEAR].toString()) {
                myScheduleDate =
                    DateTimeUtil.parseStartTimeMMMd(contentSimplified.publishStartDateTrailer!!)
            } else {
                myScheduleDate =
                    DateTimeUtil.parseStartTimeMMMdyyyy(contentSimplified.publishStartDateTrailer!!)
            }

            // If the 'coming_date' string is available, show it with the date
            if ((AppController.stringsMap["coming_date"] as String?)?.isNotEmpty() == true) {
                // The "coming_date" string is used as a format pattern with the date as its
                // argument; if it is missing or empty, the label stays hidden.
                val tv =
                    String.format(
                        AppController.stringsMap["coming_date"]!! as String,
                        myScheduleDate
                    )

                holder.binding.listItemTv.text = tv
                holder.binding.listItemTv.visibility = View.VISIBLE
            }
        }
    }
}

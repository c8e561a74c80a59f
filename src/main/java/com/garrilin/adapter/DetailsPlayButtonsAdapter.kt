/*
 * Renders one button per stream in a RecyclerView, labelled with the stream's language name
 * written in that language, and reports a click with that stream's language code. The same list
 * serves playing and downloading: isDownload picks the action word and icon, isPopup drops the
 * action word, and isDisabled dims every button and sends clicks to onStartBtnClick instead of
 * onItemCLick.
 */
package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.PlayButtonLayoutBinding
import com.garrilin.models.Streams
import java.util.Locale

// One play (or download) button per audio language of a VOD
class DetailsPlayButtonsAdapter(
    private val streams: List<Streams>,
    private val isDisabled: Boolean,
    private val context: Context,
    private val isDownload: Boolean,
    private val isPopup: Boolean,
    private val id: String,
    private val onItemCLick: (String) -> Unit,
    private val onStartBtnClick: (() -> Unit)?
) : RecyclerView.Adapter<DetailsPlayButtonsAdapter.ViewHolder>() {

    class ViewHolder(val binding: PlayButtonLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PlayButtonLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = streams.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val languageCode = streams[position].languageCode ?: ""
        // Naming the language in its own locale turns "es" into "español", and the first letter is
        // then upper-cased with the device locale, giving "Español".
        val language = Locale(languageCode).getDisplayLanguage(Locale(languageCode))
            .replaceFirstChar { it.titlecase(Locale.getDefault()) }
        val action = if (isDownload) AppController.stringsMap["download"] else AppController.stringsMap["play"]
        // When the strings table has no entry for the action key, the label is just the language
        // name.
        holder.binding.detailsPlayButtonText.text = if (isPopup || action.isNullOrEmpty()) language else "$action $language"
        holder.binding.detailsPlayIcon.setImageResource(if (isDownload) R.drawable.download_icon else R.drawable.play_icon)
        holder.binding.detailsPlayButtonWrapper.alpha = if (isDisabled) 0.5f else 1f
        holder.binding.detailsPlayButtonWrapper.setOnClickListener {
            // While disabled, a click does nothing if onStartBtnClick is null.
            if (isDisabled) {
                onStartBtnClick?.invoke()
            } else {
                onItemCLick(languageCode)
            }
        }
    }
}

/*
 * Drives a search list that shows either plain text suggestions or result rows, never both at
 * once. layoutViewType, set through setViewType, decides which list getItemCount measures and
 * which view type getItemViewType reports, and onCreateViewHolder inflates the matching layout.
 * Each update method swaps one list and redraws everything with notifyDataSetChanged. Result rows
 * load an image through the supplied Glide request manager and fill a title. When showBottomNav is
 * on, the last result row is also padded by bottomNavPadding.
 */
package com.garrilin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.garrilin.databinding.SearchResultsLayoutBinding
import com.garrilin.databinding.SearchSuggestionsLayoutBinding
import com.garrilin.models.search.SearchResult

class SearchAdapter(
    private var suggestions: List<String>?,
    private var results: List<SearchResult>?,
    val glide: RequestManager,
    private val suggestionOnClick: ((suggestion: String) -> Unit)?,
    private val resultOnClick: ((result: SearchResult) -> Unit)?,
    var showBottomNav: Boolean,
    val bottomNavPadding: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 0 selects suggestions, and getItemViewType treats any other value as results; getItemCount
     * returns 0 for values other than 0 and 1.
     */
    private var layoutViewType = 0

    inner class ViewHolderResults(val binding: SearchResultsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class ViewHolderSuggestions(val binding: SearchSuggestionsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        /**
         * View type 0 builds a suggestion row; any other type builds a result row.
         */
        return if (viewType == 0) {
            val binding =
                SearchSuggestionsLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ViewHolderSuggestions(binding)
        } else {
            val binding =
                SearchResultsLayoutBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ViewHolderResults(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ViewHolderSuggestions) {
            val suggestion = suggestions?.get(position)
            if (!suggestion.isNullOrEmpty()) {
                holder.binding.suggestionTv.text = suggestion
                holder.binding.suggestionTv.setOnClickListener {
                    // The text is read back from the view when tapped rather than captured from
                    // suggestion.
                    suggestionOnClick?.invoke(holder.binding.suggestionTv.text.toString())
                }
            }
        } else if (holder is ViewHolderResults) {
            val result = results?.get(position)
            if (result != null) {
                if (showBottomNav) {
                    // Example: with five results only position 4 gets the bottom padding, so the
                    // last row can scroll clear of the bottom navigation; every other row is reset
                    // to zero because holders are reused.
                    if (!results.isNullOrEmpty() && position == results!!.size - 1) {
                        holder.binding.searchResult.setPadding(0, 0, 0, bottomNavPadding)
                    }else{
                        holder.binding.searchResult.setPadding(0, 0, 0, 0)
                    }
                }else{
                    holder.binding.searchResult.setPadding(0, 0, 0, 0)
                }
                // A single contentImage wins over the first entry of contentImages; if both are
                // missing, the image view keeps whatever it already showed.
                if (!result.contentImage.isNullOrEmpty()) {
                    glide.load(result.contentImage).into(holder.binding.searchImage)
                } else if (!result.contentImages.isNullOrEmpty()) {
                    glide.load(result.contentImages[0].value).into(holder.binding.searchImage)
                }

                // The title follows the same order: contentName first, else the first contentNames
                // value.
                if (!result.contentName.isNullOrEmpty()) {
                    holder.binding.searchTitle.text = result.contentName
                } else if (!result.contentNames.isNullOrEmpty()) {
                    holder.binding.searchTitle.text = result.contentNames[0].value
                }

                holder.binding.searchResult.setOnClickListener {
                    resultOnClick?.invoke(result)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Example: with layoutViewType 1 and results null, the count is 0, so no rows are bound.
        return if (layoutViewType == 0 && suggestions != null)
            suggestions!!.size
        else if (layoutViewType == 1 && results != null)
            results!!.size
        else 0
    }

    fun updateSuggestionsList(newList: List<String>) {
        suggestions = newList
        notifyDataSetChanged()
    }

    fun updateResultsList(newList: List<SearchResult>) {
        results = newList
        notifyDataSetChanged()
    }

    /**
     * Callers switch between suggestions and results here; the full refresh lets every row be
     * recreated with the new view type.
     */
    fun setViewType(viewType: Int) {
        this.layoutViewType = viewType
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (layoutViewType == 0) {
            0
        } else 1
    }
}

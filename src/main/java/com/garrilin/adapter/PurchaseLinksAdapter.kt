/*
 * Shows a list of purchase links as text rows and hands a tapped link's name to the caller. Each
 * row is inflated from a view binding. On bind it gets the primary text colour and the link's
 * name, and its click listener passes that name to itemLinkClicked.
 */
package com.garrilin.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.R
import com.garrilin.databinding.PurchaseLinkItemBinding
import com.garrilin.models.PurchaseLink

class PurchaseLinksAdapter(
    private val context: Context,
    private val purchaseLinks: List<PurchaseLink>,
    private val itemLinkClicked: (String) -> Unit,
) : RecyclerView.Adapter<PurchaseLinksAdapter.ViewHolder>() {

    /**
     * Keeps only the text view from the binding, so onBindViewHolder can reach it directly.
     */
    class ViewHolder(itemBinding: PurchaseLinkItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val tvPurchaseLink: TextView = itemBinding.tvPurchaseLink
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
            PurchaseLinkItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    override fun getItemCount(): Int = purchaseLinks.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.let {
            // The colour is set on every bind, so a recycled row always gets it again.
            it.tvPurchaseLink.setTextColor(ContextCompat.getColor(context, R.color.primary_text_color))
            it.tvPurchaseLink.text = purchaseLinks[position].name
            it.tvPurchaseLink.setOnClickListener {
                // A row whose name is null or empty ignores taps; otherwise the non-null name is
                // passed on.
                if (!purchaseLinks[position].name.isNullOrEmpty()) {
                    itemLinkClicked.invoke(purchaseLinks[position].name!!)
                }
            }
        }
    }

}

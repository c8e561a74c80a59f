/*
 * Lists subscription plans as checkable cards and reports the chosen one through planOnClick. Each
 * bind sets title, description, price and ribbon from store data or the plan's own fields.
 * Selection is one shared index, selectedPosition. A checkbox click updates it and rebinds every
 * row, and setSelectedPlan then checks and recolors the matching card and unchecks the rest.
 */
package com.garrilin.adapter.subscription

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garrilin.R
import com.garrilin.databinding.PlansItemsLayoutBinding
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.utils.CurrencyUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.StringUtil

import java.util.Locale

class PlansAdapter(
    private val viablePlans: List<PlansInfoSimplified>,
    val planOnClick: (PlansInfoSimplified) -> Unit,
    val context: Context
) :
    RecyclerView.Adapter<PlansAdapter.ViewHolder>() {

    private val TAG = "PlansAdapter"

    /**
     * Index of the single checked plan, or -1 for none; set only by the checkbox listener and read
     * by setSelectedPlan on every bind.
     */
    private var selectedPosition = -1

    inner class ViewHolder(val binding: PlansItemsLayoutBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            PlansItemsLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val plan = viablePlans[position]


        setOnClick(holder)

        setTitle(plan, holder)

        setDesc(plan, holder)

        setPrice(plan, holder)

        setPlanCheck(plan, holder, position)

        setRibbonText(plan, holder)

        Logger.log(TAG, " ${plan.storeTitle}, ${plan.storeDesc}, ${plan.storePriceAndCurrency}")
    }

    override fun getItemCount() = viablePlans.size

    private fun setOnClick(holder: ViewHolder) {
        // Tapping anywhere on the card goes through the checkbox's own click, so both paths toggle
        // it and share one listener.
        holder.binding.itemShopWrapper.setOnClickListener {
            holder.binding.plansItemCheck.performClick()
        }
    }

    private fun setPlanCheck(plan: PlansInfoSimplified, holder: ViewHolder, position: Int) {
        setSelectedPlan(plan, holder, position)

        holder.binding.plansItemCheck.setOnClickListener {
            // The checkbox has already toggled when this runs, so isChecked is the new state:
            // checking selects this row, unchecking clears the selection.
            if (holder.binding.plansItemCheck.isChecked) {
                selectedPosition = position
                setSelectedPlan(plan, holder, position)
            } else {
                selectedPosition = -1
            }
            // Rebinding all rows is what unchecks and recolors the previously selected card.
            notifyDataSetChanged()
        }
    }

    private fun setSelectedPlan(plan: PlansInfoSimplified, holder: ViewHolder, position: Int) {
        // Both backgrounds must be GradientDrawable shapes; any other drawable type makes these
        // casts throw.
        val layerDrawable = holder.binding.itemShopWrapper.background as GradientDrawable
        val ribbonBg = holder.binding.plansItemsRibbonTv.background as GradientDrawable

        if (position == selectedPosition) {
            holder.binding.plansItemCheck.isChecked = true
            setFocus(layerDrawable)
            setBg(ribbonBg)
            // This fires on every bind of the selected row, not only on the tap, so the callback
            // can run again whenever the row is rebound.
            planOnClick(plan)
        } else {
            holder.binding.plansItemCheck.isChecked = false
            clearFocus(layerDrawable)
            clearBg(ribbonBg)
        }
    }

    private fun setFocus(drawable: Drawable) {
        if (drawable is GradientDrawable) {
            drawable.setColor(context.getColor(R.color.plan_clicked_bg_color))
            drawable.setStroke(10, context.getColor(R.color.secondary))
        }
    }

    private fun clearFocus(drawable: Drawable) {
        if (drawable is GradientDrawable) {
            drawable.setColor(context.getColor(R.color.plan_bg_color))
            drawable.setStroke(10, context.getColor(R.color.plan_outline_2))
        }
    }

    private fun setBg(drawable: Drawable) {
        if (drawable is GradientDrawable) {
            drawable.setColor(context.getColor(R.color.plan_button_text_color))
        }
    }

    private fun clearBg(drawable: Drawable) {
        if (drawable is GradientDrawable) {
            drawable.setColor(context.getColor(R.color.plan_outline_2))
        }
    }

    private fun setTitle(plan: PlansInfoSimplified, holder: ViewHolder) {
        // Prefers the store title and falls back to the package plan name; if both are empty the
        // view keeps its previous text.
        if (plan.storeTitle.isNullOrEmpty()) {
            if (!plan.getPackagePlanInfos()?.name.isNullOrEmpty()) {
                holder.binding.plansItemTitle.text = plan.getPackagePlanInfos()!!.name
            }
        } else {
            holder.binding.plansItemTitle.text = plan.storeTitle
        }
    }

    private fun setDesc(plan: PlansInfoSimplified, holder: ViewHolder) {
        // Opposite order to setTitle: the package plan description, passed through
        // StringUtil.formatString, wins over the store description.
        if (plan.getPackagePlanInfos()?.description.isNullOrEmpty()) {
            if (!plan.storeDesc.isNullOrEmpty()) {
                holder.binding.plansItemDesc.text = plan.storeDesc
            }
        } else {
            holder.binding.plansItemDesc.text =
                plan.getPackagePlanInfos()!!.description?.let {
                    StringUtil.formatString(
                        it
                    )
                }
        }
    }

    private fun setPrice(plan: PlansInfoSimplified, holder: ViewHolder) {
        // Store pricing is used only when the pair exists and both parts are non-empty; otherwise
        // the plan's own currency and price fields are used.
        if (plan.storePriceAndCurrency == null || plan.storePriceAndCurrency!!.first.isNullOrEmpty()
            || plan.storePriceAndCurrency!!.second.isNullOrEmpty()
        ) {
            Logger.log(TAG, "setting plan price from admin for plan ${plan.googleInAppProductId}")

            // A null or empty currency becomes an empty string, so the price gets no currency
            // prefix.
            var currency = plan.currency?.let { currencyTemp ->
                if (currencyTemp.isEmpty()) {
                    ""
                } else {
                    currencyTemp.uppercase(Locale.ROOT)
                }
            } ?: kotlin.run {
                ""
            }

            if (currency.isNotEmpty()) {
                // A non-empty code, uppercased above, is lowercased here before
                // CurrencyUtil.convertCurrency maps it.
                currency = CurrencyUtil.convertCurrency(currency.lowercase(Locale.getDefault()))
            }

            // This path needs plan.price to be non-null, or the !! throws.
            val price = currency + CurrencyUtil.convertPrice(plan.price!!)

            holder.binding.plansItemPrice.text = price
        } else {
            Logger.log(TAG, "setting plan price from store for item ${plan.googleInAppProductId}")
            // The pair's second element is written directly before its first, with nothing between
            // them.
            val price =
                "${plan.storePriceAndCurrency!!.second}${plan.storePriceAndCurrency!!.first}"

            holder.binding.plansItemPrice.text = price
        }
    }

    private fun setRibbonText(plan: PlansInfoSimplified, holder: ViewHolder) {
        // A missing or empty discount tag hides the ribbon; otherwise the tag is shown as its
        // text.
        if (plan.getPackagePlanInfos()?.discountTagWeb.isNullOrEmpty()) {
            holder.binding.plansItemsRibbonTv.visibility = View.GONE
        } else {
            holder.binding.plansItemsRibbonTv.text = plan.getPackagePlanInfos()?.discountTagWeb
        }
    }
}

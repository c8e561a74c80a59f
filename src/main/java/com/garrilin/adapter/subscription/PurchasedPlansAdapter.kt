/*
 * Fills one RecyclerView row per purchased plan, setting its title, description, price, cancel
 * area, expiration date and ribbon. onBindViewHolder calls a fixed series of private setters, each
 * reading one PlansInfoSimplified and writing part of the row's view binding. Store values win
 * over package or admin values for title and price, while the description prefers the package plan
 * info. Cancellation is routed by platform to one of two host callbacks: the Android one takes no
 * argument, the web one gets the plan id. Labels come from AppController.stringsMap.
 */
package com.garrilin.adapter.subscription

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.application.AppController
import com.garrilin.databinding.PurchasedPlansLayoutBinding
import com.garrilin.models.subscription.PlansInfo
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.utils.CurrencyUtil
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.StringUtil
import java.util.Locale

/**
 * purchasedPlans is only read here, by position; the host owns both cancel callbacks and decides
 * what a cancel click does.
 */
class PurchasedPlansAdapter(private val purchasedPlans: List<PlansInfoSimplified>, val onAndroidPlanCancelClick: () -> Unit, val onWebPlanCancelClick: (String) -> Unit, val context: Context) : RecyclerView.Adapter<PurchasedPlansAdapter.ViewHolder>() {

    private val TAG = PurchasedPlansAdapter::class.java.simpleName

    inner class ViewHolder(val binding: PurchasedPlansLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = PurchasedPlansLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position indexes the list directly, so it must stay below getItemCount.
        val plan = purchasedPlans[position]

        setTitle(plan, holder)
        setDesc(plan, holder)
        setPlanPrice(holder, plan)
        setPlanUnsubscribe(holder, plan)
        setExpirationDate(holder, plan)
        setRibbonText(plan, holder)

    }

    override fun getItemCount(): Int {
        return purchasedPlans.size
    }

    /**
     * storeTitle comes first and the package plan name is the fallback; if both are empty the
     * title view is not written.
     */
    private fun setTitle(plan: PlansInfoSimplified, holder: ViewHolder) {
        if (!plan.storeTitle.isNullOrEmpty()) {
            holder.binding.purchasedPlansItemTitle.text = plan.storeTitle
        } else if (!plan.getPackagePlanInfos()?.name.isNullOrEmpty()) {
            holder.binding.purchasedPlansItemTitle.text = plan.getPackagePlanInfos()!!.name
        }
    }

    /**
     * The priority is the reverse of setTitle: the package description, passed through
     * StringUtil.formatString, beats storeDesc.
     */
    private fun setDesc(plan: PlansInfoSimplified, holder: ViewHolder) {
        if (!plan.getPackagePlanInfos()?.description.isNullOrEmpty()) {
            holder.binding.purchasedPlansItemDescription.text = plan.getPackagePlanInfos()!!.description?.let { StringUtil.formatString(it) }
        } else if (!plan.storeDesc.isNullOrEmpty()) {
            holder.binding.purchasedPlansItemDescription.text = plan.storeDesc
        }
    }

    private fun setPlanPrice(holder: ViewHolder, plan: PlansInfoSimplified) {
        // The store price is used only when both price and currency are present
        val priceAndCurrency = if (plan.storePriceAndCurrency != null && (plan.storePriceAndCurrency!!.first.isNullOrEmpty() || plan.storePriceAndCurrency!!.second.isNullOrEmpty())) {
            null
        } else {
            plan.storePriceAndCurrency
        }

        // priceAndCurrency is also null when the plan has no store pair at all, so both cases use
        // the admin price.
        if (priceAndCurrency != null) {
            Logger.log(TAG, "setting plan price from store for item ${plan.googleInAppProductId}")
            // The second element is the prefix and the first is the amount, so ("4.99", "$") shows
            // "$4.99".
            holder.binding.purchasedPlansItemPrice.text = "" + priceAndCurrency.second + priceAndCurrency.first
        } else {
            Logger.log(TAG, "setting plan price from admin for plan ${plan.googleInAppProductId}")
            // A null or empty admin currency gives an empty symbol, so only the converted price is
            // shown.
            val currency = if (!plan.currency.isNullOrEmpty()) {
                plan.currency!!.uppercase(Locale.ROOT)
            } else {
                ""
            }
            val currencySymbol = if (currency.isNotEmpty()) {
                CurrencyUtil.convertCurrency(currency.lowercase(Locale.getDefault()))
            } else {
                currency
            }

            // plan.price must be non-null whenever the store pair is missing or incomplete.
            holder.binding.purchasedPlansItemPrice.text = "" + currencySymbol + (CurrencyUtil.convertPrice(plan.price!!))
        }
    }

    private fun setExpirationDate(holder: ViewHolder, plan: PlansInfoSimplified) {
        // A value of 0 means no expiration date, and the row's expiration text is left as it is.
        if (plan.expiration_date != 0L) {
            val expirationDate = DateTimeUtil.parseStartTimeyyyyMMddHHmmAMPM(plan.expiration_date)
            // The label is joined straight to the date, so any space must be part of the
            // "expires_at" string.
            val formattedExpirationDate = AppController.stringsMap["expires_at"].toString() + expirationDate
            holder.binding.purchasedPlansItemExpiration.text = formattedExpirationDate
        }
    }

    /**
     * There are three states: cancellable shows the cancel texts and sets a listener, already
     * canceled shows a message and hides the button, and anything else hides the whole wrapper.
     */
    private fun setPlanUnsubscribe(holder: ViewHolder, plan: PlansInfoSimplified) {
        if (shouldShowCancelOption(plan)) {
            setText(holder)
            // Other platforms still get the cancel texts but no click listener.
            when (plan.platform) {
                "in_app_purchase_android" -> handleInAppCancellation(holder, plan)
                "tilopay_purchase", "stripe_purchase", "braintree_purchase" -> handleWebCancellation(holder, plan)
            }
        } else if (plan.purchasedByUser && plan.cancelingDate != null && plan.cancelingDate != 0L) {
            holder.binding.purchasedItemCancelWrapper.visibility = View.VISIBLE
            holder.binding.purchasedItemCancelTxt.text = AppController.stringsMap["plan_already_canceled"]
            holder.binding.purchasedItemCancelBtn.visibility = View.GONE
        } else
            holder.binding.purchasedItemCancelWrapper.visibility = View.GONE

    }

    /**
     * && binds tighter than ||, so the last term is "cancelingDate is non-null and non-zero". A
     * user-bought "subscription" on "stripe_purchase" with a null cancelingDate returns true.
     */
    private fun shouldShowCancelOption(plan: PlansInfoSimplified): Boolean {
        return !(!plan.purchasedByUser || plan.paymentType != "subscription" || plan.platform.isNullOrEmpty() || plan.cancelingDate != null && plan.cancelingDate != 0L)
    }

    private fun handleInAppCancellation(holder: ViewHolder, plan: PlansInfoSimplified) {
        // Without a Google product id, no listener is attached.
        if (!plan.googleInAppProductId.isNullOrEmpty())
            holder.binding.purchasedItemCancelBtn.setOnClickListener {
                onAndroidPlanCancelClick()
            }
    }

    private fun handleWebCancellation(holder: ViewHolder, plan: PlansInfoSimplified) {
        // id is copied to a local so the lambda captures a non-null String.
        val id = plan.id
        if (id != null)
            holder.binding.purchasedItemCancelBtn.setOnClickListener {
                onWebPlanCancelClick(id)
            }
    }

    private fun setText(holder: ViewHolder) {
        holder.binding.purchasedItemCancelTxt.text = AppController.stringsMap["cancel_subscription"]
        holder.binding.purchasedItemCancelBtn.text = AppController.stringsMap["cancel"]
    }

    /**
     * The ribbon shows the package plan's discountTagWeb and is hidden when that tag is missing or
     * empty.
     */
    private fun setRibbonText(plan: PlansInfoSimplified, holder: ViewHolder) {
        if (!plan.getPackagePlanInfos()?.discountTagWeb.isNullOrEmpty()) {
            holder.binding.purchasedPlansItemsTv1.text = plan.getPackagePlanInfos()?.discountTagWeb
        } else
            holder.binding.purchasedPlansItemsTv1.visibility = View.GONE
    }

}

/*
 * A FrameLayout that shows a subscription prompt only after populate is called: it inflates its
 * layout into itself, fills the label and button text from AppController.stringsMap, tints the
 * button with applyDefaultResellerColor using ResellerRepository.cachedBasicReseller, and opens
 * SubscriptionActivity when the button is tapped. None of the constructors inflate anything, so
 * the view stays empty until populate runs.
 */
package com.garrilin.ui.views

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.garrilin.application.AppController
import com.garrilin.databinding.ShopViewLayoutBinding
import com.garrilin.repositories.ResellerRepository
import com.garrilin.ui.activity.SubscriptionActivity
import com.garrilin.utils.applyDefaultResellerColor

class ShopView : FrameLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The context passed in, not the view's own, is used both to inflate the layout and to start
     * SubscriptionActivity.
     */
    fun populate(context: Context) {
        val binding = ShopViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        binding.subscriptionTv.text = AppController.stringsMap["unlimited_access_content"]
        binding.subscriptionButton.text = AppController.stringsMap["view_plans"]
        applyDefaultResellerColor(binding.subscriptionButton, ResellerRepository.cachedBasicReseller)
        binding.subscriptionButton.setOnClickListener {
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
        }
    }
}

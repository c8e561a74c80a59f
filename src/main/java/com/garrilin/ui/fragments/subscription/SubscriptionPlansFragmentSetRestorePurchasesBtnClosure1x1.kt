/*
 * Handles the result of a restore-purchases check for SubscriptionPlansFragment: logs it, then
 * either applies the restored purchases or shows the no-purchases dialog.
 */
package com.garrilin.ui.fragments.subscription

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.garrilin.utils.Logger

internal class SubscriptionPlansFragmentSetRestorePurchasesBtnClosure1x1(private val fragment: SubscriptionPlansFragment) :
    (Boolean, List<Pair<ProductDetails, Purchase>>?) -> Unit {
    override fun invoke(restored: Boolean, purchases: List<Pair<ProductDetails, Purchase>>?) {
        Logger.log(fragment.TAG, "checkPurchasesForRestore callback - Restored: $restored, Purchases: $purchases")
        // Both conditions are required. For example, restored true with an empty or null list
        // still shows the dialog.
        if (restored && !purchases.isNullOrEmpty()) {
            fragment.handleRestoredPurchases(purchases)
        } else {
            Logger.log(fragment.TAG, "No purchases restored or restored flag is false")
            fragment.showNoPurchasesRestoredDialog()
        }
    }
}

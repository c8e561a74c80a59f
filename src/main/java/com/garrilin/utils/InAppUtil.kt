/*
 * Holds fixed label strings for billing events and turns a Play Billing response code into a short
 * readable label. The constants are plain text with no behaviour of their own.
 * getBillingStateAsString matches the code against the BillingResponseCode values it lists and
 * returns one phrase for each.
 */
package com.garrilin.utils

import com.android.billingclient.api.BillingClient

object InAppUtil {

    /**
     * Label strings for the outcome of each billing step. Success and error labels come in pairs;
     * the last two name a flow update and a flow launch.
     */
    const val ACKNOWLEDGE_PURCHASE_SUCCESS = "AcknowledgePurchase Success"
    const val ACKNOWLEDGE_PURCHASE_ERROR = "AcknowledgePurchase Error"
    const val RESTORE_SUCCESS = "InAppPurchasePlanAndroid Restore Success"
    const val RESTORE_ERROR = "InAppPurchasePlanAndroid Restore Error"
    const val RESTORE_AUTO_SUCCESS = "InAppPurchasePlanAndroid Restore(Auto) Success"
    const val RESTORE_AUTO_ERROR = "InAppPurchasePlanAndroid Restore(Auto) Error"
    const val INAPP_PURCHASE_ITEM_SUCCESS = "InAppPurchaseItemAndroid Success"
    const val INAPP_PURCHASE_ITEM_ERROR = "InAppPurchaseItemAndroid Error"
    const val INAPP_PURCHASE_PLAN_SUCCESS = "InAppPurchasePlanAndroid Success"
    const val INAPP_PURCHASE_PLAN_ERROR = "InAppPurchasePlanAndroid Error"
    const val CONSUME_PURCHASE_SUCCESS = "ConsumePurchase Success"
    const val CONSUME_PURCHASE_ERROR = "ConsumePurchase ERROR"
    const val BILLING_FLOW_UPDATE = "BillingFlowUpdate"
    const val LAUNCHED_BILLING = "LaunchedBillingFlow"

    /**
     * Each branch compares against a library constant, so the mapping follows the library's
     * values. For example, passing BillingResponseCode.USER_CANCELED returns "User Cancelled". Any
     * code not listed here, including codes this list does not cover, falls through to "Unknown
     * State" rather than throwing.
     */
    fun getBillingStateAsString(code: Int): String {
        return when (code) {
            BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> "Feature Not Supported"
            BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> "Timeout"
            BillingClient.BillingResponseCode.OK -> "Success"
            BillingClient.BillingResponseCode.USER_CANCELED -> "User Cancelled"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "Service Unavailable"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "Billing Unavailable"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "Item Unavailable"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "Developer error"
            BillingClient.BillingResponseCode.ERROR -> "Error"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "Item Already Owned"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "Item Not Owned"
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> "Service Disconnected"
            else -> "Unknown State" }
    }
}

/*
 * Wraps one Google Play BillingClient for the app: connecting, launching purchases, consuming and
 * acknowledging them, and querying product details and owned purchases. Callers get the shared
 * instance, call initializeBillingClient, then startConnection, before other calls can reach Play.
 * Purchase updates, consume results and acknowledge results go to the single registered
 * PurchaseUpdateListener. Queries and the restore check report through the lambdas passed to them.
 * The restore path runs through checkPurchasesForRestore, processPurchases, handlePurchase and
 * queryProductDetails. Each step passes its outcome to the next through callbacks.
 */
package com.garrilin.manager

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.garrilin.models.PurchaseResult
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingClientManager private constructor() {

    private var billingClient: BillingClient?= null
    /**
     * Cached connection flag, separate from billingClient.isReady; only startConnection reads it,
     * onBillingSetupFinished sets it and a disconnect or endConnection clears it.
     */
    private var isBillingClientReady: Boolean = false
    /**
     * One listener at a time; a new call to setPurchaseUpdateListener replaces it, and null
     * detaches it so updates are dropped.
     */
    private var purchaseUpdateListener: PurchaseUpdateListener?= null
    private val TAG = "BillingClientManager"

    /**
     * Receives the asynchronous outcomes of purchases started with launchBillingFlow and of
     * consumePurchase and acknowledgePurchase.
     */
    interface PurchaseUpdateListener {
        fun onPurchaseUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
        fun consumePurchaseResult(consumeResult: ConsumeResult, restore: Boolean)
        fun acknowledgePurchaseResult(billingResult: BillingResult, purchaseResult: PurchaseResult)
    }

    companion object {
        private var mInstance: BillingClientManager? = null

        /**
         * Creates the instance lazily on first call; later calls return the same object, so every
         * caller shares its client, flag and listener.
         */
        fun getInstance(): BillingClientManager {
            if (mInstance == null) {
                mInstance = BillingClientManager()
            }
            return mInstance as BillingClientManager
        }
    }

    /**
     * Builds the client only when none exists, so repeated calls keep the first client until
     * endConnection nulls it.
     */
    fun initializeBillingClient(context: Context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(
                    PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
                )
                .setListener { billingResult: BillingResult, purchases: MutableList<Purchase>? ->
                    purchaseUpdateListener?.onPurchaseUpdated(billingResult, purchases)
                }
                .build()
        }
    }

    /**
     * Requires initializeBillingClient first; with a null client neither onReady nor onError is
     * ever called.
     */
    fun startConnection(onReady: () -> Unit, onError: (BillingResult) -> Unit) {
        // Once connected, later calls skip the connection and run onReady at once on the caller's
        // thread.
        if (isBillingClientReady) {
            onReady()
            return
        }

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Logger.log(TAG, "startConnection billingResult " + billingResult.debugMessage)
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isBillingClientReady = true
                    onReady()
                } else {
                    onError(billingResult)
                }
            }

            // Clearing the flag makes the next startConnection reconnect instead of reporting
            // ready.
            override fun onBillingServiceDisconnected() {
                isBillingClientReady = false
            }
        })
    }

    fun setPurchaseUpdateListener(listener: PurchaseUpdateListener?) {
        this.purchaseUpdateListener = listener
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams) {
        billingClient?.launchBillingFlow(activity, params)
    }

    fun consumePurchase(consumeParams: ConsumeParams, restore: Boolean) {
        // Runs the suspending consume call on the IO dispatcher, so the listener's
        // consumePurchaseResult is called from that background context; with a null client nothing
        // is reported.
        CoroutineScope(Dispatchers.IO).launch {
            val result = billingClient?.consumePurchase(consumeParams)
            result?.let { purchaseUpdateListener?.consumePurchaseResult(it, restore) }
        }
    }

    fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams, purchaseResult: PurchaseResult) {
        // The listener gets the caller's purchaseResult alongside Play's answer so it can match
        // the result to the purchase it came from.
        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult: BillingResult? ->
            purchaseUpdateListener?.acknowledgePurchaseResult(billingResult!!, purchaseResult)
        }
    }

    fun queryAvailableSubscriptions(
        productIds: List<String>,
        onResult: (MutableList<ProductDetails>) -> Unit,
        onError: (BillingResult) -> Unit
    ) {
        // Each id becomes a SUBS product, so for example two ids yield one query listing both
        // subscriptions.
        val subscriptions: List<QueryProductDetailsParams.Product> = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val queryAvailableSubscriptionsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(subscriptions)
            .build()

        billingClient?.queryProductDetailsAsync(queryAvailableSubscriptionsParams) { billingResult, subsProducts ->
            val responseCode = billingResult.responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                onResult(subsProducts)
            } else {
                onError(billingResult)
            }
        }
    }

    /**
     * Reports the matching entry with the whole list. onResult runs once for each entry whose id
     * equals googleProductId. If the query succeeds but no id matches, neither callback runs.
     */
    fun queryAvailableSubscription(
        params: QueryProductDetailsParams,
        googleProductId: String,
        onResult: (BillingResult, MutableList<ProductDetails>, ProductDetails) -> Unit,
        onError: (BillingResult, MutableList<ProductDetails>) -> Unit)
    {
        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                for (productDetails in productDetailsList) {
                    if (productDetails.productId == googleProductId) {
                        onResult(billingResult, productDetailsList, productDetails)
                    }
                }
            } else {
                onError(billingResult, productDetailsList)
            }
        }
    }

    /**
     * Consumes, with restore set to true, each purchased item whose products include
     * googleProductId; pending purchases are skipped. A null id matches nothing, and failed
     * queries report nothing.
     */
    fun queryPurchase(params: QueryPurchasesParams, googleProductId: String?) {
        billingClient?.let { client ->
            client.queryPurchasesAsync(params) { billingResult, purchases ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (purchase in purchases) {
                        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                            purchase.products.contains(googleProductId)
                        ) {
                            val consumeParams = ConsumeParams.newBuilder()
                                .setPurchaseToken(purchase.purchaseToken)
                                .build()
                            consumePurchase(consumeParams, true)
                        }
                    }
                }
            }
        }
    }

    fun queryInAppProduct(productId: String, onResult: (ProductDetails?) -> Unit)
    {
        // Only a non-null client that reports not ready takes this early exit. With a null client
        // the check is false, and the query below is skipped by the safe call without a callback.
        if (billingClient?.isReady == false) {
            Logger.log(TAG, "BillingClient not ready")
            onResult(null)
            return
        }

        val productList = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        billingClient?.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (productDetailsList.isNotEmpty()) {
                    // A single INAPP product was requested, so the first entry is the one asked
                    // for.
                    onResult(productDetailsList.firstOrNull())
                } else {
                    Logger.log(TAG, "No product details found for productId: $productId")
                    onResult(null)
                }
            } else {
                Logger.log(TAG, "Failed to query product details: ${billingResult.debugMessage}")
                onResult(null)
            }
        }
    }

    /**
     * Reports true with product–purchase pairs when at least one owned subscription is purchased
     * and its details load. Every other outcome reports false and null.
     */
    fun checkPurchasesForRestore(
        onResult: (Boolean, List<Pair<ProductDetails, Purchase>>?) -> Unit
    ) {
        // Unlike queryInAppProduct, a null client also fails this check and reports false.
        if (billingClient?.isReady != true) {
            Logger.log(TAG, "Billing client is not ready")
            onResult(false, null)
            return
        }

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()

        billingClient?.queryPurchasesAsync(params) { billingResult, purchasesList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                if (purchasesList.isNotEmpty()) {
                    Logger.log(TAG, "Found ${purchasesList.size} purchases")
                    processPurchases(purchasesList) { success, purchaseResultList ->
                        onResult(success, purchaseResultList)
                    }
                } else {
                    Logger.log(TAG, "No purchases found")
                    onResult(false, null)
                }
            } else {
                Logger.log(TAG, "Failed to query purchases: ${billingResult.debugMessage}")
                onResult(false, null)
            }
        }
    }

    /**
     * Collects the pairs that succeed and calls onResult once, after the last purchase's callback.
     * For example, with three purchases where one is pending, the count reaches 3 with two pairs,
     * so it reports true with both.
     */
    private fun processPurchases(
        purchasesList: List<Purchase>,
        onResult: (Boolean, List<Pair<ProductDetails, Purchase>>?) -> Unit
    ) {
        val purchaseResultList = mutableListOf<Pair<ProductDetails, Purchase>>()
        // Counts completed callbacks, not successes, because failed purchases must also advance
        // toward the final report. With an empty list it never reaches the size, which is why the
        // caller only passes non-empty lists.
        var processedItems = 0

        for (purchase in purchasesList) {
            handlePurchase(purchase) { success, productDetails, p ->
                if (success && productDetails != null && p != null) {
                    purchaseResultList.add(productDetails to p)
                }
                // Report only once every purchase has been handled
                processedItems++
                if (processedItems == purchasesList.size) {
                    if (purchaseResultList.isNotEmpty()) {
                        onResult(true, purchaseResultList)
                    } else {
                        onResult(false, null)
                    }
                }
            }
        }
    }

    private fun handlePurchase(
        purchase: Purchase,
        onResult: (Boolean, ProductDetails?, Purchase?) -> Unit
    ) {
        // Pending and unspecified purchases are counted as failures, so only purchased items can
        // become pairs.
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            Logger.log(TAG, "Handling purchase: ${purchase.orderId}")

            // Acknowledges first when needed and only then loads details; a failed acknowledgement
            // ends this purchase as a failure without querying details.
            if (!purchase.isAcknowledged) {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                billingClient?.acknowledgePurchase(acknowledgeParams) { acknowledgeResult ->
                    if (acknowledgeResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        Logger.log(TAG, "Purchase acknowledged successfully")
                        val productIds = purchase.products
                        queryProductDetails(productIds, purchase, onResult)
                    } else {
                        Logger.log(TAG, "Failed to acknowledge purchase: ${acknowledgeResult.debugMessage}")
                        onResult(false, null, null)
                    }
                }
            } else {
                val productIds = purchase.products
                queryProductDetails(productIds, purchase, onResult)
            }
        } else {
            Logger.log(TAG, "Purchase is not in a valid state: ${purchase.purchaseState}")
            onResult(false, null, null)
        }
    }

    private fun queryProductDetails(
        productIds: List<String>,
        purchase: Purchase,
        onResult: (Boolean, ProductDetails?, Purchase?) -> Unit
    ) {
        // A purchase can list several products; each is queried as a subscription, but only the
        // first returned details entry is paired with the purchase.
        val subscriptions = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(subscriptions)
            .build()

        billingClient?.queryProductDetailsAsync(queryProductDetailsParams) { productDetailsResult, productDetailsList ->
            if (productDetailsResult.responseCode == BillingClient.BillingResponseCode.OK && productDetailsList.isNotEmpty()) {
                val productDetails = productDetailsList.first()
                Logger.log(TAG, "Product details retrieved successfully: ${productDetails.title}")
                onResult(true, productDetails, purchase)
            } else {
                Logger.log(TAG, "Failed to retrieve product details: ${productDetailsResult.debugMessage}")
                onResult(false, null, null)
            }
        }
    }

    /**
     * Clears both the flag and the client, so initializeBillingClient must run again before
     * startConnection can connect.
     */
    fun endConnection() {
        Logger.log(TAG,"ending connection")
        billingClient?.endConnection()
        isBillingClientReady = false
        billingClient = null
    }
}

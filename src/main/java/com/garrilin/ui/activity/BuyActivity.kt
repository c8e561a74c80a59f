/*
 * Runs one Google Play purchase for a single product named in the launching intent. It reads the
 * extras, connects the shared billing manager, fetches the product details and launches the
 * billing flow. Purchase updates come back through the listener callback; they are logged, and
 * each successful or already-owned purchase is sent to the view model to be registered with the
 * server. The view model's LiveData results then trigger acknowledging a subscription or consuming
 * an item, and the manager reports those outcomes through two more listener callbacks. Each
 * outcome sets an activity result code and finishes, while mProcessing blocks the back button in
 * between.
 */
package com.garrilin.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList
import com.garrilin.analytics.kochava.Kochava
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.databinding.ActivityBuyBinding
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.PurchaseInfo
import com.garrilin.models.PurchaseResult
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.InAppUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.BuyViewModel

/**
 * Acts as the billing manager's update listener, but registers itself only once the connection is
 * ready and unregisters in onDestroy, so callbacks reach only a live instance.
 */
class BuyActivity : BaseActivity(), BillingClientManager.PurchaseUpdateListener {

    private val TAG = BuyActivity::class.java.simpleName
    /**
     * Set in startBillingFlow; both Segment helpers dereference it with !!, so they assume the
     * billing flow was already launched.
     */
    private var purchaseData: ProductDetails? = null
    private lateinit var buyViewModel: BuyViewModel
    private var googleProductId: String? = null
    private var itemId: String? = null
    private var name: String? = null
    private var type: String? = null
    private var paymentType: String? = null
    /**
     * True from the launch of the billing flow until an outcome is handled; while true, back
     * presses are ignored.
     */
    private var mProcessing = false
    /**
     * Stays empty unless the stored user has a non-empty id; it is only written into log texts.
     */
    private var userId = ""
    /**
     * The purchase last passed to handlePurchase; the observers read its token with !!, so a
     * LiveData result is expected only after handlePurchase has run.
     */
    private var purchase: Purchase? = null
    /**
     * Captured when the flow starts so that prices can be attached to PurchaseInfo when the update
     * arrives later.
     */
    private var oneTimePurchaseOfferDetails: ProductDetails.OneTimePurchaseOfferDetails? = null
    private var subscriptionOfferDetails: ProductDetails.SubscriptionOfferDetails? = null
    private lateinit var billingClientManager: BillingClientManager
    private lateinit var binding: ActivityBuyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // populateTexts writes into binding, so binding is created before the base class's
        // onCreate runs in case the base class fills texts there.
        binding = ActivityBuyBinding.inflate(layoutInflater)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        buyViewModel = ViewModelProvider(this)[BuyViewModel::class.java]
        // Extras are read before the observers and billing setup because both use itemId,
        // paymentType and googleProductId.
        getIntentExtras(intent)
        setUserId()

        setupViewModels()
        overrideOnBackPressed()
        Logger.log(TAG, "googleProductId $googleProductId")
        // With no storeId no billing client is created; the error dialog then closes the whole
        // task with finishAffinity rather than only this screen.
        googleProductId?.let {
            initializeBillingClient(it)
        } ?: run {
            showServerErrorDialog {
                finishAffinity()
            }
        }
    }


    /**
     * Leaves userId as an empty string when there is no stored user or its id is null or empty.
     */
    private fun setUserId() {
        PreferencesManager.getUser()?.let { user ->
            user.id?.let {
                if (it.isNotEmpty()) {
                    userId = user.id!!
                }
            }
        }
    }

    /**
     * The keys must match those written by createIntent; any missing extra leaves its field null.
     */
    private fun getIntentExtras(intent: Intent) {
        itemId = intent.getStringExtra("dataId")
        type = intent.getStringExtra("datatype")
        name = intent.getStringExtra("name")
        paymentType = intent.getStringExtra("paymentType")
        googleProductId = intent.getStringExtra("storeId")
    }

    /**
     * The listener is registered in onReady before the query runs, so updates from the later
     * billing flow reach onPurchaseUpdated. On a connection error the result is set to
     * RESULT_CANCELED and the screen closes only when the dialog's OK is pressed.
     */
    private fun initializeBillingClient(googleProductId: String) {
        billingClientManager = BillingClientManager.getInstance()
        billingClientManager.initializeBillingClient(this)
        billingClientManager.startConnection(
            onReady = {
                billingClientManager.setPurchaseUpdateListener(this)
                queryPurchases(googleProductId)
            },
            onError = { billingResult ->
                setResult(RESULT_CANCELED)
                showServerErrorDialog { onOkClick() }
                Logger.log(TAG, "Failed to initialize BillingClient: ${billingResult.debugMessage}")
            }
        )
    }

    /**
     * Queries one product whose type follows paymentType. The matched ProductDetails from onResult
     * goes straight to startBillingFlow; the list is only logged.
     */
    private fun queryPurchases(googleProductId: String) {
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(googleProductId)
                            .setProductType(getBuyType())
                            .build()
                    )
                )
                .build()

        billingClientManager.queryAvailableSubscription(
            queryProductDetailsParams,
            googleProductId,
            onResult = { billingResult, productDetailsList, productDetails ->
                Logger.log(TAG, "startBillingFlow${billingResult.responseCode} $productDetailsList")
                startBillingFlow(productDetails)
            },
            onError = { billingResult, productDetailsList ->
                Logger.log(
                    TAG,
                    "RESPONSE CODE AND LIST 2 ${billingResult.responseCode} $productDetailsList"
                )
                setResult(RESULT_CANCELED)
                showServerErrorDialog { onOkClick() }
            }
        )

    }

    fun onOkClick() {
        finish()
    }

    /**
     * Only the exact value "subscription" maps to SUBS. Null, "onetime" or any other text maps to
     * INAPP. For example, "Subscription" with a capital letter is treated as an in-app product.
     */
    private fun getBuyType() =
        if (paymentType == "subscription") BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP

    /**
     * For subscriptions, the first subscription offer supplies the offer token. If there is no
     * offer token, the params are built without one and the one-time offer details are recorded
     * instead. In-app products never get an offer token.
     */
    private fun startBillingFlow(productDetails: ProductDetails) {
        purchaseData = productDetails
        var billingFlowParams: BillingFlowParams? = null
        if (getBuyType() == BillingClient.ProductType.SUBS) {
            subscriptionOfferDetails = productDetails.subscriptionOfferDetails?.get(0)
            subscriptionOfferDetails?.offerToken?.let { offerToken ->
                billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .setOfferToken(offerToken)
                                    .build()
                            )
                        )
                        .build()

            } ?: run {
                oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
                billingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(
                            listOf(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                            )
                        )
                        .build()
            }


        } else {
            billingFlowParams =
                BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                        )
                    )
                    .build()
        }

        // Launch the billing flow
        billingClientManager.launchBillingFlow(this, billingFlowParams!!)
        // Set after the launch, so the back button stays blocked while the Play purchase sheet is
        // shown and until a terminal outcome resets it.
        mProcessing = true
        Logger.log(TAG, "launched billing flow")

        var eventStatus =
            "User $userId launched billing flow for $itemId"
        // logInAppEvent needs a non-null id here, so this assumes the dataId extra was supplied.
        buyViewModel.logInAppEvent("LaunchedBillingFlow", itemId!!, eventStatus)
    }

    // Implement this method to handle purchase updates
    override fun onPurchaseUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Every update is logged before any branching: one event per purchase, or a single event
        // when the purchase list is null.
        Logger.log(TAG, "billingResult responseCode : ${billingResult.responseCode}")

        // Combines the numeric code, its readable name from InAppUtil and the debug message into
        // one string that is reused in each event text.
        val responseCode =
            "${billingResult.responseCode} ${
                InAppUtil.getBillingStateAsString(
                    code = billingResult.responseCode
                )
            } ${billingResult.debugMessage}"
        var eventStatus: String
        if (purchases != null) {
            for (purchase in purchases) {
                eventStatus =
                    "User $userId item/plan $itemId billing status - $responseCode - purchase token: ${purchase.purchaseToken}"
                buyViewModel.logInAppEvent(
                    "BillingFlowUpdate",
                    itemId!!,
                    eventStatus
                )
            }
        } else {
            eventStatus = "User $userId item/plan $itemId billing status - $responseCode"
            buyViewModel.logInAppEvent("BillingFlowUpdate", itemId!!, eventStatus)
        }


        // Check if the purchase is successful
        if (billingResult.responseCode == BillingResponseCode.OK && purchases != null) {

            // Each purchase is registered with the server, priced from the offer that was captured
            // when the flow launched.
            for (purchase in purchases) {

                // Subscriptions take the price from the first pricing phase of the chosen offer.
                // Prices are in micros, so 4990000 means 4.99 in the currency shown; a missing
                // offer gives a null price and an empty currency.
                if (getBuyType() == BillingClient.ProductType.SUBS) {
                    handlePurchase(
                        PurchaseInfo(
                            purchase,
                            priceInMicro = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceAmountMicros,
                            currency = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceCurrencyCode
                                ?: "",
                            adminItemName = name ?: ""
                        )
                    )
                } else {
                    handlePurchase(
                        PurchaseInfo(
                            purchase,
                            priceInMicro = oneTimePurchaseOfferDetails?.priceAmountMicros,
                            currency = oneTimePurchaseOfferDetails?.priceCurrencyCode
                                ?: "",
                            adminItemName = name ?: ""
                        )
                    )
                }

            }
        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED && purchases != null) {
            // An already-owned result that carries purchases is handled exactly like OK, so an
            // owned item is registered with the server again.
            for (purchase in purchases) {
                if (getBuyType() == BillingClient.ProductType.SUBS) {
                    handlePurchase(
                        PurchaseInfo(
                            purchase,
                            priceInMicro = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceAmountMicros,
                            currency = subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(
                                0
                            )?.priceCurrencyCode
                                ?: "",
                            adminItemName = name ?: ""
                        )
                    )
                } else {
                    handlePurchase(
                        PurchaseInfo(
                            purchase,
                            priceInMicro = oneTimePurchaseOfferDetails?.priceAmountMicros,
                            currency = oneTimePurchaseOfferDetails?.priceCurrencyCode
                                ?: "",
                            adminItemName = name ?: ""
                        )
                    )
                }

            }


        } else if (billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Without a purchase list, only in-app products trigger a query for owned INAPP
            // purchases through the manager; for subscriptions this branch takes no further step.
            if (getBuyType() == BillingClient.ProductType.INAPP) {
                val params = QueryPurchasesParams
                    .newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP).build();

                billingClientManager.queryPurchase(params, googleProductId)
            }

        } else if (billingResult.responseCode == BillingResponseCode.USER_CANCELED) {
            //User cancelled
            mProcessing = false
            // Code 6 marks a user cancel, distinct from RESULT_CANCELED, which the other failure
            // paths use.
            setResult(6)
            finish()

        } else {
            // sendSegmentBuyError reads purchaseData, which is set by the time any update can
            // arrive because updates follow the launch.
            mProcessing = false
            sendSegmentBuyError(billingResult.debugMessage)
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    /**
     * The field copy is kept so the observers and the consume and acknowledge callbacks can read
     * the purchase token later. A type of "package_plan" goes to the plan endpoint; any other
     * type, null included, goes to the item endpoint.
     */
    private fun handlePurchase(purchaseInfo: PurchaseInfo) {
        purchase = purchaseInfo.purchase
        val purchase = purchaseInfo.purchase
        if (type == "package_plan") {
            buyViewModel.inAppPurchasePlan(
                itemId = itemId!!,
                deviceId = PreferencesManager.getDeviceId().orEmpty(),
                deviceType = DeviceUtil.getDeviceKind(this),
                packageName = purchase.packageName,
                googleProductId = googleProductId!!,
                purchaseInfo = purchaseInfo,
                false
            )
        } else {
            buyViewModel.inAppPurchaseVod(
                itemId = itemId!!,
                deviceId = PreferencesManager.getDeviceId().orEmpty(),
                deviceType = DeviceUtil.getDeviceKind(this),
                packageName = purchase.packageName,
                googleProductId = googleProductId!!,
                purchaseInfo = purchaseInfo
            )
        }
    }

    /**
     * Both observers are tied to this activity's lifecycle. A non-null services value means the
     * server accepted the purchase; otherwise errorMessage is checked.
     */
    private fun setupViewModels() {
        buyViewModel.purchasePlan.observe(this) { purchaseResult ->

            purchaseResult?.let { result ->
                result.services?.let {

                    val eventStatus =
                        "User $userId purchase plan $itemId - purchase token: ${purchase!!.purchaseToken}"
                    buyViewModel.logInAppEvent(
                        "InAppPurchasePlanAndroid Success",
                        itemId!!,
                        eventStatus
                    )
                    // Subscriptions are acknowledged and "onetime" plans are consumed. Any other
                    // paymentType gets neither step, so no result is set and the screen stays
                    // open.
                    if (paymentType == "subscription") {
                        acknowledgePurchase(result)
                    } else if (paymentType == "onetime") {
                        purchase?.let { consume(it) }
                    }
                } ?: run {
                    // If the result has neither services nor an error message, nothing happens and
                    // the screen stays open.
                    result.errorMessage?.let {
                        val eventStatus =
                            "Error - user ${userId}could not purchase plan$itemId because of error ($it) - purchase token: ${purchase!!.purchaseToken}"
                        buyViewModel.logInAppEvent(
                            "InAppPurchasePlanAndroid Error",
                            itemId!!,
                            eventStatus
                        )
                        sendSegmentBuyError(result.errorMessage)
                        setResult(RESULT_CANCELED)
                        showServerErrorDialog { onOkClick() }
                    }
                }
            }
        }

        // Item purchases are always consumed on success, whatever paymentType says.
        buyViewModel.purchaseVod.observe(this) { purchaseResult ->
            purchaseResult?.let { result ->
                if (result.services != null) {
                    val eventStatus =
                        "User $userId purchase item $itemId - purchase token: ${purchase!!.purchaseToken}"
                    buyViewModel.logInAppEvent(
                        "InAppPurchaseItemAndroid Success",
                        itemId!!,
                        eventStatus
                    )
                    purchase?.let { purchase ->
                        consume(purchase)
                    }
                } else {
                    result.errorMessage?.let {
                        val eventStatus =
                            "Error - user ${userId}could not purchase $itemId because of error ($it) - purchase token: ${purchase!!.purchaseToken}"
                        buyViewModel.logInAppEvent(
                            "InAppPurchaseItemAndroid Error",
                            itemId!!,
                            eventStatus
                        )
                        sendSegmentBuyError(result.errorMessage)
                        setResult(RESULT_CANCELED)
                        showServerErrorDialog { onOkClick() }
                    }
                }
            }
        }
    }

    /**
     * The restore flag goes through the manager and returns unchanged in consumePurchaseResult,
     * where it chooses between the normal and refund endings.
     */
    private fun consume(purchase: Purchase, restore: Boolean = false) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        billingClientManager.consumePurchase(consumeParams, restore)
    }

    /**
     * On success without restore, the activity finishes with result 1. With restore, it sets
     * result 5 and waits for the refund dialog's OK. On failure, it logs the error, reports it to
     * Segment and shows dialogs whose OK finishes the screen.
     */
    override fun consumePurchaseResult(consumeResult: ConsumeResult, restore: Boolean) {
        val responseCode = consumeResult.billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {
            if (!restore) {
                val information =
                    "InAppBilling consumed purchase by user $userId of item $itemId- purchase token: ${purchase?.purchaseToken}"

                buyViewModel.logInAppEvent(
                    "ConsumePurchase Success",
                    itemId!!,
                    information
                )
                mProcessing = false
                sendSegmentBuySuccess()
                setResult(1)
                finish()
            } else {
                mProcessing = false
                setResult(5)
                showCustomDialog(
                    AppController.stringsMap["refund_in_progress"],
                    button_one_click = { onOkClick() })
            }
        } else {
            val error =
                "${consumeResult.billingResult.responseCode} ${consumeResult.billingResult.debugMessage}"
            val information =
                "Error InAppBilling could not consume purchase by user $userId of item $itemId because of error ($error) - purchase token: ${purchase?.purchaseToken}"
            mProcessing = false
            buyViewModel.logInAppEvent(
                "ConsumePurchase ERROR",
                itemId!!,
                information
            )
            showCustomDialog(
                AppController.stringsMap["something_went_wrong_refund"],
                button_one_click = { onOkClick() })
            sendSegmentBuyError(consumeResult.billingResult.debugMessage)
            setResult(RESULT_CANCELED)
            showServerErrorDialog { onOkClick() }

        }

    }

    /**
     * Only purchases in the PURCHASED state are handled; a pending purchase does nothing here. An
     * already acknowledged purchase skips the manager call and ends with success at once.
     * Otherwise the outcome arrives in acknowledgePurchaseResult.
     */
    private fun acknowledgePurchase(purchaseResult: PurchaseResult) {

        val purchase = purchaseResult.purchaseInfo!!.purchase
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClientManager.acknowledgePurchase(acknowledgePurchaseParams, purchaseResult)

            } else {
                Kochava.sendSubscribeEvent(purchaseResult.purchaseInfo)
                sendSegmentBuySuccess()
                mProcessing = false
                setResult(1)
                finish()
            }

        }


    }

    /**
     * On OK, the subscribe event is sent to Kochava only when purchaseInfo is present, and the
     * activity finishes with result 1. On failure, the result is RESULT_CANCELED and the screen
     * closes from the refund dialog's OK.
     */
    override fun acknowledgePurchaseResult(billingResult: BillingResult, purchaseResult: PurchaseResult) {
        val responseCode = billingResult.responseCode
        if (responseCode == BillingResponseCode.OK) {

            val information =
                "InAppBilling acknowledges purchase by user $userId of plan $itemId - purchase token: ${purchase?.purchaseToken}"
            buyViewModel.logInAppEvent(
                "AcknowledgePurchase Success",
                itemId!!,
                information
            )

            purchaseResult.purchaseInfo?.let {
                Kochava.sendSubscribeEvent(it)
            }
            sendSegmentBuySuccess()
            mProcessing = false
            setResult(1)
            finish()
        } else {
            val error = "${billingResult.responseCode} ${billingResult.debugMessage}"
            val information =
                "Error InAppBilling could not acknowledge purchase by user $userId of plan $itemId because of error ($error) - purchase token: ${purchase?.purchaseToken}"
            buyViewModel.logInAppEvent(
                "AcknowledgePurchase Error",
                itemId!!,
                information
            )
            sendSegmentBuyError(billingResult.debugMessage)
            setResult(RESULT_CANCELED)
            showCustomDialog(
                AppController.stringsMap["something_went_wrong_refund"],
                button_one_click = { onOkClick() })

        }
    }

    /**
     * Price and currency come only from the one-time offer, so a subscription without one reports
     * empty strings. The platform and payment type labels follow getBuyType and are never left
     * empty, because it returns only SUBS or INAPP.
     */
    private fun sendSegmentBuySuccess() {
        var price = ""
        var currency = ""
        if (purchaseData!!.oneTimePurchaseOfferDetails != null) {
            price = purchaseData!!.oneTimePurchaseOfferDetails!!.formattedPrice
            currency = purchaseData!!.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        }
        var platform = ""
        var paymentType = ""

        if (getBuyType() == BillingClient.ProductType.SUBS) {
            platform = "android-subscription"
            paymentType = "subscription"
        } else if (getBuyType() == BillingClient.ProductType.INAPP) {
            platform = "android-in-app"
            paymentType = "one-time"
        }
        SegmentEvents.serviceSuccessEvent(
            itemId,
            name,
            price,
            currency,
            platform,
            paymentType
        )
    }

    /**
     * Builds the same fields as the success event, plus the error text, which may be null.
     */
    private fun sendSegmentBuyError(error: String?) {
        var price = ""
        var currency = ""
        if (purchaseData!!.oneTimePurchaseOfferDetails != null) {
            price = purchaseData!!.oneTimePurchaseOfferDetails!!.formattedPrice
            currency = purchaseData!!.oneTimePurchaseOfferDetails!!.priceCurrencyCode
        }
        var platform = ""
        var paymentType = ""

        if (getBuyType() == BillingClient.ProductType.SUBS) {
            platform = "android-subscription"
            paymentType = "subscription"
        } else if (getBuyType() == BillingClient.ProductType.INAPP) {
            platform = "android-in-app"
            paymentType = "one-time"
        }
        SegmentEvents.serviceErrorEvent(
            itemId,
            name,
            price,
            currency,
            platform,
            paymentType,
            error
        )
    }


    override fun onDestroy() {
        super.onDestroy()
        // The billing client is never set up when the store id is missing
        if (::billingClientManager.isInitialized) {
            // The listener is cleared before the connection ends, so late billing callbacks do not
            // reach a destroyed activity.
            billingClientManager.setPurchaseUpdateListener(null)
            billingClientManager.endConnection()
        }
    }

    private fun overrideOnBackPressed() {
        // The callback stays enabled, so while mProcessing is true a back press is consumed and
        // does nothing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!mProcessing) {
                    finish()
                }
            }
        })
    }

    override fun populateTexts() {
        // A missing key in the strings map leaves the text null.
        binding.infoText.text =
            AppController.stringsMap["dont_exit_screen"]
    }

    companion object {
        /**
         * Writes the extras that getIntentExtras reads. Only dataType is non-null; a null storeId
         * makes the activity show an error and finish the task.
         */
        fun createIntent(
            context: Context,
            dataType: String,
            dataId: String?,
            name: String?,
            storeId: String?,
            paymentType: String?,
        ): Intent {
            val intent = Intent(context, BuyActivity::class.java)
            intent.putExtra("datatype", dataType)
            intent.putExtra("dataId", dataId)
            intent.putExtra("name", name)
            intent.putExtra("storeId", storeId)
            intent.putExtra("paymentType", paymentType)
            return intent
        }
    }
}

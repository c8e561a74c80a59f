/*
 * Shows a purchase confirmation dialog for one video item, works out which in-app product to
 * price, and then hands the purchase to BuyActivity. The item arrives in the argument bundle. A
 * series rental first fetches its plan through BuyViewModel, and the billing connection starts
 * only when that plan arrives; any other item connects at once. Once billing is ready, the
 * description shows the title with a price, the title alone, or an unavailable message. Purchase
 * results go to the host activity, which must implement BuyVodDialogInteractor.
 */
package com.garrilin.ui.dialogs

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import com.garrilin.R
import com.garrilin.application.AppController
import com.garrilin.databinding.BuyVodDialogBinding
import com.garrilin.interfaces.BuyVodDialogInteractor
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.content.ContentSimplified
import com.garrilin.models.reseller.Reseller
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.activity.BuyActivity
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.BuyViewModel

class BuyVodDialog : BaseDialogFragment() {

    companion object {
        const val BUY_VOD_DIALOG = "buy_vod_dialog"
        const val VOD = "video_on_demand"

        /**
         * Stores the item as a Serializable under VOD; onCreate reads it back once into the vod
         * field.
         */
        fun newInstance(vod: ContentSimplified): BuyVodDialog {
            val buyVodDialog = BuyVodDialog()
            val args = Bundle()

            args.putSerializable(VOD, vod)
            buyVodDialog.arguments = args

            return buyVodDialog
        }
    }

    private val TAG = "BuyVodDialog"

    private var vod: ContentSimplified? = null
    private var packagePlan: PlansInfoSimplified? = null
    private lateinit var binding: BuyVodDialogBinding
    private lateinit var interactor: BuyVodDialogInteractor
    private var reseller: Reseller? = null

    private lateinit var billingClientManager: BillingClientManager

    private lateinit var buyViewModel: BuyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vod = arguments?.serializable(VOD, ContentSimplified::class.java)

        // After clearing, the vod field is the only place in this class that holds the item; a
        // later read of arguments would find nothing.
        arguments?.clear()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(context).inflate(R.layout.buy_vod_dialog, null, false)
        binding = BuyVodDialogBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel is scoped to this dialog, so planInfo is shared with no other screen.
        buyViewModel = ViewModelProvider(this)[BuyViewModel::class.java]
        reseller = PreferencesManager.getFullReseller()

        // Observers are set up before initScreen so that the planInfo result from getPlanInfo
        // already has a listener.
        setViewModelObservers()
        initScreen()
        setButtonsClicks()
    }

    private fun initScreen() {
        val vod = vod
        // Any item without a usable id, or whose seriesRental is false or null, skips the plan
        // lookup. For example, seriesRental null goes straight to billing with the item's own
        // product id.
        if (vod == null || vod.id.isEmpty() || vod.seriesRental != true) {
            initializeBillingClient()
            return
        }
        buyViewModel.getPlanInfo(vod.id)
    }

    private fun setViewModelObservers() {
        // A null plan means the item cannot be bought, so the host is told of a failure and the
        // dialog closes before billing is touched.
        buyViewModel.planInfo.observe(viewLifecycleOwner) { packagePlanInfoSimplified ->
            if (packagePlanInfoSimplified != null) {
                packagePlan = packagePlanInfoSimplified
                initializeBillingClient()
            } else {
                interactor.onBuyFailure()
                dismiss()
            }
        }
    }

    private fun initializeBillingClient() {
        // Only one of the two paths from initScreen reaches here, so the lateinit field is set
        // once per view.
        billingClientManager = BillingClientManager.getInstance()
        billingClientManager.initializeBillingClient(requireContext())
        billingClientManager.startConnection(
            onReady = {
                setPurchaseInfo()
            },
            onError = {
                Toast.makeText(
                    requireContext(),
                    AppController.stringsMap["something_went_wrong"],
                    Toast.LENGTH_LONG
                ).show()
                Logger.log(
                    TAG,
                    "Failed to initialize BillingClient: ${it.debugMessage}"
                )
            })
    }

    private fun setPurchaseInfo() { // Determine product IDs and type
        // This picks the same product id as onBuyBtnClick: the plan's id for series rentals,
        // otherwise the item's own.
        val productId =
            if (vod?.seriesRental == true) packagePlan?.googleInAppProductId else vod?.googleInAppProductId
        val productType = reseller?.purchaseTypeAndroid ?: ""

        // Only the reseller type "inapp" is priced. A value such as "subs", an empty type or a
        // missing product id shows the unavailable message instead.
        if (!productId.isNullOrEmpty() && productType.isNotEmpty() && productType == "inapp") {
            queryProductDetails(productId)
        } else { // Display unavailable message and disable buy button
            displayUnavailableItemMessage()
        }
    }

    private fun queryProductDetails(productId: String) {
        BillingClientManager.getInstance().queryInAppProduct(productId) { productDetails ->
            if (productDetails != null) {
                updateBuyButtonWithProductDetails(productDetails)
            } else { // Product details not found, display default buy message
                displayDefaultBuyMessage()
                Logger.log(TAG, "Failed to retrieve product details")
            }
        }
    }

    private fun updateBuyButtonWithProductDetails(productDetails: ProductDetails) {
        val title = vod?.findVideoOnDemandInfo()?.title
        val price = productDetails.oneTimePurchaseOfferDetails?.formattedPrice
        val currencyCode = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode
        Logger.log(TAG, "Product details: $title, $price, $currencyCode") // Update UI on the main thread
        Handler(Looper.getMainLooper()).post {
            // For title "Movie", currency "USD" and formatted price "$4.99", the text becomes
            // "Movie USD$4.99"; a missing offer shows "null" in its place.
            binding.buyDialogDesc.text = "$title $currencyCode$price"
        }
    }

    private fun displayDefaultBuyMessage() {
        val title = vod?.findVideoOnDemandInfo()?.title
        Handler(Looper.getMainLooper()).post {
            binding.buyDialogDesc.text = title
        }
    }

    private fun displayUnavailableItemMessage() {
        binding.buyDialogTitle.visibility = View.GONE
        binding.buyDialogDesc.text = AppController.stringsMap["item_not_available"]
        // The buy button is disabled, so onBuyBtnClick cannot launch a purchase for this item.
        binding.buyDialogBtn.isEnabled = false
    }

    private fun setDisclaimerText() {
        val disclaimerText = getDisclaimerText(reseller?.supportEmail)

        if (!disclaimerText.isNullOrEmpty()) {
            binding.buyDialogDisclaimer.text = disclaimerText
        } else {
            // The disclaimer is hidden both when getDisclaimerText returns "" (no support email)
            // and when it returns null (no placeholder string).
            binding.buyDialogDisclaimer.visibility = View.GONE
        }
    }

    private fun getDisclaimerText(supportEmail: String?): String? {
        return if (!supportEmail.isNullOrEmpty()) {
            // The support email is substituted into the placeholder with String.format, so the
            // placeholder needs a matching format specifier.
            AppController.stringsMap["buy_disclaimer_placeholder"]?.let { disclaimer ->
                String.format(disclaimer, supportEmail)
            }
        } else ""
    }

    private fun setButtonsClicks() {
        binding.buyDialogCloseButton.setOnClickListener {
            dismiss()
        }

        binding.buyDialogBtn.setOnClickListener {
            onBuyBtnClick()
        }
    }

    private fun onBuyBtnClick() {
        var productId: String?
        var paymentType: String?
        var itemId: String?
        var title: String?
        var itemType: String

        // The branch mirrors setPurchaseInfo. A series rental buys the plan with its own payment
        // type and item type "package_plan"; anything else is a "onetime" purchase of type "vod".
        if (vod?.seriesRental == true) {
            productId = packagePlan?.googleInAppProductId
            paymentType = packagePlan?.paymentType
            itemId = packagePlan?.id
            title = packagePlan?.getPackagePlanInfos()?.name
            itemType = "package_plan"
        } else {
            productId = vod?.googleInAppProductId
            paymentType = "onetime"
            itemId = vod?.id
            title = vod?.findVideoOnDemandInfo()?.title
            itemType = "vod"
        }

        // Any of these values may be null here, since packagePlan or vod can be missing.
        startActivityForResult.launch(
            BuyActivity.createIntent(
                requireContext(),
                itemType,
                itemId,
                title,
                productId,
                paymentType
            )
        )
    }

    /**
     * Registration happens as the fragment is constructed, because the Activity Result API needs
     * launchers registered before the fragment reaches STARTED.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Result code 1 counts as success. The host gets the item only if vod is non-null,
                // but the dialog closes either way.
                1 -> { // Handle successful purchase here
                    Logger.log("PURCHASE", "Success")
                    vod?.let { interactor.onBuySuccess(item = it) }
                    dismiss()
                }
                // A cancelled result leaves the dialog open after the host is told of the failure.
                Activity.RESULT_CANCELED -> { // Handle failed purchase
                    Logger.log("PURCHASE", "Failed")
                    interactor.onBuyFailure()
                }
                // Code 6 is only logged; the host is not told and the dialog stays open.
                6 -> {
                    Logger.log("PURCHASE", "User has cancelled purchase")
                }
                else -> {}
            }
        }

    /**
     * All labels come from AppController.stringsMap, so a missing key leaves that view's text
     * null.
     */
    override fun populateTexts() {
        binding.buyDialogTitle.text = AppController.stringsMap["about_to_purchase"]
        binding.buyDialogBtn.text =
            AppController.stringsMap["continue_with_your_purchase"]
        setDisclaimerText()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails if the host activity does not implement BuyVodDialogInteractor, so every
        // host must implement it.
        interactor = activity as BuyVodDialogInteractor
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

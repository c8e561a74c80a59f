/*
 * Shows the subscription plans passed in through the fragment arguments, lets the user pick one
 * and buy it through a separate activity, and restores earlier store purchases. On view creation
 * the fragment reads its arguments and connects the billing client. Once that connection is ready,
 * it fetches store titles and prices, copies them onto the matching plans, binds the list, and
 * enables the restore button. The adapter callback stores the chosen plan in selectedPlan, which
 * the confirm button then reads. A restore sends one view-model call per purchase, and the
 * fragment tallies each reported result in totalPurchases and results.
 */
package com.garrilin.ui.fragments.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.garrilin.R
import com.garrilin.adapter.subscription.PlansAdapter
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.databinding.FragmentSubscriptionPlansBinding
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.PurchaseInfo
import com.garrilin.models.PurchaseResult
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.activity.BuyActivity
import com.garrilin.ui.activity.ChooseUserProfileActivity
import com.garrilin.ui.activity.MainActivity
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.PlansViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SubscriptionPlansFragment : BaseFragment() {

    val TAG = javaClass.simpleName

    private var _binding: FragmentSubscriptionPlansBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because _binding is null there.
     */
    private val binding get() = _binding!!

    private lateinit var billingClientManager: BillingClientManager

    /**
     * Scoped to this fragment. It carries this screen's purchase calls and the purchasePlan
     * results.
     */
    private lateinit var plansViewModel: PlansViewModel

    /**
     * Scoped to the host activity, so other screens of that activity share it. It is used here
     * only to switch to the purchased-plans screen.
     */
    private lateinit var plansViewModelActivity: PlansViewModel

    private var viablePlans: List<PlansInfoSimplified>? = null
    /**
     * Holds the raw argument array; viablePlans is a list over the same plan objects. The store
     * fields written in getPlans are therefore visible through both.
     */
    private var viablePlansArray: Array<PlansInfoSimplified>? = null

    private var selectedPlan: PlansInfoSimplified? = null

    private var isFromMain = false
    private var isFromRegisterFlow = false


    /**
     * The number of results expected for the current restore batch. It is set before any restore
     * call goes out.
     */
    private var totalPurchases: Int = 0;
    /**
     * Collects each purchasePlan result. It is compared against totalPurchases to know when a
     * batch is complete.
     */
    private val results = mutableListOf<PurchaseResult>()

    /**
     * Handles the buy screen's result. A result code of 1 counts as success; any other code,
     * including a cancel, is only logged.
     */
    private val startActivityForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == 1) {
                // Refreshes the user's services before switching screens, so the purchased-plans
                // screen reflects the new plan.
                plansViewModel.updateUserServices(requireActivity())
                plansViewModelActivity.showPurchasedPlansFragment()
                Logger.log("PURCHASE", "Success")
            } else {
                Logger.log("PURCHASE", "Failed")
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSubscriptionPlansBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        plansViewModelActivity =
            ViewModelProvider(requireActivity()).get(PlansViewModel::class.java)

        plansViewModel = ViewModelProvider(this).get(PlansViewModel::class.java)

        // Observation uses viewLifecycleOwner, so it can only start once the view exists. It also
        // detaches on its own when the view is destroyed.
        observePurchasePlanResult()

        arguments?.let { bundle ->


            if (bundle.containsKey("viable_plans")) {
                // Unchecked cast from the serializable value. If the key is present but maps to
                // null, the !! on the next step throws.
                this.viablePlansArray = bundle.getSerializable(
                    "viable_plans"
                ) as Array<PlansInfoSimplified>?
                this.viablePlans =
                    viablePlansArray!!.toList()
            }

            if (bundle.containsKey("from_main")) {
                this.isFromMain = bundle.getBoolean("from_main")
            }

            if (bundle.containsKey("is_from_register_flow")) {
                this.isFromRegisterFlow =
                    bundle.getBoolean("is_from_register_flow")
            }
            // Empties the argument bundle after reading, so a later read of these arguments finds
            // none of these keys.
            bundle.clear()
        }

        // Must run after the arguments are read, because the ready callback calls getPlans, which
        // needs viablePlans.
        initializeBillingClient()

        setupDisclaimer()

        setupButtonClicks()

        SegmentEvents.screenVisited("Plans")

        binding.plansWrapper.setPadding(0, 0, 0, DeviceUtil.getNavBarHeight(requireContext()))
    }

    private fun initializeBillingClient() {
        this.billingClientManager = BillingClientManager.getInstance()
        billingClientManager.initializeBillingClient(requireContext())

        // The plan list and the restore button are both set up only after the connection succeeds.
        // Until then the restore button has no click listener.
        billingClientManager.startConnection(
            onReady = {
                getPlans()
                setRestorePurchasesBtn()
            },
            onError = { billingResult ->
                Logger.log(
                    TAG,
                    "Failed to initialize BillingClient: ${billingResult.debugMessage} ${billingResult.responseCode}"
                )

                if (billingResult.responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    // A SERVICE_DISCONNECTED failure is only logged. Every other failure code also
                    // shows a generic error dialog.
                    showCustomDialog(
                        AppController.stringsMap["something_went_wrong"] as String?,
                        icon = R.drawable.error_dialog_icon
                    )
                }
            }

        )
    }

    private fun getPlans() {

        // With no viable_plans argument nothing is queried, and the list stays empty.
        this.viablePlans?.let {
            val productIdsList = getPlansIds(it)

            Logger.log(TAG, "getPlans productIdsList size: ${productIdsList.size}")
            productIdsList.forEach {
                Logger.log(TAG, "getPlans productIdsList id: $it")
            }


            // Posting to the main looper keeps adapter binding on the UI thread, whatever thread
            // the billing callbacks run on.
            val handler = Handler(Looper.getMainLooper())

            billingClientManager.queryAvailableSubscriptions(
                productIdsList,
                onResult = { productDetailsList ->

                    Logger.log(TAG, "getPlans Success ${productDetailsList.size}")

                    productDetailsList.forEach {
                        val title: String = it.title
                        val description: String = it.description
                        val fullPrice: String? = getFullPrice(it)

                        val currencyCode =
                            it.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode

                        Logger.log(
                            TAG,
                            "getPlans Success for each: $title, $description, $fullPrice, $currencyCode"
                        )

                        // Matches store details to a plan by product id. When two plans share an
                        // id, only the first one gets the store fields; plans with no match keep
                        // them unset.
                        val firstPlan =
                            viablePlans!!.firstOrNull { plan ->
                                plan.googleInAppProductId == it.productId
                            }

                        firstPlan?.storeTitle = title
                        firstPlan?.storeDesc = description
                        firstPlan?.storePriceAndCurrency = Pair(fullPrice, currencyCode)
                    }

                    handler.post {
                        showViablePlans(viablePlans!!)
                    }
                },
                onError = { billingResult ->

                    Logger.log(TAG, "getPlans Error: ${billingResult.debugMessage}")
                    handler.post {
                        // A failed query still shows the plans, just without store titles or
                        // prices.
                        showViablePlans(viablePlans!!)
                    }
                }
            )
        }
    }

    /**
     * Walks every offer and its pricing phases in order and returns the formatted price of the
     * first phase whose billingCycleCount is 0, which Play Billing uses for an infinitely
     * recurring phase. For example, with a free-trial phase (count 1) followed by a monthly phase
     * (count 0), the monthly price is returned. It returns null when there are no offers or no
     * such phase.
     */
    private fun getFullPrice(productDetails: ProductDetails): String? {
        productDetails.subscriptionOfferDetails?.let {
            for (offerDetail in it) {
                for (pricingPhased in offerDetail.pricingPhases.pricingPhaseList) {
                    if (pricingPhased.billingCycleCount == 0) {
                        return pricingPhased.formattedPrice
                    }
                }
            }

        }

        return null
    }

    /**
     * Skips plans whose product id is null or empty, so those plans are never queried. Duplicate
     * ids are kept.
     */
    private fun getPlansIds(viablePlans: List<PlansInfoSimplified>): List<String> {
        val productIds = mutableListOf<String>()

        for (plan in viablePlans) {
            val productId = plan.googleInAppProductId
            if (!productId.isNullOrEmpty()) {
                productIds.add(productId)
            }
        }

        return productIds
    }

    private fun showViablePlans(viablePlans: List<PlansInfoSimplified>) {
        Logger.log(TAG, "showViablePlans add plans to adapter")
        // A new adapter is built on each call, with onClickPlan passed in as the selection
        // callback.
        val plansAdapter = PlansAdapter(viablePlans, ::onClickPlan, requireContext())
        binding.plansRV.adapter = plansAdapter
        binding.plansRV.layoutManager = LinearLayoutManager(context)
    }

    private fun onClickPlan(plan: PlansInfoSimplified) {
        selectedPlan = plan
    }

    private fun setupButtonClicks() {
        with(binding) {
            plansConfirmButton.setOnClickListener {
                handlePlanConfirmation()
            }

            plansCloseButton.setOnClickListener {
                handlePlansClose()
            }
        }
    }

    /**
     * Without a selection the user sees an error. If the reseller requires an over-18 prompt, the
     * purchase check runs only after the user accepts it, through onYesButtonClick.
     */
    private fun handlePlanConfirmation() {
        selectedPlan?.let { plan ->
            when {
                ResellerProvider.showOver18PopUp() -> {
                    showAgeConfirmationDialog()
                }

                else -> {
                    checkIfUserCanPurchasePlan(plan)
                }
            }
        } ?: showPlanSelectionError()
    }

    private fun showAgeConfirmationDialog() {
        showCustomDialog(
            AppController.stringsMap["purchase_plan_dialog_text"] as String?,
            firstButtonText = AppController.stringsMap["cancel"] as String?,
            secondButtonText = AppController.stringsMap["accept"] as String?,
            button_two_click = {
                onYesButtonClick()
            }
        )
    }

    private fun showPlanSelectionError() {
        showCustomDialog(AppController.stringsMap["purchase_plan_error"] as String?)
    }

    /**
     * Coming from the main screen simply goes back. Otherwise the flow leaves for a fresh activity
     * task.
     */
    private fun handlePlansClose() {
        if (isFromMain) {
            navigateBack()
        } else {
            handleNonMainClose()
        }
    }

    private fun navigateBack() {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Profile selection is shown only when the reseller has account profiles and the user did not
     * arrive from registration. Every other case opens the main screen.
     */
    private fun handleNonMainClose() {
        val reseller = PreferencesManager.getBasicReseller()
        if (reseller?.hasAccountProfiles == true) {
            handleProfileSelectionFlow()
        } else {
            openMain()
        }
    }

    private fun handleProfileSelectionFlow() {
        if (isFromRegisterFlow) {
            openMain()
        } else {
            openProfileSelection()
        }
    }

    private fun openProfileSelection() {
        startActivity(Intent(requireContext(), ChooseUserProfileActivity::class.java))
        // finishAffinity closes this activity and the ones below it in the task, so Back cannot
        // return to the plans screen.
        requireActivity().finishAffinity()
    }

    private fun openMain() {
        startActivity(Intent(requireActivity(), MainActivity::class.java))
        requireActivity().finishAffinity()
    }

    private fun onYesButtonClick() {
        Logger.log("PURCHASE", "Plan id ${selectedPlan!!.id}")
        (requireActivity().supportFragmentManager.findFragmentByTag("custom_dialog_tag") as? CustomDialog)?.dismiss()

        selectedPlan?.let {
            checkIfUserCanPurchasePlan(plan = it)
        }
    }

    private fun checkIfUserCanPurchasePlan(plan: PlansInfoSimplified) {
        // Runs on the IO dispatcher inside the fragment's lifecycleScope, so the work is cancelled
        // when the fragment is destroyed.
        lifecycleScope.launch(
            Dispatchers.IO,
            block = SubscriptionPlansFragmentCheckIfUserCanPurchasePlanClosure(plan, this@SubscriptionPlansFragment)
        )
    }

    /**
     * Its OK button only dismisses the dialog found under the shared dialog tag.
     */
    internal fun showCancelSubAlert() {
        showCustomDialog(
            AppController.stringsMap["cancel_subscription_first"] as String?,
            firstButtonText = AppController.stringsMap["ok"] as String?,
            button_one_click = {
                (requireActivity().supportFragmentManager.findFragmentByTag("custom_dialog_tag") as? CustomDialog)?.dismiss()
            }
        )
    }

    internal fun purchasePlan(plan: PlansInfoSimplified) {
        // The plan's Google product id and payment type are force-unwrapped, so a plan missing
        // either one throws here.
        val intent = BuyActivity.createIntent(
            requireContext(),
            "package_plan",
            plan.id,
            plan.getPackagePlanInfos()?.name,
            plan.googleInAppProductId!!,
            plan.paymentType!!
        )

        // The outcome arrives in the startActivityForResult callback.
        startActivityForResult.launch(intent)
    }


    private fun setupDisclaimer() {
        // The cast to String throws if the disclaimer template is missing. The link text is
        // substituted into the template through its format placeholder.
        val fullText = String.format(
            AppController.stringsMap["renewable_subscription_disclaimer"] as String,
            AppController.stringsMap["play_store_settings"]
        )
        val spannableString = SpannableString(fullText)

        //set spannable string
        fun setSpannableStringPart(spannableString: SpannableString, section: String): Int {
            // Finds the link text inside the formatted text. For example, in "Manage in Play Store
            // settings" the section "Play Store settings" starts at 10, giving a span from 10 to
            // 29 (exclusive).
            val startMain = fullText.indexOf(section)
            val endMain = startMain + section.length
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        try {
                            val webpage: Uri =

                                "https://play.google.com/store/account/subscriptions".toUri()
                            val intent = Intent(Intent.ACTION_VIEW, webpage)
                            // Sends the subscriptions page through a chooser and then finishes the
                            // activity. Any exception is logged instead of crashing.
                            val chooser = Intent.createChooser(intent, "")
                            startActivity(chooser)
                            requireActivity().finish()
                        } catch (e: java.lang.Exception) {
                            Logger.logError("SubsPlansFragment", "set span: ", e)
                        }
                    }

                    // Draws the link in the accent color and underlined, on top of the default
                    // span styling.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color =
                            ContextCompat.getColor(requireContext(), R.color.accent_color)
                        ds.isUnderlineText = true
                    }
                }, startMain, endMain, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return endMain
        }

        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.plansDisclaimerTv.movementMethod = LinkMovementMethod.getInstance()
        // Without the link text the disclaimer is shown as plain, unclickable text.
        val section = AppController.stringsMap["play_store_settings"] as String?
        if (section != null) {
            setSpannableStringPart(spannableString, section)
            binding.plansDisclaimerTv.text = spannableString
        } else {
            binding.plansDisclaimerTv.text = fullText
        }
    }

    private fun setRestorePurchasesBtn() {
        Logger.log(TAG, "setRestorePurchasesBtn")

        binding.plansRestorePurchases.setOnClickListener {
            Logger.log(
                TAG,
                "plansRestorePurchases.setOnClickListener - Restore button clicked"
            )
            // The restore check's outcome is handled outside this method. handleRestoredPurchases
            // and showNoPurchasesRestoredDialog are the fragment's entry points for it.
            billingClientManager.checkPurchasesForRestore(
                SubscriptionPlansFragmentSetRestorePurchasesBtnClosure1x1(this@SubscriptionPlansFragment)
            )
        }
    }

    internal fun handleRestoredPurchases(restoredPurchases: List<Pair<ProductDetails, Purchase>>) {
        Logger.log(
            TAG,
            "handleRestoredPurchases - Processing ${restoredPurchases.size} restored purchases"
        )
        // Setting the expected count and clearing old results before any call goes out makes the
        // observer count only this batch.
        totalPurchases = restoredPurchases.size;
        results.clear()

        for ((productDetails, purchase) in restoredPurchases) {
            val productId = productDetails.productId
            val subscriptionOfferDetails =
                productDetails.subscriptionOfferDetails?.firstOrNull()

            // Price and currency come from the first phase of the first offer. The currency falls
            // back to an empty string when it is missing.
            val priceAmountMicros =
                subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceAmountMicros
            val priceCurrencyCode =
                subscriptionOfferDetails?.pricingPhases?.pricingPhaseList?.get(0)?.priceCurrencyCode
                    ?: ""

            Logger.log(
                TAG,
                "Processing purchase - Product ID: $productId, Price: $priceAmountMicros, Currency: $priceCurrencyCode"
            )

            val purchaseInfo = PurchaseInfo(
                purchase = purchase,
                priceInMicro = priceAmountMicros,
                currency = priceCurrencyCode,
                adminItemName = ""
            )

            // Sends one restore call per purchase, with restore = true. The product id serves as
            // both the item id and the Google product id.
            plansViewModel.inAppPurchasePlan(
                itemId = productId,
                deviceId = PreferencesManager.getDeviceId().orEmpty(),
                deviceType = DeviceUtil.getDeviceKind(requireContext()),
                packageName = purchase.packageName,
                googleProductId = productId,
                purchaseInfo = purchaseInfo,
                restore = true
            )
        }
    }

    private fun observePurchasePlanResult() {
        Logger.log(TAG, "observePurchasePlanResult - Observing purchase plan result")

        // Results are collected until every restored purchase has reported back
        plansViewModel.purchasePlan.observe(
            viewLifecycleOwner,
            SubscriptionPlansFragmentSamAndroidxLifecycleObserverClosure0 { result ->
                Logger.log(TAG, "purchasePlan observer - Result: $result")
                // Each emitted value is cast to PurchaseResult, and the cast throws if it is
                // anything else.
                results.add(result as PurchaseResult)

                // The batch is evaluated only when the count reaches exactly totalPurchases.
                if (results.size == totalPurchases) {
                    Logger.log(
                        TAG,
                        "All purchase plan API calls completed - Total results: ${results.size}"
                    )
                    handlePurchaseResults(results)
                }
            }
        )
    }

    private fun handlePurchaseResults(results: List<PurchaseResult>) {
        Logger.log(TAG, "handlePurchaseResults - Evaluating ${results.size} results")

        // A result with null services counts as a failure. For example, 3 results with services on
        // 2 of them take the mixed branch, with successCount 2.
        val failedPurchases = results.filter { it.services == null }
        val successfulPurchases = results.filter { it.services != null }

        Logger.log(
            TAG,
            "Purchase results - Successes: ${successfulPurchases.size}, Failures: ${failedPurchases.size}"
        )

        when {
            failedPurchases.isEmpty() -> {
                Logger.log(TAG, "All purchases restored successfully")
                showRestoreSuccessPurchasesDialog(results.size)
            }

            successfulPurchases.isEmpty() -> {
                Logger.log(TAG, "All restorations failed")
                val messages = failedPurchases.mapNotNull { it.errorMessage }
                showRestoreFailureDialog(isPartialFailure = false, errorMessages = messages)
            }

            else -> {
                Logger.log(TAG, "Some restorations succeeded, and some failed")
                val messages = failedPurchases.mapNotNull { it.errorMessage }
                showRestoreFailureDialog(
                    isPartialFailure = true,
                    errorMessages = messages,
                    successCount = successfulPurchases.size
                )
            }
        }
    }

    private fun showRestoreSuccessPurchasesDialog(restoredCount: Int) {
        Logger.log(TAG, "showRestorePurchasesDialog - Restored count: $restoredCount")


        // One restored purchase uses the singular text. Any other count is formatted into the
        // plural template, and the message is null if that template is missing.
        val message = if (restoredCount == 1) {
            AppController.stringsMap["successfully_restored_purchase"] as String?
        } else {
            val messageTemplate =
                AppController.stringsMap["successfully_restored_purchases"] as String?
            messageTemplate?.let {
                String.format(it, restoredCount)
            }
        }

        // Dismissing the dialog refreshes services and moves to the purchased-plans screen.
        showCustomDialog(
            message,
            button_one_click = {
                Logger.log(TAG, "Restore success dialog - Button clicked")
                plansViewModel.updateUserServices(requireActivity())
                plansViewModelActivity.showPurchasedPlansFragment()
            }
        )
    }


    private fun showRestoreFailureDialog(
        isPartialFailure: Boolean,
        errorMessages: List<String>,
        successCount: Int = 0
    ) {
        Logger.log(
            TAG,
            "showRestoreFailureDialog - Partial failure: $isPartialFailure, Success count: $successCount"
        )
        // The failure reasons are joined one per line and shown as the dialog message.
        val detail = errorMessages.joinToString("\n")
        Logger.log(TAG, "Error messages: $detail")


        // A partial failure formats the success count and the number of error messages into its
        // template. If that template is missing, it falls back to a fixed text.
        val title = if (isPartialFailure) {
            (AppController.stringsMap["partially_restored_purchases"] as String?)?.let {
                String.format(it, successCount, errorMessages.size)
            } ?: AppController.stringsMap["some_purchases_restored"] as String?
        } else {
            AppController.stringsMap["failed_to_restore_purchases"] as String?
        }

        showCustomDialog(
            title = title,
            message = detail,
            button_one_click = {
                Logger.log(TAG, "Restore failure dialog - Button clicked")
                if (isPartialFailure) {
                    plansViewModel.updateUserServices(requireActivity())
                    plansViewModelActivity.showPurchasedPlansFragment()
                } else {
                    requireActivity().finishAffinity()
                }
            }
        )
    }

    internal fun showNoPurchasesRestoredDialog() {
        Logger.log(TAG, "showNoPurchasesRestoredDialog - No purchases restored")

        showCustomDialog(
            AppController.stringsMap["no_purchases_restored"] as String?
        )
    }


    /**
     * Labels come from the shared strings map rather than from layout resources.
     */
    override fun populateTexts() {
        binding.plansTitle.text =
            AppController.stringsMap["choose_your_plan"] as CharSequence?
        binding.plansConfirmButton.text = AppController.stringsMap["confirm"] as String?
        binding.plansRestorePurchases.text =
            AppController.stringsMap["restore_purchases"] as String?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view.
        _binding = null
    }
}

/*
 * Shows the user's purchased subscription plans in a list, filling each plan with the store's
 * title, description and price before it is drawn. onViewCreated reads the plans from the
 * arguments and starts the billing connection. When the connection is ready, getPlans asks for
 * subscription details for the plans' product ids and writes them into the matching plan objects.
 * It then posts the list's display to the main looper, and it does this on both success and error,
 * so plans appear even without store data. Cancelling a store-billed plan opens the subscription
 * page and finishes the activity, while a web plan goes through the view model, whose LiveData
 * result raises a dialog.
 */
package com.garrilin.ui.fragments.subscription

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.garrilin.R
import com.garrilin.adapter.subscription.PurchasedPlansAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.FragmentPurchasedPlansBinding
import com.garrilin.manager.BillingClientManager
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.ui.fragments.BaseFragment
import com.garrilin.utils.Logger
import com.garrilin.viewmodels.PlansViewModel

/**
 * Fragment which is used for showing purchased subscription plans
 */

class PurchasedPlansFragment : BaseFragment() {

    /**
     * Scoped to this fragment in onViewCreated; it carries the web-plan cancel request and exposes
     * its outcome through webPlanCanceled.
     */
    private lateinit var plansViewModel: PlansViewModel

    override fun populateTexts() {
        binding.purchasedPlansTitle.text = AppController.stringsMap["plans"]
    }

    private val TAG = PurchasedPlansFragment::class.java.simpleName

    private var _binding: FragmentPurchasedPlansBinding? = null
    /**
     * Throws if touched before onCreateView or after onDestroyView clears _binding, so view work
     * must stay within that window.
     */
    private val binding get() = _binding!!

    private lateinit var billingClientManager: BillingClientManager
    /**
     * The array is the form stored in the arguments. toList builds a new list holding the same
     * element references, so store fields written in getPlans are what the adapter later shows.
     */
    private var purchasedPlansArray: Array<PlansInfoSimplified>? = null
    private var purchasedPlans : List<PlansInfoSimplified>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchasedPlansBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        plansViewModel = ViewModelProvider(this)[PlansViewModel::class.java]

        // The bundle is emptied after reading, so a later pass here finds no key and leaves both
        // plan fields as they already were.
        arguments?.let {
            if (it.containsKey("purchased_plans")) {
                purchasedPlansArray =
                    it.getSerializable("purchased_plans") as Array<PlansInfoSimplified>?

                purchasedPlans = purchasedPlansArray!!.toList()
            }
            it.clear()
        }

        // Must run after the binding exists, because the connection's callbacks end in dialogs or
        // the list, both of which use the view.
        initializeBillingClient()
        setupButtonClick()
        setViewModelObservers()
    }

    private fun setViewModelObservers() {
        // Tied to viewLifecycleOwner, so results are dropped once the view is gone; success and
        // failure each close the screen after the dialog button is pressed.
        plansViewModel.webPlanCanceled.observe(viewLifecycleOwner) { success ->
            if (success) {
                showCustomDialog(
                    title = AppController.stringsMap["plan_cancelled_successfully"],
                    button_one_click = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    })
            } else {
                showCustomDialog(
                    title = AppController.stringsMap["failed_to_cancel_plan"],
                    button_one_click = {
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    })
            }
        }
    }

    private fun initializeBillingClient() {
        billingClientManager = BillingClientManager.getInstance()
        billingClientManager.initializeBillingClient(requireContext())

        // A SERVICE_DISCONNECTED error is only logged. Any other error code also shows a dialog
        // whose button finishes the whole activity.
        billingClientManager.startConnection(onReady = {
            getPlans()
        },
            onError =
            { billingResult ->
                Logger.log(
                    TAG,
                    "Failed to initialize BillingClient: " + billingResult.debugMessage + " " + billingResult.responseCode
                )

                if(billingResult.responseCode != BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                    showCustomDialog(
                        title = AppController.stringsMap["something_went_wrong"],
                        icon = R.drawable.error_dialog_icon,
                        button_one_click = {
                            requireActivity().finish()
                        }
                    )
            })
    }


    private fun getPlans() {
        // When no plans came in the arguments, nothing is queried and the list is never shown.
        purchasedPlans?.let { plans ->

            val productIdsList = plans.getPlansIds()
            Logger.log(TAG, "getPlans productIdsList size: ${productIdsList.size}")
            for (productId in productIdsList) {
                Logger.log(TAG, "getPlans productIdsList id: $productId")
            }

            billingClientManager.queryAvailableSubscriptions(
                productIds = productIdsList,
                onResult = { productDetailsList ->
                    Logger.log(TAG, "getPlans Success ${productDetailsList.size}")
                    for (product in productDetailsList) {
                        val title = product.title
                        val description = product.description
                        val price = getFullPrice(product)
                        // The currency comes from the first phase of the first offer, which need
                        // not be the phase whose price getFullPrice returns.
                        val currency =
                            product.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
                        Logger.log(
                            TAG,
                            "getPlans Success for each: $title, $description, $price, $currency"
                        )

                        // Matched by product id. If several plans share an id, only the first is
                        // updated, and plans with no returned product keep their store fields
                        // unset.
                        val subscriptionPlan =
                            purchasedPlans!!.firstOrNull { it.googleInAppProductId == product.productId }

                        subscriptionPlan?.storeTitle = title
                        subscriptionPlan?.storeDesc = description
                        subscriptionPlan?.storePriceAndCurrency = Pair(
                                price,
                                currency
                            )
                    }

                    Handler(Looper.getMainLooper()).post {
                        showPurchasedPlans(purchasedPlans!!)
                    }
                },
                onError = { billingResult ->
                    Logger.log(TAG, "getPlans Error: ${billingResult.debugMessage}")
                    Handler(Looper.getMainLooper()).post {
                        // On a failed query the list is still shown, with the store title,
                        // description and price left empty.
                        showPurchasedPlans(purchasedPlans!!)
                    }
                }
            )
        }
    }

    /**
     * Scans offers and their phases in order and returns the first phase with a billingCycleCount
     * of 0, which the billing library uses for a phase that recurs without end. For phases [trial,
     * count 1; "$4.99", count 0] it returns "$4.99"; with no such phase it returns null.
     */
    private fun getFullPrice(productDetails: ProductDetails): String? {
        productDetails.subscriptionOfferDetails?.let { subscriptions ->
            for (offer in subscriptions) {
                for (pricingPhase in offer.pricingPhases.pricingPhaseList) {
                    if (pricingPhase.billingCycleCount == 0) {
                        return pricingPhase.formattedPrice
                    }
                }
            }
        }

        return null
    }

    /**
     * Keeps order and duplicates but drops null or empty ids, so ["a", null, "", "b"] gives ["a",
     * "b"].
     */
    private fun List<PlansInfoSimplified>.getPlansIds(): List<String> {
        val plansIds = mutableListOf<String>()
        for (plan in this) {
            if (!plan.googleInAppProductId.isNullOrEmpty()) {
                plansIds.add(plan.googleInAppProductId!!)
            }
        }

        return plansIds
    }

    private fun setupButtonClick() {
        binding.purchasedPlansCloseButton.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

    }

    /**
     * Builds a fresh adapter on each call, and the two callbacks route each row's cancel button by
     * plan type.
     */
    private fun showPurchasedPlans(purchasedPlans: List<PlansInfoSimplified>) {
        val context = requireContext()
        val adapter = PurchasedPlansAdapter(
            purchasedPlans,
            onAndroidPlanCancelClick = { onClickCancelAndroidPlan() },
            onWebPlanCancelClick = { planId -> onClickCancelWebPlan(planId) },
            context
        )
        binding.purchasedPlansRV.adapter = adapter
        binding.purchasedPlansRV.layoutManager = LinearLayoutManager(getContext())
    }

    /**
     * Opens the store's subscription management page through a chooser, then finishes the activity
     * rather than waiting for a result.
     */
    private fun onClickCancelAndroidPlan() {
        val url = "https://play.google.com/store/account/subscriptions"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        startActivity(Intent.createChooser(intent, ""))
        requireActivity().finish()
    }

    private fun onClickCancelWebPlan(planId: String) {
        // No result is returned here; the outcome arrives through the webPlanCanceled observer.
        plansViewModel.cancelWebPlan(planId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not held by the fragment.
        _binding = null
    }

}

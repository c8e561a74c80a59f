/*
 * Loads subscription package plans and runs plan purchases and web-plan cancellations through two
 * repositories, publishing each outcome to LiveData that the UI observes. Each public method
 * starts a coroutine, waits for the repository call and then posts the result, so observers get
 * values after the call finishes rather than when the method returns. The mutable holders are
 * private and exposed only through read-only LiveData getters, so only this class writes them.
 * getPlans must run before viablePlans, purchasedPlans or areAnyPlansAvailable carry values.
 */
package com.garrilin.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.garrilin.data.SingleLiveEvent
import com.garrilin.models.PurchaseInfo
import com.garrilin.models.PurchaseResult
import com.garrilin.models.subscription.PackagePlan
import com.garrilin.repositories.BuyRepository
import com.garrilin.repositories.PlansRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PlansViewModel : ViewModel() {

    private val plansRepository = PlansRepository()
    private val buyRepository = BuyRepository()

    private val viablePlansMutable = MutableLiveData<List<PackagePlan>>()
    private val viablePlansLive: LiveData<List<PackagePlan>> = viablePlansMutable
    val viablePlans: LiveData<List<PackagePlan>>
        get() = viablePlansLive

    private val purchasedPlansMutable = MutableLiveData<List<PackagePlan>>()
    private val purchasedPlansLive: LiveData<List<PackagePlan>> = purchasedPlansMutable
    val purchasedPlans: LiveData<List<PackagePlan>>
        get() = purchasedPlansLive

    private val areAnyPlansAvailableMutable = SingleLiveEvent<Boolean>()
    private val areAnyPlansAvailableLive: LiveData<Boolean> = areAnyPlansAvailableMutable
    val areAnyPlansAvailable: LiveData<Boolean>
        get() = areAnyPlansAvailableLive

    private var webPlanCanceledMutable: SingleLiveEvent<Boolean> =
        SingleLiveEvent()
    private val webPlanCanceledLive: LiveData<Boolean> =
        webPlanCanceledMutable
    val webPlanCanceled: LiveData<Boolean>
        get() = webPlanCanceledLive

    private var showPurchasedPlansFragmentMutable: SingleLiveEvent<Boolean> =
        SingleLiveEvent()
    private val showPurchasedPlansFragmentLive: LiveData<Boolean> =
        showPurchasedPlansFragmentMutable
    val showPurchasedPlansFragment: LiveData<Boolean>
        get() = showPurchasedPlansFragmentLive

    private val purchasePlanMutable = MutableLiveData<PurchaseResult>()
    private val purchasePlanLive: LiveData<PurchaseResult> = purchasePlanMutable
    val purchasePlan: LiveData<PurchaseResult>
    get() = purchasePlanLive

    /**
     * Purchased plans take precedence: when the response has any, viablePlans is not posted and
     * keeps its previous value. Example: purchasedPlans=[] with viablePlans=[p] posts null to
     * purchasedPlans, [p] to viablePlans and true to areAnyPlansAvailable; purchasedPlans=[a]
     * posts [a] and true only.
     */
    fun getPlans() {
        viewModelScope.launch {

            async {
                var anyPlanPresent = false
                plansRepository.getAllPackagePlans()?.also {
                    // An empty purchased list is posted as null, so observers see null both when
                    // the list is missing and when it is empty.
                    purchasedPlansMutable.postValue(it.purchasedPlans?.ifEmpty { null })
                    if(!it.purchasedPlans.isNullOrEmpty()) {
                        anyPlanPresent = true
                    } else if(!it.viablePlans.isNullOrEmpty()) {
                        anyPlanPresent = true
                        viablePlansMutable.postValue(it.viablePlans)
                    }

                    areAnyPlansAvailableMutable.postValue(anyPlanPresent)

                } ?: run {
                    areAnyPlansAvailableMutable.postValue(false)
                }
            }.await()
        }
    }

    /**
     * Posts the boolean the repository returns for this plan id to webPlanCanceled.
     */
    fun cancelWebPlan(planId: String) {
        viewModelScope.launch {
            val canceled = plansRepository.cancelWebPlan(planId)
            webPlanCanceledMutable.postValue(canceled)
        }
    }

    /**
     * This is only a signal, so the posted value is always true.
     */
    fun showPurchasedPlansFragment() {
        showPurchasedPlansFragmentMutable.postValue(true)
    }

    fun updateUserServices(activity: FragmentActivity) {
        // Runs in the activity's lifecycleScope, not in viewModelScope, so the request is tied to
        // that activity's lifecycle. The repository's return value is not kept here.
        activity.lifecycleScope.launch {
            async {
                plansRepository.getUserServices()
            }.await()
        }
    }

    fun inAppPurchasePlan(
        itemId: String,
        deviceId: String,
        deviceType: String,
        packageName: String,
        googleProductId: String,
        purchaseInfo: PurchaseInfo,
        restore: Boolean
    ) {
        viewModelScope.launch {
            // The repository takes purchaseInfo first, so the arguments are passed in a different
            // order from this method's parameters.
            val purchaseResult = buyRepository.inAppPurchasePlan(
                purchaseInfo,
                itemId,
                deviceId,
                deviceType,
                packageName,
                googleProductId,
                restore
            )

            purchasePlanMutable.postValue(purchaseResult)
        }
    }
}

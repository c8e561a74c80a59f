/*
 * Sends in-app purchase requests for plans and video-on-demand items, and fetches plan info for a
 * video. Each call runs in viewModelScope, so it is cancelled when the ViewModel is cleared, and
 * hands its arguments to the one BuyRepository. Results go through postValue into private
 * MutableLiveData fields that observers read as LiveData.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garrilin.models.PurchaseInfo
import com.garrilin.models.PurchaseResult
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.repositories.BuyRepository
import com.garrilin.utils.TransformModelUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BuyViewModel : ViewModel() {

    private val buyRepository: BuyRepository = BuyRepository()

    private val purchasePlanMutable = MutableLiveData<PurchaseResult>()
    val purchasePlan: LiveData<PurchaseResult>
        get() = purchasePlanMutable

    private val purchaseVodMutable = MutableLiveData<PurchaseResult>()
    val purchaseVod: LiveData<PurchaseResult>
        get() = purchaseVodMutable

    private val planInfoMutable = MutableLiveData<PlansInfoSimplified?>()
    val planInfo: LiveData<PlansInfoSimplified?>
        get() = planInfoMutable

    /**
     * purchaseInfo is passed first to the repository, ahead of the ids, so the argument order
     * differs from this method's own; restore is forwarded unchanged.
     */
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
            purchasePlanMutable.postValue(
                buyRepository.inAppPurchasePlan(
                    purchaseInfo,
                    itemId,
                    deviceId,
                    deviceType,
                    packageName,
                    googleProductId,
                    restore
                )
            )
        }
    }

    fun inAppPurchaseVod(
        itemId: String,
        deviceId: String,
        deviceType: String,
        packageName: String,
        googleProductId: String,
        purchaseInfo: PurchaseInfo
    ) {
        // Unlike the plan purchase, this runs on the IO dispatcher, so the result must be
        // delivered with postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            // Wait five seconds before sending the purchase to the repository
            delay(5000)
            purchaseVodMutable.postValue(
                buyRepository.inAppPurchaseVod(
                    purchaseInfo,
                    itemId,
                    deviceId,
                    deviceType,
                    packageName,
                    googleProductId
                )
            )
        }
    }

    /**
     * Nothing is posted back, and the log call is dropped if the ViewModel is cleared before it
     * runs.
     */
    fun logInAppEvent(step: String, planId: String, log: String) {
        viewModelScope.launch {
            buyRepository.logInappEvent(step, planId, log)
        }
    }

    fun getPlanInfo(vodId : String){
        viewModelScope.launch {
            val plan = buyRepository.getPackagePlanInfo(vodId)
            // A null plan posts null, so observers still get an answer; a non-null plan is
            // converted by TransformModelUtil.simplifyPlan before posting.
            plan?.let {
                val simplePlan = TransformModelUtil.simplifyPlan(plan)
                planInfoMutable.postValue(simplePlan)
            } ?: planInfoMutable.postValue(null)

        }
    }
}

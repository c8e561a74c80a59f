/*
 * Fetches package plans and user services from the authenticated API on the IO dispatcher, and
 * splits package plans into those the user can still buy in-app and those already purchased.
 * Purchased plans get their expiration dates filled in place from a second call for the user's
 * subscriptions before they are returned. It also saves the user's feature flags to preferences,
 * checks whether a subscription plan can be bought given any active subscription, and cancels web
 * plans, reporting any failure as false.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.enums.SubscriptionAvailability
import com.garrilin.models.Plans
import com.garrilin.models.Service
import com.garrilin.models.subscription.AvailableFeatures
import com.garrilin.models.subscription.PackagePlan
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.utils.PreferencesManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlansRepository {

    /**
     * Returns null when the request fails; otherwise both lists in the Plans are filtered from the
     * same fetched list.
     */
    suspend fun getAllPackagePlans(): Plans? = withContext(Dispatchers.IO) {
        return@withContext RetrofitManager.instance.apiAuthInterface
            .getPackagePlans(true, "inapp")
            .getOrNull()?.let { packagePlans ->

                Plans(getViablePlans(packagePlans), getPurchasedPlans(packagePlans))
            }
    }

    private fun getViablePlans(plans: List<PackagePlan>): MutableList<PackagePlan> {
        val suitablePlans = mutableListOf<PackagePlan>()
        if (plans.isNotEmpty()) {
            for (plan in plans) {
                // isForSale must be exactly true, so a null value excludes the plan, and so does a
                // null or empty in-app product id.
                if (plan.isForSale == true && !plan.purchasedByUser && !plan.googleInAppProductId.isNullOrEmpty()) {
                    suitablePlans.add(plan)
                }
            }
        }

        return suitablePlans
    }

    private suspend fun getPurchasedPlans(plans: List<PackagePlan>): MutableList<PackagePlan> {
        val purchasedPlans = mutableListOf<PackagePlan>()
        if (plans.isNotEmpty()) {
            for (plan in plans) {
                // Default packages are left out even when the user owns them.
                if (plan.purchasedByUser && !plan.defaultPackage) {
                    purchasedPlans.add(plan)
                }
            }
        }

        if (purchasedPlans.isNotEmpty()) {
            // The Result is ignored because the call changes the plans in this list directly; if
            // the subscriptions request fails, their expiration dates stay as they were.
            getPurchasedPlansFullData(purchasedPlans)
        }
        return purchasedPlans
    }

    private suspend fun getPurchasedPlansFullData(purchasedPlans: List<PackagePlan>): Result<List<Service>> =
        withContext(Dispatchers.IO) {
            val result = RetrofitManager.instance.apiAuthInterface.getUserSubscriptions()
            if (result.isSuccess) {
                val services = result.getOrThrow()
                for (purchasedPlan in purchasedPlans) {
                    for (service in services) {
                        // Only the first service whose package plan id equals this plan's id sets
                        // the date, because the break skips any later matches.
                        if (service.packagePlan != null && service.packagePlan?.id.equals(
                                purchasedPlan.id
                            )
                        ) {
                            purchasedPlan.expiration_date = service.activeTo
                            break
                        }
                    }
                }
            }

            result
        }

    /**
     * Fetches the user's services and stores the available features in the preferences.
     */
    suspend fun getUserServices() = withContext(Dispatchers.IO) {
        val result = RetrofitManager.instance.apiAuthInterface.getUserServices()
        if (result.isSuccess) {
            val fetchedUserServices = result.getOrThrow()
            // Features are saved only on success; on failure the stored features keep their
            // previous values and the caller gets the failed Result.
            PreferencesManager.setAvailableFeatures(
                AvailableFeatures(
                    fetchedUserServices.insideCastOption,
                    fetchedUserServices.insideChatOption,
                    fetchedUserServices.insideGameOption,
                    fetchedUserServices.insidePollsOption,
                    fetchedUserServices.selfieAdsOption,
                    fetchedUserServices.accountProfilesOption,
                    fetchedUserServices.downloadOfflineOption,
                    fetchedUserServices.reelLimit,
                    fetchedUserServices.gptOption,
                    fetchedUserServices.insideAdOption
                )
            )
        }
        result
    }

    suspend fun canUserSubscribeToPlan(plan: PlansInfoSimplified): SubscriptionAvailability {
        // Any payment type other than exactly "subscription" is available without a network call.
        if (plan.paymentType != "subscription") {
            return SubscriptionAvailability.AVAILABLE
        }

        return RetrofitManager.instance.apiAuthInterface
            .hasActiveSubscription()
            .fold(
                onSuccess = {
                    when (it) {
                        // Only a true answer blocks the purchase; a failed request gives
                        // NOT_AVAILABLE_SERVER_ERROR instead of allowing it.
                        true -> SubscriptionAvailability.NOT_AVAILABLE_ALREADY_HAS_SUBSC
                        else -> SubscriptionAvailability.AVAILABLE
                    }
                },
                onFailure = {
                    SubscriptionAvailability.NOT_AVAILABLE_SERVER_ERROR
                }
            )
    }

    suspend fun cancelWebPlan(planId: String) = withContext(Dispatchers.IO) {
        return@withContext try {
            val response = RetrofitManager.instance.apiAuthInterface.cancelSubscription(planId)
            // True only for a successful HTTP status; a thrown exception, such as a network error,
            // is printed and returns false.
            response.isSuccessful
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

}

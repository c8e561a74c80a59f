/*
 * Runs as a suspend block that asks PlansRepository whether the selected plan can be subscribed
 * to, then routes the answer to SubscriptionPlansFragment: start the purchase, show the server
 * error dialog, or show the cancel-subscription alert.
 */
package com.garrilin.ui.fragments.subscription

import com.garrilin.enums.SubscriptionAvailability
import com.garrilin.models.subscription.PlansInfoSimplified
import com.garrilin.repositories.PlansRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the server whether the user may subscribe to the selected plan, then either starts the
 * purchase or shows the matching alert.
 */
internal class SubscriptionPlansFragmentCheckIfUserCanPurchasePlanClosure(
    private val selectedPlan: PlansInfoSimplified?,
    private val fragment: SubscriptionPlansFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null plan skips the server call entirely and does nothing.
        selectedPlan?.let { chosenPlan ->
            val availability = PlansRepository().canUserSubscribeToPlan(chosenPlan)

            // Availability values not listed here fall into the empty branch and are ignored.
            when (availability) {
                SubscriptionAvailability.NOT_AVAILABLE_SERVER_ERROR -> {
                    fragment.showServerErrorDialog()
                }
                SubscriptionAvailability.AVAILABLE -> {
                    fragment.purchasePlan(chosenPlan)
                }
                SubscriptionAvailability.NOT_AVAILABLE_ALREADY_HAS_SUBSC -> {
                    fragment.showCancelSubAlert()
                }
                else -> {}
            }
        }
    }
}

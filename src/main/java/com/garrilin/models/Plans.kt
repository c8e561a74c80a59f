/*
 * Groups two nullable lists of PackagePlan: viable ones and purchased ones.
 */
package com.garrilin.models

import com.garrilin.models.subscription.PackagePlan

data class Plans(
    val viablePlans: List<PackagePlan>?,
    val purchasedPlans: List<PackagePlan>?
)

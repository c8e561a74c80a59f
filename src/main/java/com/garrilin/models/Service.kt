/*
 * Describes one subscribed service: its active and trial periods, its status, its cancellation
 * details and the linked package plan, with defaults so every field may be omitted.
 */
package com.garrilin.models

import com.garrilin.models.subscription.PackagePlan

/**
 * The id is private and mutable, but it still takes part in the generated equals, hashCode,
 * toString and copy; the Long fields default to zero.
 */
data class Service(private var id: String? = "",
                   val activeFrom: Long = 0,
                   val activeTo: Long = 0,
                   val packagePlanId: String? = null,
                   val status: Boolean = false,
                   val cancelingReason: String? = null,
                   val cancelingAtPeriodEnd: Boolean = false,
                   val cancelingDate: Long = 0L,
                   val trialStart: Long = 0,
                   val trialEnd: Long = 0,
                   val paymentResultId: String? = null,
                   val packagePlan: PackagePlan? = null
)

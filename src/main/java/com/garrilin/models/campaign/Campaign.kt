package com.garrilin.models.campaign

import com.garrilin.models.InsideAd
import com.garrilin.models.polls.Poll

data class Campaign(
    var insideAd: InsideAd? = null,
    val insideAds: List<InsideAd>? = null,
    var insidePoll: Poll? = null
) {
    // When both are present, the higher load-balancing weight wins; ties go to the ad.
    fun getPriority(): Priority {
        return when {
            // Both need !! because a var property cannot be smart-cast after its null check.
            insideAd != null && insidePoll != null -> if (insideAd!!.adLoadbalancingWeight >= insidePoll!!.adLoadbalancingWeight) Priority.AD else Priority.POLL
            insideAd != null -> Priority.AD
            insidePoll != null -> Priority.POLL
            else -> Priority.NONE
        }
    }

    enum class Priority {
        AD,
        POLL,
        /**
         * Returned when neither insideAd nor insidePoll is set, even if insideAds has entries.
         */
        NONE
    }
}

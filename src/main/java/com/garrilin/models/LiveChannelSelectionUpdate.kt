/*
 * Carries a simplified layout with channel and player indices, both -1 unless given.
 */
package com.garrilin.models

import com.garrilin.models.app_layout.AppLayoutSimplified

class LiveChannelSelectionUpdate(
    val layoutSimplified: AppLayoutSimplified,
    val channelsIndex: Int = -1,
    val playerIndex: Int = -1
)

/*
 * Two display states for a ReelAd, which starts out PENDING.
 */
package com.garrilin.models.nativeads

enum class ReelAdState {
    DISPLAYED,
    PENDING
}

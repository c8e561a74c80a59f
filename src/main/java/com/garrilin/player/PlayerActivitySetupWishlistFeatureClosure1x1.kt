/*
 * Callable callback that logs the activity out with "Create Account".
 */
package com.garrilin.player

internal class PlayerActivitySetupWishlistFeatureClosure1x1(private val activity: PlayerActivity) : () -> Unit {
    override fun invoke() {
        activity.logout("Create Account")
    }
}

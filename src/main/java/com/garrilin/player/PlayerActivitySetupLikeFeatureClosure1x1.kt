/*
 * Callback that calls activity logout with the "Create Account" label.
 */
package com.garrilin.player

class PlayerActivitySetupLikeFeatureClosure1x1(private val activity: PlayerActivity) : () -> Unit {

    override fun invoke() {
        activity.logout("Create Account")
    }
}

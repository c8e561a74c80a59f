/*
 * When invoked, it calls the fragment's logout, passing "Create Account" along.
 */
package com.garrilin.ui.fragments.vod_details

internal class VodDetailsFragmentSetLikeButtonActionsClosure1x1(private val fragment: VodDetailsFragment) : () -> Unit {
    override fun invoke() {
        fragment.logout("Create Account")
    }
}

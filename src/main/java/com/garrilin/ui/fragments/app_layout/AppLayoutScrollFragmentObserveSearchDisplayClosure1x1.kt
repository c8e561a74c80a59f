/*
 * Wraps a suspend block that ignores its coroutine scope and passes the captured visibility flag
 * to the fragment's overlay-change handler.
 */
package com.garrilin.ui.fragments.app_layout

import kotlinx.coroutines.CoroutineScope

internal class AppLayoutScrollFragmentObserveSearchDisplayClosure1x1(
    private val fragment: AppLayoutScrollFragment,
    private val visible: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.handleNewFragmentOverlayChange(visible)
    }

}

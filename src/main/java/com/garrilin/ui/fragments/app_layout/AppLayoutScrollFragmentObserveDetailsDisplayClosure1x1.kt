/*
 * A suspend block whose only step is the fragment's player check and preparation; the passed scope
 * is not used.
 */
package com.garrilin.ui.fragments.app_layout

import kotlinx.coroutines.CoroutineScope

internal class AppLayoutScrollFragmentObserveDetailsDisplayClosure1x1(
    private val fragment: AppLayoutScrollFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.checkPlayerAndPrepare()
    }
}

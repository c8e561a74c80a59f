/*
 * Pairs an incoming height with the view model's current topBarHeight and sets it on the mediator,
 * so it must run on the main thread.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.MediatorLiveData

internal class StoriesViewModelPaddingHeightClosure1x1(
    private val data: MediatorLiveData<Pair<Int?, Int?>>,
    private val viewModel: StoriesViewModel
): (Int?) -> Unit {

    override fun invoke(it: Int?) {
        data.value = Pair(it, viewModel.topBarHeight.value)
    }
}

/*
 * Stateless RxJava function that returns an ObservableSource, so it fits flatMap-style operators;
 * it hands each TabLayoutTransformer to TabLayoutRepository.checkContinueWatching and returns that
 * source.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TabLayoutRepositoryGetTabLayoutClosure6 :
    Function<TabLayoutTransformer, ObservableSource<out TabLayoutTransformer>> {

    override fun apply(transformer: TabLayoutTransformer): ObservableSource<out TabLayoutTransformer> {
        return TabLayoutRepository.checkContinueWatching(transformer)
    }
}

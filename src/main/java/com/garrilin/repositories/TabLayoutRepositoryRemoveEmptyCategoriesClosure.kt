/*
 * RxJava function that keeps the TabLayoutTransformer given at construction and ignores the Unit
 * it receives, so every call yields a one-item Observable of that same transformer.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryRemoveEmptyCategoriesClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Unit, ObservableSource<out TabLayoutTransformer>> {

    override fun apply(item: Unit): ObservableSource<out TabLayoutTransformer> {
        return Observable.just(tabLayoutTransformer)
    }
}

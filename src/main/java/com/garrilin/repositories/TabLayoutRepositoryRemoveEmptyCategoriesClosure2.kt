/*
 * Error-handler function shaped for onErrorReturn: whatever Throwable arrives, it returns the
 * TabLayoutTransformer captured at construction, so a failure falls back to it.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer

import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryRemoveEmptyCategoriesClosure2(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Throwable, TabLayoutTransformer> {
    override fun apply(throwable: Throwable): TabLayoutTransformer {
        return tabLayoutTransformer
    }
}

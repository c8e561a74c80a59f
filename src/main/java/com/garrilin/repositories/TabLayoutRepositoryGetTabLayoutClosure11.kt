/*
 * Runs the poll check for a transformer and keeps only its final emission. takeLast(1) emits only
 * after checkPolls completes, and emits nothing if checkPolls emitted nothing.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TabLayoutRepositoryGetTabLayoutClosure11 : Function<TabLayoutTransformer, ObservableSource<out TabLayoutTransformer>> {
    override fun apply(tlb: TabLayoutTransformer): ObservableSource<out TabLayoutTransformer> {
        return TabLayoutRepository.checkPolls(tlb).takeLast(1)
    }
}

/*
 * Stateless singleton delegating to TabLayoutRepository.removeEmptyCategories. The transformer's
 * stream continues with whatever that step produces.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TabLayoutRepositoryGetTabLayoutClosure12 :Function<TabLayoutTransformer,ObservableSource<out TabLayoutTransformer>>{
    override fun apply(tlb: TabLayoutTransformer): ObservableSource<out TabLayoutTransformer> {
        return TabLayoutRepository.removeEmptyCategories(
            tlb
        )
    }
}

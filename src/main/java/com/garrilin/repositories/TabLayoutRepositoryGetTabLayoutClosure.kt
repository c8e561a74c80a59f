/*
 * Stateless singleton that lets an operator such as flatMap or concatMap turn request parameters
 * into the tab layout stream. It does this by delegating straight to
 * TabLayoutRepository.getTabLayout.
 */
package com.garrilin.repositories

import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.models.tab_layout.TabLayoutRequestParams
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TabLayoutRepositoryGetTabLayoutClosure : Function<TabLayoutRequestParams,ObservableSource<out TabLayoutContent>> {
    override fun apply(tabLayoutRequestParams: TabLayoutRequestParams): ObservableSource<out TabLayoutContent> {
        return TabLayoutRepository.getTabLayout(tabLayoutRequestParams)
    }
}

/*
 * RxJava mapping function that turns a TabLayoutContent into a TabLayoutTransformer by passing it
 * to TabLayoutRepository.analyzeTabLayout, with no state of its own.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.tab_layout.TabLayoutContent

import io.reactivex.rxjava3.functions.Function

internal object TabLayoutRepositoryGetTabLayoutClosure2 :
    Function<TabLayoutContent, TabLayoutTransformer> {

    override fun apply(tabLayout: TabLayoutContent): TabLayoutTransformer {
       return TabLayoutRepository.analyzeTabLayout(tabLayout)
    }
}

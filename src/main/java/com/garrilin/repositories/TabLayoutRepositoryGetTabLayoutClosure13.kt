/*
 * Converts the finished transformer into TabLayoutContent. It passes the transformer's tabLayout,
 * with the screen height, width and Android context captured at construction, to
 * TabLayoutRepository.transformTabLayout, height before width.
 */
package com.garrilin.repositories

import android.content.Context
import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.tab_layout.TabLayoutContent
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetTabLayoutClosure13(
    private val screenHeight: Int,
    private val screenWidth: Int,
    private val context: Context
) : Function<TabLayoutTransformer, TabLayoutContent> {
    override fun apply(transformer: TabLayoutTransformer): TabLayoutContent {
        return TabLayoutRepository.transformTabLayout(
            transformer.tabLayout,
            screenHeight,
            screenWidth,
            context
        )
    }
}

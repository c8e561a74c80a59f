/*
 * Applies last-watched indexes for VOD items to the shared transformer and returns it. An empty
 * index list makes no update, so the transformer continues exactly as received.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.vod.VodIndex
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetLastWatchedIndexForVodsClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<List<VodIndex>, TabLayoutTransformer> {
    override fun apply(vodIndexDTOS: List<VodIndex>): TabLayoutTransformer {
        if (!vodIndexDTOS.isEmpty()) {
            tabLayoutTransformer.updateLastWatchedIndexes(vodIndexDTOS)
        }
        return tabLayoutTransformer
    }

}

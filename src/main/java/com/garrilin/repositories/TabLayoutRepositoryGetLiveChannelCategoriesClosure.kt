/*
 * Logs, then fills the live channels category from the given channel list and returns the shared
 * transformer. Unlike the other success steps here, there is no empty check, so an empty list is
 * passed on as is.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.LiveChannel
import com.garrilin.utils.Logger
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetLiveChannelCategoriesClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<List<LiveChannel>, TabLayoutTransformer>{
    override fun apply(liveChannels: List<LiveChannel>): TabLayoutTransformer {
        Logger.log("TabLayoutRepository", "getLiveChannelCategories populateLiveChannelsCategory")
        tabLayoutTransformer.populateLiveChannelsCategory(liveChannels)
        return tabLayoutTransformer
    }
}

/*
 * Wraps the channel-filtering step as a suspend function value taking a CoroutineScope, handing
 * the captured channels to EpgUtil.filterEpgChannel.
 */
package com.garrilin.viewmodels

import com.garrilin.models.content.Content
import com.garrilin.utils.EpgUtil
import kotlinx.coroutines.CoroutineScope

internal class EpgViewModelGenerateEPGDataFilteredChannelsClosure1x1(
    private val channels: List<Content>
) : suspend (CoroutineScope) -> List<Content> {

    /**
     * The scope argument is not used.
     */
    override suspend fun invoke(scope: CoroutineScope): List<Content> {
        return EpgUtil.filterEpgChannel(channels)
    }
}

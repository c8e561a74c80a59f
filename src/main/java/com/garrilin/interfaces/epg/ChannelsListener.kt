/*
 * One callback that reports the clicked EpgChannel.
 */
package com.garrilin.interfaces.epg

import com.garrilin.models.epg.EpgChannel

interface ChannelsListener {
    fun onChannelClick(channel: EpgChannel)
}

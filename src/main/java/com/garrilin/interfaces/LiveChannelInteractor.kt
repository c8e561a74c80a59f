/*
 * One callback that reports which LiveChannel was clicked.
 */
package com.garrilin.interfaces

import com.garrilin.models.LiveChannel

interface LiveChannelInteractor {
    fun onLiveChannelClicked(liveChannel: LiveChannel)
}

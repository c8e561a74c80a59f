/*
 * Builds player parameters for a live channel. It asks the authenticated API for the channel's
 * current program, resolves a stream URL for that program's channel, and packs both into a
 * PlayerParams. A missing program, a missing channel id or a failed lookup yields null rather than
 * an error.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.application.AppController
import com.garrilin.models.Program
import com.garrilin.models.player.PlayerParams
import com.garrilin.utils.AnalyticsUtil
import com.garrilin.utils.ConnectivityHelper
import com.garrilin.utils.PreferencesManager

object LivePlayerRepository {

    suspend fun getProgramUpdate(id: String): PlayerParams? {

        val program = getCurrentProgramForLiveChannel(id) ?: return null
        // The program's own channel id is used for the URL lookup and as the params id, not the id
        // that was passed in.
        val channelId = program.channelId ?: return null

        val liveChannel = ConnectivityHelper.getChannelURL(channelId, AppController.mInstance).getOrNull() ?: return null

        return PlayerParams(
            liveChannel.url ?: "",
            program.dataInfo?.name ?: "",
            "channel",
            id = channelId,
            categoriesMetadata = arrayListOf(),
            system73 = program.system73,
            isFromLiveChannels = true,
            analytics = AnalyticsUtil.getProgramAnalyticsParams(program, "", "", false))
    }

    private suspend fun getCurrentProgramForLiveChannel(channelId: String): Program? {
        // An empty stored country code is sent as null.
        val countryCode = PreferencesManager.getCountryCode().ifEmpty { null }
        val lang = PreferencesManager.getSelectedLanguage()
        return RetrofitManager
            .getInstance()
            .apiAuthInterface
            .getCurrentProgramForChannelSuspended(countryCode, channelId, lang, "YOUR_APP_ID")
            .getOrNull()
    }
}

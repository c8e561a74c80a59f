/*
 * Suspend function object that builds the secure VOD playlist URL for one id, signs it with the
 * given language code and returns the repository's loadbalancer Result.
 */
package com.garrilin.utils

import android.content.Context
import com.garrilin.models.LoadbalancerResponse
import kotlinx.coroutines.CoroutineScope

internal class ConnectivityHelperGetVodURLClosure2(
    private val id: String,
    private val languageCode: String,
    private val context: Context
) : suspend (CoroutineScope) -> Result<LoadbalancerResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<LoadbalancerResponse> {
        // The path is appended directly, so loadbalancerUrl must already end with a slash.
        val vodUrl: String = ServerUrlUtil.loadbalancerUrl + "services/v1/vods-secure/" + id + "/playlist.m3u8"
        val authVodUrl: String = ConnectivityHelper.generateAuthURL(vodUrl, languageCode, context)
        return ConnectivityHelper.loadbalancerRepository.getLoadbalancerUrl(authVodUrl)
    }
}

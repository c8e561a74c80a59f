/*
 * Sends the player's stop position to the backend on an RxJava IO-scheduler thread and only logs
 * the outcome, so callers get neither a result nor an error.
 */
package com.garrilin.player

import com.garrilin.api.RetrofitManager
import com.garrilin.utils.Logger
import io.reactivex.rxjava3.schedulers.Schedulers

object PlayerRepository {

    private const val TAG = "PlayerRepository"

    // Reports where the active player stopped; fire-and-forget so it survives logout/teardown
    fun sendStopPlayer(
        accessToken: String,
        deviceType: String,
        stopIndex: Long,
        deviceId: String,
        accountProfileId: String?
    ) {
        // The subscription is neither kept nor disposed, so nothing can cancel the request once it
        // is sent; a null accountProfileId is passed to the API unchanged.
        RetrofitManager.instance.apiAuthInterface
            .stopPlayer(accessToken, deviceType, stopIndex, deviceId, accountProfileId)
            .subscribeOn(Schedulers.io())
            .subscribe({
                Logger.log(TAG, "stop player sent at $stopIndex")
            }, {
                Logger.log(TAG, "stop player failed: ${it.message}")
            })
    }
}

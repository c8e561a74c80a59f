/*
 * Sends a TV login code with the stored OAuth token to the device-login endpoint and reports the
 * outcome through a LiveData the caller supplies. Requests are held in one CompositeDisposable
 * until dispose clears them.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData

import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.utils.PreferencesManager

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class TvCodeRepository {

    private val compositeDisposable = CompositeDisposable()

    fun loginDevice(
        code: String,
        tvLoginResultMutable: MutableLiveData<Boolean?>
    ) {
        val oAuthToken = PreferencesManager.getToken()
        // All three token fields must be present; otherwise the LiveData gets null, which stays
        // distinct from false, the value posted when the request itself fails.
        if (oAuthToken?.expires_in == null || oAuthToken.refresh_token == null || oAuthToken.access_token == null) {
            tvLoginResultMutable.postValue(null)
            return
        }

        // The request runs on the IO scheduler, and its result is handled on the main thread.
        compositeDisposable.add(
            RetrofitManager.getInstance().apiAuthInterface
                .loginDevice(
                    PreferencesManager.getDeviceId(),
                    oAuthToken.expires_in.toString(),
                    oAuthToken.refresh_token,
                    oAuthToken.access_token,
                    PreferencesManager.getLastLoggedInAccountProfile()?.id,
                    code
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    tvLoginResultMutable.postValue(true)
                    SegmentEvents.approveCTVLogin()
                }, {
                    tvLoginResultMutable.postValue(false)
                })
        )
    }

    /**
     * clear disposes pending requests but leaves the container usable, so loginDevice can still be
     * called afterwards.
     */
    fun dispose() {
        compositeDisposable.clear()
    }
}

/*
 * Asks the server to delete the current account and turns the outcome into a ReportResult of
 * success flag and status code.
 */
package com.garrilin.repositories

import com.garrilin.api.RetrofitManager
import com.garrilin.models.ReportResult
import com.garrilin.utils.toFlexError
import io.reactivex.rxjava3.disposables.CompositeDisposable
import retrofit2.HttpException

class SettingsRepository {

    private val mCompositeDisposable = CompositeDisposable()

    suspend fun removeMyAccount(): ReportResult {
        val request = RetrofitManager.getInstance().apiAuthInterface.removeMyAccount()
        // A null exception maps to (true, 200). An HttpException with code 204 maps to (true,
        // 204). Any other error maps to false with its extracted code.
        return when (val requestError = request.exceptionOrNull()) {
            null -> {
                ReportResult(true, 200)
            }
            is HttpException -> {
                if (requestError.code() == 204) {
                    ReportResult(true, requestError.code())
                } else {
                    val error = requestError.toFlexError()
                    // For example, an HTTP 500 gives (false, the code from toFlexError), or
                    // (false, 0) when toFlexError returns null.
                    ReportResult(false, error?.code ?: 0)
                }
            }
            else -> {
                val error = requestError.toFlexError()
                ReportResult(false, error?.code ?: 0)
            }
        }
    }

    /**
     * After dispose, RxJava disposes anything later added to this container at once.
     */
    fun onDestroy() {
        mCompositeDisposable.dispose()
    }


}

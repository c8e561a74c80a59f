/*
 * RxJava observer for a report request that posts a ReportResult to the LiveData. Completion gives
 * success with no code, and an error gives failure.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.models.ReportResult
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException

class StoriesRepositoryReportItemClosure(private val reportMutable: MutableLiveData<ReportResult>) : CompletableObserver {
    override fun onComplete() {
        reportMutable.postValue(ReportResult(true, null))
    }

    override fun onSubscribe(d: Disposable) {
        //ignore
    }

    override fun onError(it: Throwable) {
        // Only HTTP errors carry a status code. Network and other errors post a null code.
        if (it is HttpException) {
            reportMutable.postValue(ReportResult(false, it.code()))
        } else {
            reportMutable.postValue(ReportResult(false, null))
        }
    }

}

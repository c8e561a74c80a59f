/*
 * Wraps three authenticated API calls for a GPT-style chat: sending a message, loading history for
 * a content ID and clearing that history. Each posts its outcome into a LiveData the caller passes
 * in, with null or false on failure. Clearing runs as an RxJava subscription held in a shared
 * CompositeDisposable that onDestroy disposes.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.open_ai.GPTModel
import com.garrilin.models.open_ai.HistoryMessage
import com.garrilin.utils.Logger
import com.garrilin.utils.UserUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InsideIQRepository {

    /**
     * Holds only clearHistory subscriptions; once disposed, any later add disposes the new
     * subscription at once, so nothing is posted.
     */
    private val compositeDisposable = CompositeDisposable()
    suspend fun getGPTResponse(
        body:GPTModel,
        gptMessagesMutable: MutableLiveData<GPTModel?>
    ): Result<GPTModel>{
        return withContext(Dispatchers.IO) {
            val response = RetrofitManager.instance.apiAuthInterface.getGPTResponse(body)
            response.onSuccess {
                gptMessagesMutable.postValue(it)
            }
            response.onFailure {
                gptMessagesMutable.postValue(null)
            }
            response
        }
    }

    suspend fun getGPTHistory(contentID:String, gptHistoryMutable: MutableLiveData<List<HistoryMessage>?>): Result<List<HistoryMessage>>{
        return withContext(Dispatchers.IO) {
            // History is scoped by both the content ID and the current user's profile ID.
            val response = RetrofitManager.instance.apiAuthInterface.getGPTHistory(contentID, UserUtil.getUserProfileId())
            response.onSuccess {
                Logger.log("InsideIq", "getGPTHistory onSuccess")
                gptHistoryMutable.postValue(it)
            }
            response.onFailure { ex ->
                Logger.logError("InsideIq", "getGPTHistory onFailure", ex)
                gptHistoryMutable.postValue(null)
            }
            response
        }
    }

    suspend fun clearHistory(contentID:String, clearedHistoryMutable: MutableLiveData<Boolean?>): Boolean{
        return withContext(Dispatchers.IO) {
                // The returned Boolean is add's result: true when registered, false after
                // onDestroy. The server's outcome arrives later through clearedHistoryMutable.
                compositeDisposable.add(
                    RetrofitManager.instance.apiAuthInterface.clearGPTHistory(contentID, UserUtil.getUserProfileId(), "YOUR_APP_ID")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            clearedHistoryMutable.postValue(true)
                        }, {
                            clearedHistoryMutable.postValue(false)
                        })
                )
        }
    }

    /**
     * Cancels any pending clear request, so its LiveData may never be updated.
     */
    fun onDestroy(){
        compositeDisposable.dispose()
    }
}

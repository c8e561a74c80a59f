/*
 * Error handler for an RxJava upload stream that reports the failure to Segment, signals observers
 * and logs the throwable under the repository's tag.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.utils.Logger
import io.reactivex.rxjava3.functions.Consumer

internal class StoriesRepositoryUploadDoneClosure2(
    private val successfullyUploaded: MutableLiveData<String>,
    private val repository: StoriesRepository
)
    : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // message is nullable; toString turns a missing one into the text null.
        SegmentEvents.storyErrorEvent(
            "uploadDoneFile",
            t.message.toString()
        )
        // An empty string, not null, marks failure for observers.
        successfullyUploaded.postValue("")
        Logger.logError(repository.TAG, "uploadDone, error:", t)
    }
}

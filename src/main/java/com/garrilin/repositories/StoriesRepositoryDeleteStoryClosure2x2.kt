/*
 * Handles an error from deleting a story by posting false, so observers of the deletion flag learn
 * it did not succeed.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import io.reactivex.rxjava3.functions.Consumer

internal class StoriesRepositoryDeleteStoryClosure2x2 constructor (
        private val storyDeletedMutable: MutableLiveData<Boolean>
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) {
            storyDeletedMutable.postValue(false)
        }
    }

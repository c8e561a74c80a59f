/*
 * Handles an error while loading categories by posting null, so observers of the categories
 * LiveData receive a value even on failure.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.models.stories.CategoriesResponse
import io.reactivex.rxjava3.functions.Consumer

internal class StoriesRepositoryGetCategoriesClosure2 constructor (
    private val categoriesMutable: MutableLiveData<List<CategoriesResponse>>
    ): Consumer<Throwable> {
        override fun accept(t: Throwable) {
            categoriesMutable.postValue(null)
        }
    }

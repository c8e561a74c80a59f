/*
 * Receives the loaded story categories, saves them through PreferencesManager, then posts the same
 * list to observers. The save call is made before the post.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.utils.PreferencesManager
import io.reactivex.rxjava3.functions.Consumer

internal class StoriesRepositoryGetCategoriesClosure constructor(
        private val categoriesMutable: MutableLiveData<List<CategoriesResponse>>
    ): Consumer<MutableList<CategoriesResponse>> {
        override fun accept(categories: MutableList<CategoriesResponse>) {
            PreferencesManager.saveStoryCategories(categories)
            categoriesMutable.postValue(categories)
        }
    }

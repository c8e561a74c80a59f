/*
 * Handles story categories. When the list is non-empty, it first saves the categories through
 * PreferencesManager, then populates the stories category on the shared transformer, and returns
 * that instance. An empty list calls neither, so preferences and transformer are left untouched.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.utils.PreferencesManager
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendStoriesClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
): Function<List<CategoriesResponse>,TabLayoutTransformer> {
    override fun apply(content: List<CategoriesResponse>): TabLayoutTransformer {
        if (!content.isEmpty()) {
            PreferencesManager.saveStoryCategories(content)
            tabLayoutTransformer.populateStoriesCategory(content)
        }
        return tabLayoutTransformer
    }

}

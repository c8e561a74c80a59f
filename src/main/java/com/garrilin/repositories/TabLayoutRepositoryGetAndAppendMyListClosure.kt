/*
 * Feeds My List categories into the shared transformer's app layout and returns the same instance.
 * With an empty list nothing is populated and the transformer passes through unchanged.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.category.Category
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendMyListClosure (
    private val tabLayoutTransformer: TabLayoutTransformer
) :Function<List<Category>, TabLayoutTransformer> {
    override fun apply(categories: List<Category>): TabLayoutTransformer {
        if (!categories.isEmpty()) {
            tabLayoutTransformer.populateMylistAppLayout(categories)
        }
        return tabLayoutTransformer
    }
}

/*
 * Populates the recommended category from a content list and returns the shared transformer. An
 * empty list skips the call, so the transformer continues exactly as received.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.content.Content
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendRecommendedClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<List<Content>, TabLayoutTransformer> {
    override fun apply(recommended: List<Content>): TabLayoutTransformer {
        if (!recommended.isEmpty()) {
            tabLayoutTransformer.populateRecommendedCategory(recommended)
        }
        return tabLayoutTransformer
    }

}

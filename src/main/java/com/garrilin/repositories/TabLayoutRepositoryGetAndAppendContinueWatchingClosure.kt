/*
 * Adds continue-watching content to the shared transformer and hands the same instance on. An
 * empty list leaves the transformer as it was, so no empty category is populated.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.content.Content
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendContinueWatchingClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<List<Content>, TabLayoutTransformer> {
    override fun apply(content: List<Content>): TabLayoutTransformer {
        if (!content.isEmpty()) {
            tabLayoutTransformer.populateContinueWatchingCategory(content)
        }
        return tabLayoutTransformer
    }
}

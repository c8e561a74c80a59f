/*
 * Populates the wishlist category from the given content and returns the same transformer. An
 * empty wishlist skips population and passes the transformer through unchanged.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.content.Content
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendWishlistClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<List<Content>,TabLayoutTransformer>{
    override fun apply(wishlist: List<Content>): TabLayoutTransformer {
        if (!wishlist.isEmpty()) {
            tabLayoutTransformer.populateWishlistCategory(wishlist)
        }
        return tabLayoutTransformer
    }
}

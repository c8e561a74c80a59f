/*
 * Maps any Throwable to the transformer captured at construction. The error is dropped without
 * logging, so the stream goes on with the layout as built so far.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryCheckPollsClosure2(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Throwable, TabLayoutTransformer> {
    override fun apply(e: Throwable): TabLayoutTransformer {
        return tabLayoutTransformer
    }
}

/*
 * On a recommended-content failure, logs the error under the repository tag and yields the
 * captured transformer. Downstream steps still run, without recommendations.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.utils.Logger
import io.reactivex.rxjava3.functions.Function

internal class TabLayoutRepositoryGetAndAppendRecommendedClosure2(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Throwable, TabLayoutTransformer>{
    override fun apply(t: Throwable): TabLayoutTransformer {
        Logger.logError("TabLayoutRepository", "getAndAppendRecommended - error ", t)
        return tabLayoutTransformer
    }
}

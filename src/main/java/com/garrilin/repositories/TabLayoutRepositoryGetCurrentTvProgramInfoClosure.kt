/*
 * Reads a Retrofit response for the current TV program and fills the live player category only
 * when the response is successful and has a non-null body. Otherwise the transformer passes on
 * untouched.
 */
package com.garrilin.repositories

import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.Program
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response

internal class TabLayoutRepositoryGetCurrentTvProgramInfoClosure(
    private val tabLayoutTransformer: TabLayoutTransformer
) : Function<Response<Program>, TabLayoutTransformer> {
    override fun apply(res: Response<Program>): TabLayoutTransformer {
        if (res.isSuccessful && res.body() != null) {
            tabLayoutTransformer.populateLivePlayerCategory(res.body()!!)
        }
        return tabLayoutTransformer
    }
}

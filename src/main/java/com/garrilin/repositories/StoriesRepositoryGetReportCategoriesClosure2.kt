/*
 * Loads the report categories through the authenticated API and posts them to the supplied
 * LiveData. On failure it posts null, so observers can tell that the load failed. Both outcomes
 * are logged under the repository's tag, and the Result is returned unchanged.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.stories.ReportCategory
import com.garrilin.utils.Logger
import kotlinx.coroutines.CoroutineScope

internal class StoriesRepositoryGetReportCategoriesClosure2(
    private val mutableReportCategories: MutableLiveData<List<ReportCategory>>,
    private val repository: StoriesRepository
) : suspend (CoroutineScope) -> Result<List<ReportCategory>> {
    override suspend fun invoke(scope: CoroutineScope): Result<List<ReportCategory>> {
        val result =
            RetrofitManager
                .instance
                .apiAuthInterface
                .getReportCategories()

        result.onSuccess {
            // postValue may be called from any thread, so this works whichever dispatcher runs the
            // coroutine.
            mutableReportCategories.postValue(it)
            Logger.log(repository.TAG, "getReportCategories onSuccess")
        }

        result.onFailure {
            mutableReportCategories.postValue(null)
            Logger.logError(repository.TAG, "getReportCategories onFailure", it)
        }

        return result
    }
}

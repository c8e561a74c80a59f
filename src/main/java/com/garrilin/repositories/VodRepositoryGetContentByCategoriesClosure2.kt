/*
 * Asks the authenticated API for one category's content, optionally for an account profile, and
 * posts the outcome to LiveData as well as returning it. Whether categoryName is null picks the
 * target on both success and failure: layout observers or list observers.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.api.RetrofitManager
import com.garrilin.models.app_layout.AppLayoutSimplified
import com.garrilin.models.content.Content
import com.garrilin.utils.TransformModelUtil
import kotlinx.coroutines.CoroutineScope

// Loads a category's content and posts it either as a section layout (when a name is given) or as a plain list.
internal class VodRepositoryGetContentByCategoriesClosure2(
    private val categoryId: String,
    private val accountProfileId: String?,
    private val categoryName: String?,
    private val categoryLayoutMutable: MutableLiveData<AppLayoutSimplified>?,
    private val categoryContentMutable: MutableLiveData<List<Content>>
) : suspend (CoroutineScope) -> Result<List<Content>> {

    /**
     * onSuccess and onFailure only run side effects and pass the API Result through unchanged, so
     * the caller still sees any error.
     */
    override suspend fun invoke(scope: CoroutineScope): Result<List<Content>> =
        RetrofitManager.instance.apiAuthInterface.getContentByCategories(
            categoryId, accountProfileId
        ).onSuccess {
            // A name is required here because it becomes the layout's nameEn, while
            // simplifyContent turns the full Content list into the layout's content.
            if (categoryName != null) {
                val categoryLayout = AppLayoutSimplified(
                    id = categoryId,
                    nameEn = categoryName,
                    content = TransformModelUtil.simplifyContent(contents = it)
                )
                // postValue works from any thread; when categoryLayoutMutable is null the built
                // layout is simply not posted.
                categoryLayoutMutable?.postValue(categoryLayout)
            } else {
                categoryContentMutable.postValue(it)
            }
        }.onFailure {
            if (categoryName != null) {
                // Failure mirrors the success branch, so the same observer that would get data
                // receives null instead.
                categoryLayoutMutable?.postValue(null)
            } else {
                categoryContentMutable.postValue(null)
            }
        }
}

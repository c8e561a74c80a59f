/*
 * Talks to the stories backend through RetrofitManager for uploads, stories, comments, replies,
 * likes, reports, sharing, categories, search and events. It works in two styles. Most suspend
 * methods hand their work to a closure object run on Dispatchers.IO, often passing along the
 * caller's LiveData and sometimes this repository. The other methods start RxJava chains that run
 * on the io scheduler, deliver on the main thread and report back through a MutableLiveData
 * supplied by the caller. The upload chain runs beginUpload, then uploadThumbnail if there is a
 * thumbnail, then uploadDone, and every step reports into the same successfullyUploaded LiveData.
 * Shared state is the CompositeDisposable that holds the Rx subscriptions, plus duration and
 * analyticsParams, which are read when an upload completes.
 */
package com.garrilin.repositories

import androidx.lifecycle.MutableLiveData
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.api.RetrofitManager
import com.garrilin.enums.StoryStatus
import com.garrilin.models.EventRequest
import com.garrilin.models.ReportResult
import com.garrilin.models.analytics.AnalyticsStoryParams
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.CommentInfo
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.HashtagsResponse
import com.garrilin.models.stories.NewCommentResponse
import com.garrilin.models.stories.PostComment
import com.garrilin.models.stories.RepliesInfo
import com.garrilin.models.stories.ReplyInfo
import com.garrilin.models.stories.ReportCategory
import com.garrilin.models.stories.ReportReq
import com.garrilin.models.stories.RequestModel
import com.garrilin.models.stories.ShareResponse
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.models.stories.StoryStatusResponse
import com.garrilin.models.stories.StoryUploadReq
import com.garrilin.utils.Logger
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.StoriesViewModel
import com.garrilin.viewmodels.StoriesViewModelGetStoriesByCategoryClosure
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class StoriesRepository {

    /**
     * Log tag passed to every Logger call here, taken from the class's simple name.
     */
    internal val TAG: String = StoriesRepository::class.java.simpleName

    /**
     * Holds the Rx subscriptions that are added to it so onDestroy can cancel them together. Once
     * disposed, anything added afterwards is disposed immediately, so the instance should not be
     * reused after onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Read only when uploadDone succeeds, not captured when the upload starts. It must already
     * hold the current story's value before the last upload step finishes.
     */
    internal var duration: Int = 0
    /**
     * Like duration, this is read at the moment uploadDone succeeds and sent with the
     * story-created event. Changing it during an upload changes what gets reported.
     */
    internal var analyticsParams: AnalyticsStoryParams = AnalyticsStoryParams()

    /**
     * Takes the same files and LiveData that the upload chain needs, and passes this repository
     * into its closure along with them. The closure runs on Dispatchers.IO, and its Result is
     * returned as is.
     */
    suspend fun getUploadUrl(
        storyUploadBody: StoryUploadReq,
        file: File,
        thumbnailFile: File?,
        categoryName: String?,
        successfullyUploaded: MutableLiveData<String>
    ): Result<Any> =
        withContext(
            Dispatchers.IO,
            StoriesRepositoryGetUploadUrlClosure2(storyUploadBody, this, categoryName, file, thumbnailFile, successfullyUploaded)
        )

    /**
     * Step one of the upload chain. Observers of successfullyUploaded get the story id if every
     * step succeeds, and an empty string if any step fails. With a thumbnail the chain makes three
     * requests (video, thumbnail, done); without one it makes two (video, done).
     */
    internal fun beginUpload(
        uploadUrl: String,
        thumbnailUrl: String,
        storyDoneFileUrl: String,
        file: File,
        thumbnailFile: File?,
        id: String,
        successfullyUploaded: MutableLiveData<String>
    ) {
        // The whole file is streamed as the request body and labelled video/mp4, whatever its
        // actual contents are.
        val body = file.asRequestBody("video/mp4".toMediaTypeOrNull())

        // Added to compositeDisposable so onDestroy can cancel an upload that is still in
        // progress.
        compositeDisposable.add(
            RetrofitManager.getInstance().apiInterface.uploadVideo(uploadUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.log(TAG, "beginUpload, response")

                    // The thumbnail is optional; without it the upload is finished right away
                    if (thumbnailFile != null) {
                        uploadThumbnail(
                            thumbnailUrl,
                            thumbnailFile,
                            storyDoneFileUrl,
                            id,
                            successfullyUploaded
                        )
                    } else {
                        uploadDone(storyDoneFileUrl, id, successfullyUploaded)
                    }

                }, { t ->
                    SegmentEvents.storyErrorEvent(
                        "uploadVideo",
                        t.message.toString()
                    )
                    // The failure is both sent to analytics and logged before the observer is
                    // told.
                    Logger.logError(TAG, "beginUpload, error:", t)
                    // postValue is used, so the empty string reaches observers on a later
                    // main-loop pass, not synchronously.
                    successfullyUploaded.postValue("")
                })
        )
    }

    /**
     * Step two, reached only when beginUpload had a non-null thumbnail file. It forwards
     * storyDoneFileUrl and id unchanged so uploadDone can finish the chain.
     */
    private fun uploadThumbnail(
        thumbnailUrl: String,
        thumbnailFile: File,
        storyDoneFileUrl: String,
        id: String,
        successfullyUploaded: MutableLiveData<String>
    ) {
        // The thumbnail is always labelled image/png, whatever the file actually is.
        val body = thumbnailFile.asRequestBody("image/png".toMediaTypeOrNull())

        compositeDisposable.add(
            RetrofitManager.getInstance().apiInterface.uploadThumbnail(thumbnailUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Logger.log(TAG, "uploadThumbnail, response")
                    // uploadDone is called only after the thumbnail upload succeeds, so the done
                    // request never goes out ahead of the thumbnail.
                    uploadDone(storyDoneFileUrl, id, successfullyUploaded)
                }, { t ->
                    SegmentEvents.storyErrorEvent(
                        "uploadThumbnailImage",
                        t.message.toString()
                    )
                    Logger.logError(TAG, "uploadThumbnail, error:", t)
                    // Same failure signal as in beginUpload, so the observer cannot tell which
                    // step failed.
                    successfullyUploaded.postValue("")
                })
        )
    }

    /**
     * Final step: a request to the done URL. On success it records analytics, publishes the id and
     * records the posting. Errors go to a closure that receives successfullyUploaded and this
     * repository.
     */
    private fun uploadDone(
        uploadDoneUrl: String,
        id: String,
        successfullyUploaded: MutableLiveData<String>
    ) {
        val body = "".toRequestBody("text/plain".toMediaTypeOrNull())

        compositeDisposable.add(
            RetrofitManager.getInstance().apiInterface.uploadDone(uploadDoneUrl, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Uses the duration and analyticsParams fields as they stand right now,
                        // together with the current user and account ids from UserUtil.
                        SegmentEvents.storyCreatedEvent(
                            analyticsParams,
                            duration,
                            UserUtil.getUserId(),
                            UserUtil.getAccountProfileId()
                        )
                        // The only place in the chain that posts the story id, so a non-empty
                        // value means all upload steps succeeded.
                        successfullyUploaded.postValue(id)

                        // Keyed by the user profile id, while the analytics event above uses the
                        // user id and the account profile id.
                        StoriesUtil.recordPostingStory(UserUtil.getUserProfileId())

                        Logger.log(TAG, "uploadDone, response")
                    },
                    StoriesRepositoryUploadDoneClosure2(successfullyUploaded, this)
                )
        )
    }

    /**
     * Like the other closure-backed fetches below, this passes its arguments and this repository
     * to a closure on Dispatchers.IO and returns that closure's Result.
     */
    suspend fun getStoryById(id: String): Result<StoryResponse> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryByIdClosure2(id, this))

    /**
     * Internal, and it receives this repository, so the closure can use the repository's other
     * members.
     */
    internal suspend fun getStoryStats(story: StoryResponse): Result<Any> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryStatsClosure2(story, this))

    internal suspend fun getStoryLikesByUser(
        statsReq: StatsReq,
        story: StoryResponse
    ): Result<Map<String, Boolean>> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryLikesByUserClosure2(statsReq, this, story))

    /**
     * page and size go to the closure unchanged, along with the comments LiveData the caller
     * observes.
     */
    suspend fun getStoryComments(
        id: String,
        page: Int,
        size: Int,
        comments: MutableLiveData<Comments>
    ): Result<Comments> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryCommentsClosure2(id, page, size, this, comments))

    /**
     * Returns Any rather than a Result, so callers get no typed outcome from this call.
     */
    internal suspend fun getStoryCommentsLikes(
        comments: Comments,
        commentsMutable: MutableLiveData<Comments>,
        id: String
    ): Any =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryCommentsLikesClosure2(comments, commentsMutable, this, id))

    internal suspend fun getStoryCommentsLikesByUser(
        comments: Comments,
        commentsMutable: MutableLiveData<Comments>,
        id: String
    ): Result<Map<String, Boolean>> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryCommentsLikesByUserClosure2(comments, id, commentsMutable))

    /**
     * Takes no size, unlike getStoryComments; only the page number is passed on.
     */
    suspend fun getReplies(
        id: String,
        page: Int,
        replies: MutableLiveData<RepliesInfo>
    ): Result<Comments> =
        withContext(Dispatchers.IO, StoriesRepositoryGetRepliesClosure2(id, page, this, replies))

    internal suspend fun getCommentRepliesLikes(
        comments: Comments,
        id: String,
        commentRepliesMutable: MutableLiveData<RepliesInfo>
    ): Any =
        withContext(Dispatchers.IO, StoriesRepositoryGetCommentRepliesLikesClosure2(comments, commentRepliesMutable, this, id))

    internal suspend fun getCommentRepliesLikesByUser(
        comments: Comments,
        commentsMutable: MutableLiveData<RepliesInfo>,
        id: String
    ): Result<Map<String, Boolean>> =
        withContext(Dispatchers.IO, StoriesRepositoryGetCommentRepliesLikesByUserClosure2(comments, id, commentsMutable))

    /**
     * Takes the loaded list and the LiveData that is meant to receive an updated list, and passes
     * both with this repository to the closure.
     */
    suspend fun getStats(
        storyListInfo: StoriesListInfo,
        newStoryList: MutableLiveData<StoriesListInfo>
    ): Result<Any> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStatsClosure2(storyListInfo, this, newStoryList))

    internal suspend fun getStoriesLikesByUser(
        statsReq: StatsReq,
        storiesListInfo: StoriesListInfo,
        newStoryList: MutableLiveData<StoriesListInfo>
    ): Result<Map<String, Boolean>> =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoriesLikesByUserClosure2(statsReq, storiesListInfo, newStoryList))

    /**
     * The new comment is meant to be reported through commentAddedMutable, and the closure's
     * Result is returned as well.
     */
    suspend fun addComment(
        body: PostComment,
        commentAddedMutable: MutableLiveData<Comment>
    ): Result<NewCommentResponse> =
        withContext(Dispatchers.IO, StoriesRepositoryAddCommentClosure2(body, this, commentAddedMutable))

    /**
     * Fire-and-forget like. categoryId, catName and story are used only for the analytics event
     * when objectType is "STORY". Errors go to a shared closure object.
     */
    fun likeObject(id: String, objectType: String,categoryId: String?, catName:String?,story: StoryResponse?) {
        // The request carries the object type and id plus the current user's profile id, name and
        // image, all read from UserUtil at call time.
        val model = RequestModel(
            objectType,
            id,
            UserUtil.getUserProfileId(),
            UserUtil.getUserName(),
            UserUtil.getUserImage()
        )

        compositeDisposable.add(
            RetrofitManager.getInstance().apiAuthInterface.addLike(model)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // The check is case-sensitive, so only an exact "STORY" sends the event.
                        // Comments and other object types are liked without analytics.
                        if(objectType == "STORY"){
                            val params = AnalyticsStoryParams(
                                id,
                                story?.desc,
                                categoryId,
                                catName,
                                StoriesUtil.getTags(story?.tags, story?.desc)

                            )
                            // Tags are derived from the story's tags and description. Because
                            // story may be null, both can be null here.
                            SegmentEvents.storyEvent("Reel Liked", params)
                        }
                    },
                    StoriesRepositoryLikeObjectClosure2
                )
        )
    }

    /**
     * The success handler does nothing, so callers get no confirmation. Errors go to a shared
     * closure object.
     */
    fun deleteLike(id: String) {
        compositeDisposable.add(
            RetrofitManager.getInstance().apiAuthInterface.deleteLike(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {

                    },
                    StoriesRepositoryDeleteLikeClosure2
                )
        )
    }

    /**
     * Unlike addComment, this repository is not passed to the closure.
     */
    suspend fun sendCommentReply(
        commentId: String,
        body: PostComment,
        replyAddedMutable: MutableLiveData<ReplyInfo>
    ): Result<NewCommentResponse> =
        withContext(Dispatchers.IO, StoriesRepositorySendCommentReplyClosure2(commentId, body, replyAddedMutable))

    suspend fun deleteComment(
        id: String,
        parentId: String?,
        commentDeletedMutable: MutableLiveData<CommentInfo>,
        replyDeleted: MutableLiveData<ReplyInfo>,
        replies: Int
    ) {
       // Wrapping the call means no exception from the closure escapes to the caller; failures
       // show up only as the null posted below.
       try {
           withContext(
               Dispatchers.IO,
               StoriesRepositoryDeleteCommentClosure2(id, parentId, replyDeleted, replies, commentDeletedMutable)
           )
       }catch (e: java.lang.Exception){
           // Any failure clears the deleted-comment state
           commentDeletedMutable.postValue(null)
       }
    }

    /**
     * The loaded categories are meant to reach the reportCategories LiveData as well as the
     * returned Result.
     */
    suspend fun getReportCategories(reportCategories: MutableLiveData<List<ReportCategory>>): Result<List<ReportCategory>> =
        withContext(Dispatchers.IO, StoriesRepositoryGetReportCategoriesClosure2(reportCategories, this))

    /**
     * The whole result, success or failure, is handled by one closure that receives reportMutable.
     */
    fun reportItem(body: ReportReq, reportMutable: MutableLiveData<ReportResult>) {
        RetrofitManager.getInstance().apiAuthInterface.reportItem(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(StoriesRepositoryReportItemClosure(reportMutable))
    }

    /**
     * The share URL is meant to be posted to shareUrlMutable as well as returned in the
     * ShareResponse.
     */
    suspend fun getShareUrl(body: RequestModel, shareUrlMutable: MutableLiveData<String>): Result<ShareResponse> =
        withContext(Dispatchers.IO, StoriesRepositoryGetShareUrlClosure2(body, shareUrlMutable))

    /**
     * Both the success and the error handler are closures that receive the same categoriesMutable.
     */
    fun getCategories(categoriesMutable: MutableLiveData<List<CategoriesResponse>>) {
        compositeDisposable.add(
            RetrofitManager.getInstance().apiAuthInterface.getCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    StoriesRepositoryGetCategoriesClosure(categoriesMutable),
                    StoriesRepositoryGetCategoriesClosure2(categoriesMutable)
                )
        )
    }

    /**
     * statuses may be null and is passed on unchanged. The page of results is meant to be posted
     * to storiesByIdMutable.
     */
    suspend fun getStoriesById(
        id: String,
        page: Int,
        size: Int,
        storiesByIdMutable: MutableLiveData<GetStoriesResponse>,
        statuses: List<StoryStatus>?
    ): Result<GetStoriesResponse> = withContext(
        Dispatchers.IO,
        StoriesRepositoryGetStoriesByIdClosure2(statuses, id, page, size, storiesByIdMutable, this)
    )

    /**
     * The Boolean returned is what CompositeDisposable.add reports: true if the subscription was
     * registered, false if the container was already disposed. It does not say whether the story
     * was deleted; that outcome arrives through storyDeletedMutable.
     */
    suspend fun deleteStory(id: String, storyDeletedMutable: MutableLiveData<Boolean>): Boolean =
        withContext(Dispatchers.IO) {
            // The request sends the story id together with the current user's profile id.
            compositeDisposable.add(
                RetrofitManager.getInstance().apiAuthInterface.deleteStory(
                    id,
                    UserUtil.getUserProfileId()
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // Posting true signals a successful delete. The error path is handled
                            // by a closure that receives the same LiveData.
                            storyDeletedMutable.postValue(true)
                        },
                        StoriesRepositoryDeleteStoryClosure2x2(storyDeletedMutable)
                    )
            )
        }

    /**
     * Like the other two search methods, this returns a nullable list instead of a Result, so
     * callers must handle null.
     */
    suspend fun getStoriesSearchResults(
        req: StoriesSearchRequest,
        page: Int
    ): List<StoryResponse>? =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoriesSearchResultsClosure2(page, req))

    suspend fun getCategoriesSearchResults(
        req: StoriesSearchRequest,
        page: Int
    ): List<CategoriesResponse>? =
        withContext(Dispatchers.IO, StoriesRepositoryGetCategoriesSearchResultsClosure2(page, req))

    suspend fun getHashtagsSearchResults(
        req: StoriesSearchRequest,
        page: Int
    ): List<HashtagsResponse>? =
        withContext(Dispatchers.IO, StoriesRepositoryGetHashtagsSearchResultsClosure2(page, req))

    /**
     * The closure returns a plain Boolean result for the event request.
     */
    suspend fun sendEvent(body: EventRequest): Boolean =
        withContext(Dispatchers.IO, StoriesRepositorySendEventClosure2(body))

    suspend fun getStoryStatus(id: String): StoryStatusResponse? =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoryStatusClosure2(id))

    /**
     * Accepts several category ids in a single call, unlike loadStoriesByCategory.
     */
    suspend fun getStoriesByCategory(page: Int, categoryId: List<String>): GetStoriesResponse? =
        withContext(Dispatchers.IO, StoriesRepositoryGetStoriesByCategoryClosure2(page, categoryId))

    /**
     * Hands the work to a view-model closure given the view model itself, so the return type is
     * whatever that closure produces.
     */
    suspend fun loadStoriesByCategory(categoryId: String, viewModel: StoriesViewModel, page: Int) =
        withContext(Dispatchers.IO, StoriesViewModelGetStoriesByCategoryClosure(categoryId, viewModel, page))

    /**
     * Cancels every subscription held in compositeDisposable. Rx calls made after this are
     * disposed as soon as they are added.
     */
    fun onDestroy(){
        compositeDisposable.dispose()
    }

}

/*
 * Holds the state the stories screens share and passes their requests to a StoriesRepository. Most
 * request methods launch a coroutine in viewModelScope and give the repository the private
 * MutableLiveData that matches the request. The UI observes the read-only LiveData exposed next to
 * each one. Alongside these it keeps plain fields that are read synchronously: the muted flag, the
 * watched stories, a category cache, the story being watched in each of three tabs and the layout
 * heights. The two heights also feed paddingHeight, and onCleared passes the end of the view
 * model's life on to the repository.
 */
package com.garrilin.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.enums.StoryStatus
import com.garrilin.models.EventRequest
import com.garrilin.models.ReportResult
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.Comment
import com.garrilin.models.stories.CommentInfo
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.CommentsCount
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.PostComment
import com.garrilin.models.stories.RepliesInfo
import com.garrilin.models.stories.ReplyInfo
import com.garrilin.models.stories.ReportCategory
import com.garrilin.models.stories.ReportReq
import com.garrilin.models.stories.RequestModel
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoriesResponseListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.models.stories.StoryStatusResponse
import com.garrilin.models.stories.StoryUploadReq
import com.garrilin.repositories.StoriesRepository
import com.garrilin.utils.PreferencesManager

import java.io.File

import kotlinx.coroutines.launch

class StoriesViewModel : ViewModel() {
    /**
     * Declared as an internal var, so code in the same module can swap in another repository;
     * every request goes through whichever instance is set when the method runs.
     */
    internal var storiesRepository = StoriesRepository()
    private val categoriesMutable = MutableLiveData<List<CategoriesResponse>>()
    val categories: LiveData<List<CategoriesResponse>> = categoriesMutable
    private val successfullyUploadedMutable = MutableLiveData<String>()
    val successfullyUploaded: LiveData<String> = successfullyUploadedMutable
    private val commentsMutable = MutableLiveData<Comments>()
    val comments: LiveData<Comments> = commentsMutable
    private val commentRepliesMutable = MutableLiveData<RepliesInfo>()
    val commentReplies: LiveData<RepliesInfo> = commentRepliesMutable
    private val commentAddedMutable = MutableLiveData<Comment>()
    val commentAdded: LiveData<Comment> = commentAddedMutable
    private val replyAddedMutable = MutableLiveData<ReplyInfo>()
    val replyAdded: LiveData<ReplyInfo> = replyAddedMutable
    private val commentDeletedMutable = MutableLiveData<CommentInfo>()
    val commentDeleted: LiveData<CommentInfo> = commentDeletedMutable
    private val replyDeletedMutable = MutableLiveData<ReplyInfo>()
    val replyDeleted: LiveData<ReplyInfo> = replyDeletedMutable
    private val reportCategoriesMutable = MutableLiveData<List<ReportCategory>>()
    val reportCategories: LiveData<List<ReportCategory>> = reportCategoriesMutable
    private val statsMutable = MutableLiveData<StoriesListInfo>()
    val storyStats: LiveData<StoriesListInfo> = statsMutable
    private val shareUrlMutable = MutableLiveData<String>()
    val shareUrl: LiveData<String> = shareUrlMutable
    private val commentsCountMutable = MutableLiveData<CommentsCount>()
    val commentsCount: LiveData<CommentsCount> = commentsCountMutable
    private val storiesByIdMutable = MutableLiveData<GetStoriesResponse>()
    val storiesById: LiveData<GetStoriesResponse> = storiesByIdMutable
    private val storyDeletedMutable = MutableLiveData<Boolean>()
    val storyDeleted: LiveData<Boolean> = storyDeletedMutable
    private val reportMutable = MutableLiveData<ReportResult>()
    val report: LiveData<ReportResult> = reportMutable
    private val _storyStatus = SingleLiveEvent<StoryStatusResponse>()
    val storyStatus: LiveData<StoryStatusResponse> = _storyStatus
    /**
     * Both this and _storyStatus are SingleLiveEvent rather than MutableLiveData; this one is
     * internal and storiesByCategoryResults is a var, so code in the module can post to it or
     * replace the exposed reference.
     */
    internal val _storiesByCategoryResults = SingleLiveEvent<StoriesResponseListInfo>()
    var storiesByCategoryResults: LiveData<StoriesResponseListInfo> = _storiesByCategoryResults
    /**
     * Plain copy of the muted flag, kept in step with storiesMutedMutable by mutedStories so it
     * can be read at once without waiting for a posted value.
     */
    private var storiesMutedStateMutable = false
    private var storiesMutedMutable = MutableLiveData<Boolean>()
    val storiesMuted: LiveData<Boolean> = storiesMutedMutable
    /**
     * Grows by one entry per putWatchedStory call, with no duplicate check, and nothing in this
     * class ever clears it.
     */
    private var watchedStoresMutable: MutableList<StoryResponse> = arrayListOf()
    /**
     * Category cache for getCategoryById; it starts empty and is filled only from
     * PreferencesManager, never from the categories LiveData.
     */
    private var storyCategories = mutableListOf<CategoriesResponse>()
    var gettingNextPage = false
    var clickedStoryFromCategories: StoryResponse? = null
    private var watchingUserStoriesInForYou: StoryResponse? = null
    private var watchingUserStoriesInCategories: StoryResponse? = null
    private var watchingUserStoriesInTrending: StoryResponse? = null
    /**
     * Latest heights as plain Ints, set by setTabLayHeight and setTopBarHeight together with the
     * posted LiveData values.
     */
    var tabLayoutHeightValue: Int = 0
    var topBarHeightValue: Int = 0
    val refreshStories = MutableLiveData<Boolean>()
    val closeReportBottomSheet = MutableLiveData<Boolean>()
    val pauseStoryPlayer = MutableLiveData<Boolean>()
    val pauseCategoriesPlayer = MutableLiveData<Boolean>()
    val pauseTrendingPlayer = MutableLiveData<Boolean>()
    val clearStories = MutableLiveData<Boolean>()
    val clearCategoriesStories = MutableLiveData<Boolean>()
    val clearTrendingStories = MutableLiveData<Boolean>()
    var categoryIdList: List<String> = arrayListOf()
    var removeStoryFromAdapter = MutableLiveData<String>()
    var openStoriesTab = MutableLiveData<StoriesLayoutType>()
    var selectStoryById: String = ""
    var currentTab: StoriesLayoutType? = null
    internal val tabLayHeight = MutableLiveData<Int>()
    internal val topBarHeight = MutableLiveData<Int>()

    // Combines the tab layout height and the top bar height, updated whenever either changes
    val paddingHeight = MediatorLiveData<Pair<Int, Int>>().apply {
        // The lambda parameter shadows the tabLayHeight field, so topBarHeight below still means
        // the field, and a top bar height not yet set counts as 0. For example, a tab height of
        // 120 arriving first posts (120, 0), and a later top bar height of 56 then posts (120,
        // 56).
        addSource(tabLayHeight) { tabLayHeight ->
            val topBarHeight = topBarHeight.value ?: 0
            postValue(Pair(tabLayHeight, topBarHeight))
        }
        // Whichever source fires, the pair is always ordered as (tab layout, top bar);
        // MediatorLiveData only observes its sources while paddingHeight itself has an active
        // observer.
        addSource(topBarHeight) { topBarHeight ->
            val tabLayoutHeight = tabLayHeight.value ?: 0
            postValue(Pair(tabLayoutHeight, topBarHeight))
        }
    }

    /**
     * Called directly on the caller's thread, not inside viewModelScope; likeObject and deleteLike
     * work the same way.
     */
    fun getCategories() {
        storiesRepository.getCategories(categoriesMutable)
    }

    fun getUploadUrl(
        body: StoryUploadReq,
        file: File,
        thumbnailFile: File?,
        categoryName: String?
    ) {
        // The coroutine belongs to viewModelScope, so it is cancelled once the view model is
        // cleared; handing over successfullyUploadedMutable is the only way this method offers for
        // an outcome to reach the UI.
        viewModelScope.launch {
            storiesRepository.getUploadUrl(
                body,
                file,
                thumbnailFile,
                categoryName,
                successfullyUploadedMutable
            )
        }
    }

    fun getStoriesById(
        id: String,
        page: Int,
        size: Int,
        statuses: List<StoryStatus>?
    ) {
        viewModelScope.launch {
            storiesRepository.getStoriesById(id, page, size, storiesByIdMutable, statuses)
        }
    }

    fun getStoryById(id: String) {
        viewModelScope.launch {
            storiesRepository.getStoryById(id)
        }
    }

    fun getComments(id: String, page: Int, size: Int) {
        viewModelScope.launch {
            storiesRepository.getStoryComments(id, page, size, commentsMutable)
        }
    }

    fun getReplies(
        id: String,
        page: Int
    ) {
        viewModelScope.launch {
            storiesRepository.getReplies(id, page, commentRepliesMutable)
        }
    }

    fun addCommentReply(commentId: String, body: PostComment) {
        viewModelScope.launch {
            storiesRepository.sendCommentReply(commentId, body, replyAddedMutable)
        }
    }

    fun sendComment(body: PostComment) {
        viewModelScope.launch {
            storiesRepository.addComment(body, commentAddedMutable)
        }
    }

    fun likeObject(id: String, objectType: String, categoryId: String? = null, catName: String? = null, story: StoryResponse? = null) {
        storiesRepository.likeObject(id, objectType, categoryId, catName, story)
    }

    fun deleteLike(id: String) {
        storiesRepository.deleteLike(id)
    }

    /**
     * Both the comment and reply LiveData are passed, along with the replies count, leaving the
     * choice of which one to update to the repository.
     */
    fun deleteComment(id: String, parentId: String?, replies: Int) {
        viewModelScope.launch {
            storiesRepository.deleteComment(id, parentId, commentDeletedMutable, replyDeletedMutable, replies)
        }
    }

    fun getReportCategories() {
        viewModelScope.launch {
            storiesRepository.getReportCategories(reportCategoriesMutable)
        }
    }

    fun reportItem(body: ReportReq) {
        viewModelScope.launch {
            storiesRepository.reportItem(body, reportMutable)
        }
    }

    fun getStoriesStats(storyListInfo: StoriesListInfo) {
        viewModelScope.launch {
            storiesRepository.getStats(storyListInfo, statsMutable)
        }
    }

    fun getShareUrl(
        body: RequestModel
    ) {
        viewModelScope.launch {
            storiesRepository.getShareUrl(body, shareUrlMutable)
        }
    }

    fun deleteStory(id: String) {
        viewModelScope.launch {
            storiesRepository.deleteStory(id, storyDeletedMutable)
        }
    }

    fun sendEvent(event: EventRequest) {
        viewModelScope.launch {
            storiesRepository.sendEvent(event)
        }
    }

    /**
     * Unlike the other requests, this one waits for the repository's return value and posts it
     * itself, so observers receive it on the main thread.
     */
    fun getStoryStatus(id: String) {
        viewModelScope.launch {
            val response = storiesRepository.getStoryStatus(id)
            _storyStatus.postValue(response)
        }
    }

    /**
     * Passes the whole view model instead of one LiveData, which gives the repository access to
     * members such as the internal _storiesByCategoryResults.
     */
    fun getStoriesByCategory(categoryId: String, page: Int) {
        viewModelScope.launch {
            storiesRepository.loadStoriesByCategory(categoryId, this@StoriesViewModel, page)
        }
    }

    /**
     * Returns the backing list itself, not a copy, so later putWatchedStory calls also show up in
     * a list that was already handed out.
     */
    fun getWatchedStories(): List<StoryResponse> {
        return watchedStoresMutable
    }

    /**
     * The LiveData value is posted and delivered later on the main thread, while the plain field
     * changes at once; getStoriesMutedState reads the field, not the LiveData.
     */
    fun mutedStories(mute: Boolean) {
        storiesMutedMutable.postValue(mute)
        storiesMutedStateMutable = mute
    }

    fun getStoriesMutedState(): Boolean {
        return storiesMutedStateMutable
    }

    fun putWatchedStory(storyResponse: StoryResponse) {
        watchedStoresMutable.add(storyResponse)
    }

    fun increaseCommentsCount(info: CommentsCount) {
        commentsCountMutable.postValue(info)
    }

    /**
     * Uses the cache when it holds anything; otherwise it reads the categories saved in
     * PreferencesManager, caches them and searches them. If the cache is empty and the stored
     * categories are null or empty, it returns null and the next call reads preferences again.
     * Example: with an empty cache, stored [A, B] and the id of B, it returns B, and later calls
     * skip preferences.
     */
    fun getCategoryById(id: String): CategoriesResponse? {
        var category: CategoriesResponse? = null
        if (storyCategories.isNotEmpty()) {
            category = findCategory(id, storyCategories)
        } else {
            // This local shadows the field, which is why the assignment below goes through this.
            val storyCategories = PreferencesManager.getStoryCategories()
            if (!storyCategories.isNullOrEmpty()) {
                this.storyCategories = storyCategories as MutableList<CategoriesResponse>
                category = findCategory(id, storyCategories)
            }
        }
        return category
    }

    /**
     * Checks the categories LiveData filled by getCategories, not the cache used by
     * getCategoryById, so the two can disagree.
     */
    fun hasCategories(): Boolean {
        return categories.value?.isNotEmpty() ?: false
    }

    /**
     * Each of the three tabs has its own slot; setting one leaves the other two untouched, and
     * passing null clears it.
     */
    fun setWatchingUserStoriesInForYou(userId: StoryResponse?) {
        this.watchingUserStoriesInForYou = userId
    }

    fun getWatchingUserStoriesInForYou(): StoryResponse? {
        return watchingUserStoriesInForYou
    }

    fun setWatchingUserStoriesInCategories(userId: StoryResponse?) {
        this.watchingUserStoriesInCategories = userId
    }

    fun getWatchingUserStoriesInCategories(): StoryResponse? {
        return watchingUserStoriesInCategories
    }

    fun setWatchingUserStoriesInTrending(userId: StoryResponse?) {
        this.watchingUserStoriesInTrending = userId
    }

    fun getWatchingUserStoriesInTrending(): StoryResponse? {
        return watchingUserStoriesInTrending
    }

    /**
     * The plain field is set first so a synchronous read sees the new height right away; the
     * posted value then lets paddingHeight recombine.
     */
    fun setTabLayHeight(height: Int) {
        this.tabLayoutHeightValue = height
        this.tabLayHeight.postValue(height)
    }

    fun setTopBarHeight(height: Int) {
        this.topBarHeightValue = height
        this.topBarHeight.postValue(height)
    }

    /**
     * Linear scan in list order: if ids repeat, the first matching category wins, and null comes
     * back when nothing matches or the list is empty.
     */
    private fun findCategory(id: String, categories: List<CategoriesResponse>): CategoriesResponse? {
        for (category in categories) {
            if (category.id == id) {
                return category
            }
        }
        return null
    }

    /**
     * Runs once when the view model is cleared, after which coroutines in viewModelScope no longer
     * run; the repository's onDestroy is called after the superclass handling.
     */
    override fun onCleared() {
        super.onCleared()
        storiesRepository.onDestroy()
    }
}

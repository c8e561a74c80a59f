/*
 * Fetches paged story feeds (for-you, category, trending, user and search) on IO coroutines and
 * hands results to observers through LiveData fields. It also measures network speed to choose a
 * video quality, picks the matching MP4 stream for each story, and requests native ads. Each
 * public paging method launches a coroutine, reads a page cursor, calls a suspend helper that runs
 * a closure object under withContext(Dispatchers.IO), and then moves the cursor. The for-you,
 * category-feed and trending cursors are stored through PreferencesManager. The user, search and
 * category paging cursors are in-memory counters, and each is reset by its matching initial-page
 * call, so that call must come first. Callers reach the single shared instance through
 * getInstance.
 */
package com.garrilin.service.stories

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.garrilin.data.SingleLiveEvent
import com.garrilin.enums.PageDirection
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.StreamType
import com.garrilin.enums.VideoQuality
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.insidead.InsideAdView
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.stories.CategoryStoriesInfo
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.SearchStoriesInfo
import com.garrilin.models.stories.StoriesInfo
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.models.stories.UserStoriesInfo
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.viewmodels.StoriesViewModel

import java.io.InputStream
import java.net.URL
import java.net.URLConnection

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so the only way to get an instance is the companion's getInstance.
 */
class StoriesManager private constructor() {
    /**
     * These are in-memory cursors for category paging. getCategoriesStoriesPage sets both to the
     * initial page. The next counter then only grows, and the previous counter only shrinks.
     */
    private var categoriesStoriesNextPages: Int = 0
    private var categoriesStoriesPreviousPages: Int = 0
    internal val TAG = "StoriesManager"

    /**
     * The mutable event is internal so that code in the same module can post to it. Observers get
     * only the read-only LiveData view below it.
     */
    internal val _forYouStories: SingleLiveEvent<StoriesInfo> = SingleLiveEvent<StoriesInfo>()
    val forYouStories: LiveData<StoriesInfo> = _forYouStories

    internal val _categoryStories = SingleLiveEvent<CategoryStoriesInfo>()
    val categoryStories: LiveData<CategoryStoriesInfo> = _categoryStories

    internal val _trendingStories = SingleLiveEvent<StoriesInfo>()
    val trendingStories: LiveData<StoriesInfo> = _trendingStories

    internal val _searchStories = SingleLiveEvent<SearchStoriesInfo>()
    val searchStories: LiveData<SearchStoriesInfo> = _searchStories

    /**
     * This is a plain MutableLiveData, unlike the other feeds, and resetUserStories clears it by
     * posting null.
     */
    internal val _usersStories = MutableLiveData<UserStoriesInfo>()
    val usersStories: LiveData<UserStoriesInfo> = _usersStories

    /**
     * loadStory posts true here just before it posts the story itself on _singleStory.
     */
    private val _singleStoryDeeplinkMainSignal = SingleLiveEvent<Boolean>()
    val singleStoryDeeplinkMainSignal: LiveData<Boolean> = _singleStoryDeeplinkMainSignal

    private val _singleStory = SingleLiveEvent<StoryResponse>()
    val singleStory: LiveData<StoryResponse> = _singleStory

    /**
     * The user-story and search cursors work the same way. With an initial page of 3, next-page
     * calls fetch 4, 5 and so on, while previous-page calls fetch 2, 1 and 0, and then stop.
     */
    private var myStoriesNextPages: Int = 0
    private var myStoriesPreviousPages: Int = 0
    private var searchStoriesNextPages: Int = 0
    private var searchStoriesPreviousPages: Int = 0


    /**
     * The stored for-you page is written back one higher once getStoriesFeed has finished. For
     * example, a stored 2 fetches page 2 and leaves 3 for the next call.
     */
    fun getNextPage(
        downloadPartially: Boolean,
        size: Int,
    ) {
        // Every call builds a new scope and returns at once, so the caller does not wait for the
        // fetch or for the cursor update.
        CoroutineScope(Dispatchers.IO).launch {
            val currentFFyouPage = PreferencesManager.getForYouStoriesPage()
            Logger.log(TAG, "get next page: $currentFFyouPage")

            getStoriesFeed(
                currentFFyouPage,
                size,
                downloadPartially = downloadPartially,
                categoryIds = null,
                pageDirection = null
            )

            PreferencesManager.putForYouStoriesPage(currentFFyouPage.plus(1))
        }
    }

    /**
     * This follows the same steps as getNextPage, with its own stored category cursor, and passes
     * the ids on as a category filter.
     */
    fun getStoriesFeedByCategory(
        ids: List<String>,
        downloadPartially: Boolean,
        size: Int,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val currentCategoriesPage = PreferencesManager.getStoriesCategoriesPage()
            Logger.log(TAG, "get next page for category feed: $currentCategoriesPage")

            getStoriesFeed(
                currentCategoriesPage,
                size,
                downloadPartially = downloadPartially,
                categoryIds = ids,
                pageDirection = null
            )

            PreferencesManager.putStoriesCategoriesPage(currentCategoriesPage.plus(1))
        }
    }

    /**
     * This overload takes no page. The call below has a named page argument, so it resolves to the
     * internal suspend overload, which gets the stored trending page.
     */
    fun getTrendingStories(
        downloadPartially: Boolean,
        size: Int,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val currentTrendingStoriesPage = PreferencesManager.getTrendingStoriesPage()
            Logger.log(TAG, "get next trending page: $currentTrendingStoriesPage")

            getTrendingStories(
                downloadPartially = downloadPartially,
                size = size,
                page = currentTrendingStoriesPage,
            )

            PreferencesManager.putTrendingStoriesPage(currentTrendingStoriesPage.plus(1))
        }
    }

    /**
     * Both user-story cursors are reset to initialPage before the fetch. This anchors later next
     * and previous calls at this page. The fetch is a full download (downloadPartially false) with
     * direction INITIAL.
     */
    fun getUserStoriesPage(
        profileId: String,
        initialPage: Int,
        size: Int,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            myStoriesNextPages = initialPage
            myStoriesPreviousPages = initialPage
            getUserStories(
                profileId = profileId,
                page = initialPage,
                downloadPartially = false,
                pageDirection = PageDirection.INITIAL,
                size = size
            )
            Logger.log(TAG, "get initial page for my stories feed: $initialPage")
        }
    }

    /**
     * Next pages always ask for 5 items with a partial download and direction DOWN. The cursor is
     * stored only after the fetch has returned.
     */
    fun getUserStoriesNextPage(
        profileId: String,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val nextPageValue = myStoriesNextPages.plus(1)
            Logger.log(TAG, "get my stories next page $nextPageValue")

            getUserStories(
                profileId = profileId,
                page = nextPageValue,
                downloadPartially = true,
                pageDirection = PageDirection.DOWN,
                size = 5
            )
            myStoriesNextPages = nextPageValue
        }
    }

    /**
     * Paging upward stops at page 0. When the computed value is -1, nothing is fetched, the view
     * model flag is untouched and the cursor stays where it is.
     */
    fun getUserStoriesPreviousPage(
        profileId: String,
        storiesViewModel: StoriesViewModel
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val previousPageValue = myStoriesPreviousPages.minus(1)
            Logger.log(TAG, "get my stories previous page $previousPageValue")

            if (previousPageValue != -1) {
                getUserStories(
                    profileId = profileId,
                    page = previousPageValue,
                    downloadPartially = true,
                    pageDirection = PageDirection.UP,
                    size = 5
                )
                // The flag on the view model is set only after an upward fetch has actually run.
                storiesViewModel.gettingNextPage = true
                myStoriesPreviousPages = previousPageValue
            }
        }
    }

    /**
     * Like getUserStoriesPage, this resets both search cursors, but the request body is built from
     * the query and the tab.
     */
    fun getSearchStoriesPage(
        str: String,
        tab: SearchStoriesLayoutType,
        initialPage: Int
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            searchStoriesNextPages = initialPage
            searchStoriesPreviousPages = initialPage
            val body = getReqBody(str, tab)
            getSearchStories(
                body = body,
                page = initialPage,
                pageDirection = PageDirection.INITIAL,
                downloadPartially = false
            )
            Logger.log(TAG, "get initial page for search stories feed: $initialPage")
        }
    }

    /**
     * The request body is rebuilt on every call, so changing the query or tab between pages
     * changes what later pages search for.
     */
    fun getSearchStoriesNextPage(
        str: String,
        tab: SearchStoriesLayoutType
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val nextPageValue = searchStoriesNextPages.plus(1)
            Logger.log(TAG, "get search stories next page $nextPageValue")

            val body = getReqBody(str, tab)

            getSearchStories(
                body,
                page = nextPageValue,
                pageDirection = PageDirection.DOWN,
                downloadPartially = true,
            )
            searchStoriesNextPages = nextPageValue
        }
    }

    /**
     * Upward search paging has the same floor at page 0 as getUserStoriesPreviousPage.
     */
    fun getSearchStoriesPreviousPage(
        str: String,
        tab: SearchStoriesLayoutType
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val previousPageValue = searchStoriesPreviousPages.minus(1)
            Logger.log(TAG, "get search stories previous page $previousPageValue")

            if (previousPageValue != -1) {
                val body = getReqBody(str, tab)

                getSearchStories(
                    body,
                    page = previousPageValue,
                    pageDirection = PageDirection.UP,
                    downloadPartially = true,
                )
                searchStoriesPreviousPages = previousPageValue
            }
        }
    }

    /**
     * The tab decides which constructor slot carries the query string. TRENDING uses the first
     * slot, HASHTAGS the second, and CATEGORIES the third.
     */
    private fun getReqBody(
        str: String,
        tab: SearchStoriesLayoutType
    ): StoriesSearchRequest {
        return when (tab) {
            SearchStoriesLayoutType.TRENDING -> StoriesSearchRequest(str, null, null)
            SearchStoriesLayoutType.CATEGORIES -> StoriesSearchRequest(null, null, str)
            // Unlike the other two tabs, the third slot here gets an empty string instead of null.
            SearchStoriesLayoutType.HASHTAGS -> StoriesSearchRequest(null, str, "")
        }
    }

    /**
     * Category paging always uses a page size of 5, and only this initial call does a full
     * download (downloadPartially false).
     */
    fun getCategoriesStoriesPage(
        initialPage: Int,
        categoryIds: List<String>
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            categoriesStoriesNextPages = initialPage
            categoriesStoriesPreviousPages = initialPage
            getStoriesFeed(
                initialPage,
                size = 5,
                downloadPartially = false,
                categoryIds = categoryIds,
                pageDirection = PageDirection.INITIAL
            )
        }
    }

    fun getCategoriesStoriesNextPage(
        categoryIds: List<String>,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            val nextPageValue = categoriesStoriesNextPages.plus(1)

            getStoriesFeed(
                nextPageValue,
                size = 5,
                downloadPartially = true,
                categoryIds = categoryIds,
                pageDirection = PageDirection.DOWN
            )
            categoriesStoriesNextPages = nextPageValue
        }
    }

    /**
     * The floor is the same as for user and search paging: a computed -1 skips the fetch and
     * leaves the cursor unchanged.
     */
    fun getCategoriesStoriesPreviousPage(categoryIds: List<String>) {
        CoroutineScope(Dispatchers.IO).launch {
            val previousPageValue = categoriesStoriesPreviousPages.minus(1)

            if (previousPageValue != -1) {
                getStoriesFeed(
                    previousPageValue,
                    size = 5,
                    downloadPartially = true,
                    categoryIds = categoryIds,
                    pageDirection = PageDirection.UP
                )
                categoriesStoriesPreviousPages = previousPageValue
            }
        }
    }

    /**
     * Each suspend helper runs its closure object on Dispatchers.IO and returns a Result. The
     * launching wrappers above ignore that value and move their cursors anyway.
     */
    internal suspend fun getTrendingStories(
        downloadPartially: Boolean,
        size: Int,
        page: Int
    ): Result<GetStoriesResponse> = withContext(
        Dispatchers.IO,
        StoriesManagerGetTrendingStoriesClosure3(page, size, this, downloadPartially)
    )

    internal suspend fun getSearchStories(
        body: StoriesSearchRequest,
        page: Int,
        pageDirection: PageDirection,
        downloadPartially: Boolean,
    ): Result<List<StoryResponse>> = withContext(
        Dispatchers.IO,
        StoriesManagerGetSearchStoriesClosure2(page, body, pageDirection, this, downloadPartially)
    )

    internal suspend fun getUserStories(
        profileId: String,
        page: Int,
        downloadPartially: Boolean,
        pageDirection: PageDirection,
        size: Int
    ): Result<GetStoriesResponse> = withContext(
        Dispatchers.IO,
        StoriesManagerGetUserStoriesClosure2(profileId, page, size, this, pageDirection, downloadPartially)
    )

    internal suspend fun getStoriesFeed(
        page: Int,
        size: Int,
        downloadPartially: Boolean,
        categoryIds: List<String>?,
        pageDirection: PageDirection?
    ): Result<GetStoriesResponse> = withContext(
        Dispatchers.IO,
        StoriesManagerGetStoriesFeedClosure2(page, size, categoryIds, this, pageDirection, downloadPartially)
    )

    /**
     * This starts the download preparation as a detached coroutine and returns before it finishes.
     */
    internal fun prepareStoriesForDownload(
        content: List<StoryResponse>,
        videoQuality: VideoQuality,
        downloadPartially: Boolean
    ) {
        CoroutineScope(Dispatchers.IO).launch(
            block = StoriesManagerPrepareStoriesForDownloadClosure(content, this, downloadPartially, videoQuality)
        )
    }

    /**
     * This changes the given story in place and returns that same object.
     */
    internal fun pickDownloadStream(
        story: StoryResponse,
        videoQuality: VideoQuality
    ): StoryResponse {

        val mp4StreamList = story.streams.filter {
            it.type == StreamType.MP4
        }
        Logger.log(TAG, "pickDownloadStream")
        // A stream is chosen only when exactly five MP4 streams exist. The quality then picks an
        // index in the order of story.streams, from Low at 0 up to _4K at 4. With any other count,
        // or with NULL, downloadStream is left as it was.
        if (mp4StreamList.isNotEmpty() && mp4StreamList.size == 5) {
            when (videoQuality) {
                VideoQuality.Low -> {
                    story.downloadStream = mp4StreamList[0]
                }
                VideoQuality.SD -> {
                    story.downloadStream = mp4StreamList[1]
                }
                VideoQuality.HD -> {
                    story.downloadStream = mp4StreamList[2]
                }
                VideoQuality.FullHD -> {
                    story.downloadStream = mp4StreamList[3]
                }
                VideoQuality._4K -> {
                    story.downloadStream = mp4StreamList[4]
                }
                VideoQuality.NULL -> {}
            }
        }

        return story
    }

    /**
     * The signal is posted before the story. Both use postValue, so observers get them later on
     * the main thread.
     */
    fun loadStory(story: StoryResponse) {
        _singleStoryDeeplinkMainSignal.postValue(true)
        _singleStory.postValue(story)
    }

    /**
     * The method downloads a whole file and blocks until it has read it, so it must not run on the
     * main thread. Any exception while connecting or reading gives VideoQuality.NULL.
     */
    internal fun getVideoQuality(): VideoQuality {
        val startTime = System.currentTimeMillis()
        Logger.log(TAG, "getVideoQuality")
        var totalBytes = 0
        try {
            val myUrl = URL("https://media.example/speed-test/inside_stories_speed_test.mp4")
            val connection: URLConnection = myUrl.openConnection()
            connection.connect()
            // get input stream of the file
            val input: InputStream = connection.getInputStream()

            // buffer for reading the file
            val buffer = ByteArray(1024)
            var bytesRead: Int

            // The loop reads 1024-byte chunks until read returns -1, adding up the byte count in
            // an Int.
            while (input.read(buffer).also { bytesRead = it } != -1) {
                totalBytes += bytesRead
            }
            input.close()

            val endTime = System.currentTimeMillis()
            val timeTakenInSeconds = (endTime - startTime) / 1000.0
            // The value is bytes per second divided by 1024. For example, 2,048,000 bytes in 2
            // seconds gives 1000, which fails the first two checks and picks HD. If the elapsed
            // time rounds to 0 ms, the division gives Infinity or NaN. Both fall through every
            // check to _4K.
            val speedInKbps = (totalBytes / timeTakenInSeconds) / 1024

            var quality: VideoQuality

            if (speedInKbps < 500) {
                quality = VideoQuality.Low
            } else if (speedInKbps < 1000) {
                quality = VideoQuality.SD
            } else if (speedInKbps < 5000) {
                quality = VideoQuality.HD
            } else if (speedInKbps < 10000) {
                quality = VideoQuality.FullHD
            } else {
                quality = VideoQuality._4K
            }

            Logger.log(TAG, "return getVideoQuality")
            return quality
        } catch (e: Exception) {
            e.printStackTrace()
            return VideoQuality.NULL
        }
    }
    
    /**
     * Posting null gives user-story observers an empty value until a new page arrives.
     */
    fun resetUserStories() {
        _usersStories.postValue(null)
    }


    /**
     * The instance is created lazily on the first getInstance call, and every later call returns
     * that same object.
     */
    companion object {
        private var mInstance: StoriesManager? = null

        fun getInstance(): StoriesManager {
            return if (mInstance == null) {
                mInstance = StoriesManager()
                mInstance!!
            } else {
                mInstance!!
            }
        }
    }

    /**
     * Each call creates a new ad view and sets the SDK-wide callback before requesting an ad, so
     * it replaces any callback set by an earlier call.
     */
    fun loadNativeAd(context: Context) {
        Logger.log("NativeAd", "loadNativeAd")
        val insideAdView = InsideAdView(context)
        InsideAdSdk.insideAdCallback = StoriesManagerLoadNativeAdClosure(insideAdView, this)
        insideAdView.requestAd("Reels", true)
    }
    fun updateReelAd(reelAd: ReelAd) {}

    /**
     * These fields are internal so that code in the same module can store ads in the map and
     * publish them through nativeAdMutable. Observers read them through nativeAd.
     */
    internal var allNativeAds: HashMap<String, ReelAd> = HashMap()
    internal val nativeAdMutable = MutableLiveData<ReelAd>()
    val nativeAd: LiveData<ReelAd> = nativeAdMutable

    fun releaseNativeAds() {}
}

/*
 * Stateless helpers behind the stories (reels) feed: they turn stored downloads and server
 * responses into adapter rows, and they enforce posting and watching quotas for the current user.
 * Quota state lives in PreferencesManager under the user's profile id. Posting uses a post count
 * plus a last-post timestamp, written by recordPostingStory and read by canPostStory. Watching
 * uses a FreemiumStories record, written by addWatchedStory and read by reachedStoriesLimit and
 * getStoriesAdapterItems. Limits and periods come from the available-features config, and a
 * missing period defaults to 24 hours.
 */
package com.garrilin.utils

import android.os.Bundle
import com.garrilin.application.AppController
import com.garrilin.data.ResellerProvider
import com.garrilin.enums.CreateReelsAccess
import com.garrilin.enums.ReelsInteractionAccess
import com.garrilin.enums.SearchStoriesLayoutType
import com.garrilin.enums.StoriesLayoutType
import com.garrilin.insidead.InsideAdSdk
import com.garrilin.models.nativeads.ReelAd
import com.garrilin.models.stories.DownloadedStory
import com.garrilin.models.stories.FreemiumStories
import com.garrilin.models.stories.PageInfo
import com.garrilin.models.stories.SearchStoriesLayout
import com.garrilin.models.stories.StoriesAdapterItem
import com.garrilin.models.stories.StoriesLayout
import com.garrilin.models.stories.StoriesListInfo
import com.garrilin.models.stories.StoryResponse
import com.garrilin.utils.download.DownloadUtil
import com.garrilin.utils.download.StoriesDownloadHelper
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.random.Random
import unnamed.BanubaManager

object StoriesUtil {
    private val TAG: String = "StoriesUtil"

    /**
     * Copies each wrapped story field by field into a new StoryResponse and keeps the input order.
     * Like, comment, share and liked-by-user values are not passed, so they take the constructor
     * defaults; transformDownloadedStoryToStoryResponse copies them.
     */
    fun transformDownloadContent(downloads: List<DownloadedStory>): MutableList<StoryResponse> {
        val list: MutableList<StoryResponse> = mutableListOf()
        downloads.forEach {
            val item = StoryResponse(
                id = it.story.id,
                desc = it.story.desc,
                duration = it.story.duration,
                status = it.story.status,
                userId = it.story.userId,
                profileId = it.story.profileId,
                profileName = it.story.profileName,
                profileImage = it.story.profileImage,
                resellerId = it.story.resellerId,
                thumbnail = it.story.thumbnail,
                tags = it.story.tags,
                streams = it.story.streams,
                categoryIds = it.story.categoryIds,
                hashtagIds = it.story.hashtagIds,
                moderationLabels = it.story.moderationLabels,
                downloadStream = it.story.downloadStream,
            )
            list.add(item)
        }
        return list
    }

    /**
     * Single-item conversion that also carries the engagement fields (likes, comments, shares,
     * isLikedByUser) that transformDownloadContent leaves out.
     */
    fun transformDownloadedStoryToStoryResponse(downloadedStory: DownloadedStory): StoryResponse {
        return StoryResponse(
            id = downloadedStory.story.id,
            desc = downloadedStory.story.desc,
            duration = downloadedStory.story.duration,
            status = downloadedStory.story.status,
            userId = downloadedStory.story.userId,
            profileId = downloadedStory.story.profileId,
            profileName = downloadedStory.story.profileName,
            profileImage = downloadedStory.story.profileImage,
            resellerId = downloadedStory.story.resellerId,
            thumbnail = downloadedStory.story.thumbnail,
            tags = downloadedStory.story.tags,
            streams = downloadedStory.story.streams,
            categoryIds = downloadedStory.story.categoryIds,
            hashtagIds = downloadedStory.story.hashtagIds,
            moderationLabels = downloadedStory.story.moderationLabels,
            downloadStream = downloadedStory.story.downloadStream,
            storyLikes = downloadedStory.story.storyLikes,
            storyComments = downloadedStory.story.storyComments,
            storyShares = downloadedStory.story.storyShares,
            isLikedByUser = downloadedStory.story.isLikedByUser,
        )
    }

    /**
     * Reorders downloads to follow idsList. Ids with no matching download are dropped, and the
     * first matching download is used. An id listed twice yields the same download twice. For
     * example, ids [c, a, x] over downloads [a, b, c] gives [c, a].
     */
    fun sortDownloads(
        downloads: MutableList<DownloadedStory>,
        idsList: List<String>,
    ): List<DownloadedStory> {
        val list: MutableList<DownloadedStory> = mutableListOf()
        Logger.log("ForYouStoriesFragment", "sorting downloads ids list size ${idsList.size}")
        idsList.forEach { id ->
            val found = downloads.find { it.story.id == id }
            if (found != null) {
                Logger.log("ForYouStoriesFragment", "sorting downloads story found adding it to list")
                list.add(found)
            } else {
                Logger.log("ForYouStoriesFragment", "sorting downloads story not found")
            }
        }
        return list
    }

    /**
     * Returns the incoming stories whose ids are not already in the adapter, or null instead of an
     * empty list, so callers can treat null as nothing new to append.
     */
    fun getStoryList(
        transformedStories: List<StoryResponse>,
        adapterList: List<StoriesAdapterItem>,
    ): List<StoryResponse>? {
        val uniqueStories = getUniqueStories(transformedStories, adapterList)
        if (uniqueStories.isNotEmpty()) {
            return uniqueStories
        }
        return null
    }

    private fun getUniqueStories(
        transformedStories: List<StoryResponse>,
        adapterList: List<StoriesAdapterItem>,
    ): List<StoryResponse> {

        // Matching is by story id only and scans the whole adapter list for each story.
        val uniqueStories = transformedStories.filter { story ->
            adapterList.none { it.story.id == story.id }
        }
        return uniqueStories
    }

    fun filterByCategory(categoryId: String, storyList: MutableList<StoryResponse>): List<StoryResponse> {
        // Only the first category id is compared. Stories with a null or empty category list, or
        // an empty first id, never match.
        val filteredList = storyList.filter { story ->
            story.categoryIds?.getOrNull(0)?.isNotEmpty() == true &&
                    story.categoryIds[0] == categoryId
        }
        return filteredList
    }

    fun getExtra(): Bundle {
        // Picks one of two lazily built bundles depending on whether the kid/teen profile tag is
        // exactly "KIDS". The lazy holders are locals, so each call builds its bundle anew.
        return if (UserUtil.getKidTeenProfileTag() == "KIDS") {
            val launchExtra by lazy(StoriesUtilGetExtraLaunchExtraClosure2)
            launchExtra
        } else {
            val launchExtra by lazy(StoriesUtilGetExtraLaunchExtraClosure4)
            launchExtra
        }
    }

    /**
     * Prefers a non-empty profileId, falls back to a non-empty userId, and returns an empty string
     * when both are null or empty.
     */
    fun getStoryProfileId(profileId: String?, userId: String?): String {
        return if (!profileId.isNullOrEmpty()) {
            profileId
        } else if (!userId.isNullOrEmpty()) {
            userId
        } else {
            ""
        }
    }



    fun areStoriesDownloaded(content: List<StoryResponse>): Boolean {
        // Checks each story's download state by id, then leaves the all-true decision to
        // DownloadUtil.
        val downloads = content.map { StoriesDownloadHelper.isDownloaded(it.id) }
        return DownloadUtil.areAllBooleansTrue(downloads)
    }

    /**
     * Explicit tags take precedence and are returned as a mutable copy. Otherwise hashtags are
     * pulled from the description. Null means neither source produced anything.
     */
    fun getTags(
        tags: List<String>?,
        desc: String?,
    ): MutableList<String>? {
        // Check if tags are not null or empty
        if (!tags.isNullOrEmpty()) {
            return tags.toMutableList()
        }

        // If tags are null or empty, check desc
        if (!desc.isNullOrEmpty()) {
            val hashtagList: MutableList<String> = findHashtags(desc)
            if (hashtagList.isNotEmpty()) {
                return hashtagList
            }
        }

        // If both checks fail, return null
        return null
    }

    /**
     * Decides whether the current profile may publish another reel, in this order. The
     * selfieAdsOption feature allows it outright. hasLimit == false denies it. A missing limit
     * allows it, and a limit of 0 denies it. With no recorded last post it is allowed. Otherwise
     * the window is measured from the most recent post, not the first. Once the window has
     * elapsed, the stored count is reset to 0 as a side effect and posting is allowed.
     */
    private fun canPostStory(): Boolean {
        val userId: String = UserUtil.getUserProfileId()

        if (PreferencesManager.getAvailableFeatures()?.selfieAdsOption == true) { // check if the user is premium
            Logger.log("canPostStory", "user is premium user")
            return true
        } else if (PreferencesManager.getAvailableFeatures()?.reelLimit?.create?.hasLimit == false) { // check if the user can post any stories
            Logger.log("canPostStory", "the user can't post any stories")
            return false
        }

        val maxPosts = PreferencesManager.getAvailableFeatures()?.reelLimit?.create?.limit
        if (maxPosts == null) { // check if the limit is not provided
            Logger.log("canPostStory", "post limit is null")
            return true
        } else if (maxPosts == 0) { // check if the limit is 0
            Logger.log("canPostStory", "post limit is 0")
            return false
        }

        val lastPostTime = getLastPostTime(userId)
        if (lastPostTime == null) {
            Logger.log("canPostStory", "lastPostTime is null")
            return true
        }

        val postLimitPeriod = PreferencesManager.getAvailableFeatures()?.reelLimit?.create?.period ?: 24
        val postLimit = PreferencesManager.getStoryPostHistory(userId)

        // Get the current time
        val currentTime = LocalDateTime.now()

        // Check if the limit period (in hours) has passed since the last post
        val elapsedTimeSinceLastPost = currentTime.toEpochSecond(ZoneOffset.UTC) - lastPostTime.toEpochSecond(ZoneOffset.UTC)
        // Example: period 24 gives 86400 seconds. A post 5 hours ago (18000 seconds) is inside the
        // window, so with limit 3 and a history of 3 the result is false.
        val oneDayPassed = elapsedTimeSinceLastPost >= (postLimitPeriod * 3600)

        Logger.log("canPostStory", "currentTime: ${currentTime.toEpochSecond(ZoneOffset.UTC)}")
        Logger.log("canPostStory", "lastPostTime: ${lastPostTime.toEpochSecond(ZoneOffset.UTC)}")
        Logger.log("canPostStory", "elapsedTimeSinceLastPost: ${elapsedTimeSinceLastPost}")

        if (!oneDayPassed) { // if the period hasn't passed, check the posting history against the limit
            if (postLimit >= maxPosts) {
                Logger.log("canPostStory", "one day hasn't passes, reached posting limit")
                return false
            } else {
                Logger.log("canPostStory", "one day hasn't passes, posting limit not reached")
                return true
            }
        } else { // if the period has passed, reset the posting history
            Logger.log("canPostStory", "one day has passes limit reset")
            PreferencesManager.setStoryPostHistory(userId, 0)
            return true
        }
    }

    /**
     * Checks run in order and the first failing one decides the result. canPostStory, which may
     * reset the post history, is therefore only reached for users with the SDK included who did
     * not log in with skip. The avatar check comes last, so a user over the limit sees the limit
     * reason even without an avatar.
     */
    fun checkIfReelsCreationIsSupported(): CreateReelsAccess {
        return when {
            !BanubaManager.getInstance().isSDKIncluded() -> {
                CreateReelsAccess.DENIED_FEATURE_NOT_SUPPORTED
            }
            PreferencesManager.getLoggedWithSkip() -> {
                CreateReelsAccess.DENIED_FOR_SKIP_USER
            }
            !canPostStory() -> {
                CreateReelsAccess.DENIED_DAILY_LIMIT_REACHED
            }
            UserUtil.getUserImage().isNullOrEmpty() -> {
                CreateReelsAccess.DENIED_MISSING_AVATAR
            }
            else -> CreateReelsAccess.GRANTED
        }
    }

    /**
     * Same skip-user and avatar rules as creation, but with no SDK or quota checks.
     */
    fun checkIfReelsInteractionIsSupported(): ReelsInteractionAccess {
        return when {
            PreferencesManager.getLoggedWithSkip() -> {
                ReelsInteractionAccess.DENIED_FOR_SKIP_USER
            }
            UserUtil.getUserImage().isNullOrEmpty() -> {
                ReelsInteractionAccess.DENIED_MISSING_AVATAR
            }
            else -> ReelsInteractionAccess.GRANTED
        }
    }

    /**
     * Each recorded post bumps the stored count and restarts the time window that canPostStory
     * measures from.
     */
    fun recordPostingStory(userProfileId: String) {
        updatePostHistory(userProfileId)
        updatePostTime(userProfileId)
    }

    private fun getLastPostTime(
        userId: String
    ): LocalDateTime? {
        PreferencesManager.getLastPostTime(userId)?.let {
            // Parses the ISO-8601 text written by updatePostTime through LocalDateTime.toString.
            // Text in another format makes LocalDateTime.parse throw.
            return LocalDateTime.parse(it)
        } ?: run {
            return null
        }
    }

    private fun updatePostTime(
        userId: String
    ) {
        // Local wall-clock time without a zone. canPostStory reads it back and both sides are
        // converted with the same UTC offset, so the elapsed difference stays consistent.
        val time = LocalDateTime.now().toString()
        PreferencesManager.setLastPostTime(userId, time)
    }

    private fun updatePostHistory(userId: String) {
        val newHistory = PreferencesManager.getStoryPostHistory(userId) + 1
        PreferencesManager.setStoryPostHistory(userId, newHistory)
    }

    /**
     * Wraps every story as a regular story row with no special last item.
     */
    fun transformStoriesModel(stories: List<StoryResponse>): List<StoriesAdapterItem> {
        val newList: MutableList<StoriesAdapterItem> = mutableListOf<StoriesAdapterItem>()

        stories.forEach { story ->
            val item = StoriesAdapterItem(
                viewType = "view_type_story",
                story = story
            )
            newList.add(item)
        }
        return newList
    }

    /**
     * Same as transformStoriesModel except that the last story gets the premium view type. A
     * one-item list therefore yields only a premium row, and an empty list yields nothing.
     */
    fun transformFreemiumStoriesModel(stories: List<StoryResponse>): List<StoriesAdapterItem> {
        val newList: MutableList<StoriesAdapterItem> = mutableListOf<StoriesAdapterItem>()

        stories.forEachIndexed { index, story ->

            if (index == stories.size - 1) {
                val item = StoriesAdapterItem(
                    viewType = "view_type_premium_story",
                    story = story
                )
                newList.add(item)
            } else {
                val item = StoriesAdapterItem(
                    viewType = "view_type_story",
                    story = story
                )
                newList.add(item)
            }
        }
        return newList
    }

    /**
     * Records a watched id for users without selfieAdsOption and only when a watch limit is
     * configured. An existing record accepts the id only while it holds fewer than six ids and the
     * id is new, and its date is kept. So the watch window runs from the first saved story, not
     * the latest.
     */
    fun addWatchedStory(id: String) {
        val selfieAdsOption = PreferencesManager.getAvailableFeatures()?.selfieAdsOption == true
        val storiesWatchLimit = getStoriesWatchLimit()
        if(!selfieAdsOption && storiesWatchLimit != null) {
            val freemiumStories =
                PreferencesManager.getStoriesForFreemiumUser(UserUtil.getUserProfileId())
            if (freemiumStories != null) {
                if (freemiumStories.ids.size < 6 && isNotAlreadySaved(id, freemiumStories.ids)) {
                    val newVideoList: MutableList<String> = mutableListOf()
                    newVideoList.addAll(freemiumStories.ids)
                    newVideoList.add(id)
                    Logger.log("ForYouStoriesFragment", "freemiumStories.ids.size ${freemiumStories.ids.size}")
                    Logger.log(
                        "ForYouStoriesFragment",
                        "adding watched story 1: id = $id"
                    )
                    freemiumStories.ids = newVideoList
                    PreferencesManager.putStoriesForFreemiumUser(
                        UserUtil.getUserProfileId(),
                        freemiumStories
                    )
                }
            } else {
                // First watched story for this profile: the record starts with the current time as
                // the window start and this single id.
                val date = LocalDateTime.now().toString()
                val ids: MutableList<String> = mutableListOf()
                ids.add(id)
                Logger.log("ForYouStoriesFragment", "adding watched story 2")
                val freemiumStories = FreemiumStories(date, ids)
                PreferencesManager.putStoriesForFreemiumUser(
                    UserUtil.getUserProfileId(),
                    freemiumStories
                )
            }
        } else {
            Logger.log("ForYouStoriesFragment", "not saving story")
        }

    }

    /**
     * Linear search. True means the id is absent and may be appended.
     */
    private fun isNotAlreadySaved(id: String, ids: List<String>): Boolean {
        return if (ids.find { it == id } == null) {
            Logger.log("ForYouStoriesFragment", "isNotAlreadySaved true")
            true
        } else {
            Logger.log("ForYouStoriesFragment", "isNotAlreadySaved false")
            false
        }

    }

    /**
     * True only while the watch window is still open and the saved ids reach the adjusted limit
     * from getStoriesWatchLimit. With no record, no limit, or an expired window the answer is
     * false. The record is not cleared here.
     */
    fun reachedStoriesLimit(): Boolean {
        val freemiumStories = PreferencesManager.getStoriesForFreemiumUser(UserUtil.getUserProfileId())
        val storiesWatchLimit = getStoriesWatchLimit() ?: return false
        val storiesWatchLimitPeriod = PreferencesManager.getAvailableFeatures()?.reelLimit?.watch?.period ?: 24
        return if (freemiumStories != null) {
            val lastDate = LocalDateTime.parse(freemiumStories.date)
            val currentDate = LocalDateTime.now()
            val elapsedTimeSinceLastPost =
                currentDate.toEpochSecond(ZoneOffset.UTC) - lastDate.toEpochSecond(ZoneOffset.UTC)
            // Example: period 24 and a record dated 30 hours ago means 108000 ≥ 86400 seconds, so
            // the window has passed and the result is false.
            val oneDayPassed = elapsedTimeSinceLastPost >= (storiesWatchLimitPeriod * 3600)

            if (!oneDayPassed) {
                freemiumStories.ids.size >= storiesWatchLimit
            } else {
                false
            }
        } else {
            false
        }
    }

    /**
     * Appends received ids to the saved ones in order, skipping duplicates, and stops as soon as
     * the list size equals the watch limit. Example: saved [a, b], received [b, c, d], limit 3
     * gives [a, b, c].
     */
    fun addStories(receivedStories: List<String>, savedStories: List<String>): List<String> {
        val newVideoList: MutableList<String> = savedStories.toMutableList()
        for (item in receivedStories) {
            if (newVideoList.contains(item))
                continue
            newVideoList.add(item)
            val storiesWatchLimit = getStoriesWatchLimit()
            if(storiesWatchLimit != null && newVideoList.size == storiesWatchLimit) {
                Logger.log(
                    "ForYouStoriesFragment",
                    "addStories newVideoList.size reached 6"
                )
                break
            }
        }
        Logger.log(
            "ForYouStoriesFragment",
            "addStories newVideoList size = ${newVideoList.size}"
        )
        return newVideoList
    }

    /**
     * Counts how many watched ids there would be after adding this page. numberOfSavedStories plus
     * the added stories whose ids are not yet saved. Example: saved [a, b] with count 2 and added
     * [b, c, d] gives 2 + 2 = 4.
     */
    fun findSum(addedStories: List<StoryResponse>, savedStories: List<String>, numberOfSavedStories: Int): Int {
        val newIds = mutableListOf<String>()
        addedStories.forEach { story ->
            if(!savedStories.contains(story.id)) {
                newIds.add(story.id)
            }
        }

        Logger.log("ForYouStoriesFragment","find sum numberOfSavedStories: $numberOfSavedStories, ${newIds.size}")
        return numberOfSavedStories + newIds.size
    }

    /**
     * Returns null when watching is unlimited: hasLimit is false, or the limit is missing or 0. A
     * missing hasLimit counts as limited. Otherwise it returns the configured limit plus one, so a
     * limit of 5 yields 6. In getStoriesAdapterItems that count is matched against lists whose
     * last row is shown with the premium view type.
     */
    fun getStoriesWatchLimit(): Int? {
        val freemiumAllowed = PreferencesManager.getAvailableFeatures()?.reelLimit?.watch?.hasLimit ?: true
        if(!freemiumAllowed) {
            return null
        }
        val limit: Int = PreferencesManager.getAvailableFeatures()?.reelLimit?.watch?.limit
            ?: return null
        if(limit == 0) {
            return null
        }
        return limit + 1
    }

    fun getReelAdInterval(): Int? {
        // Non-positive or missing intervals are normalised to null, so callers only need a null
        // check.
        val interval = InsideAdSdk.getIntervalForReels()
        return if (interval != null && interval > 0) {
            interval
        } else {
            null
        }
    }

    /**
     * Needs ads enabled and a positive interval. With interval 3 the test is (position - 2) % 4 ==
     * 0, which is true at positions 2, 6, 10 and so on.
     */
    fun shouldDisplayReelAtPosition(position: Int): Boolean {
        val reelAdsInterval = getReelAdInterval()
        return hasAdsInStories() && reelAdsInterval != null && (position - (reelAdsInterval - 1)) % (reelAdsInterval + 1) == 0
    }

    /**
     * Gate for every ad-placement decision in shouldDisplayReelAtPosition. It returns false.
     */
    fun hasAdsInStories(): Boolean {
        return false
    }

    /**
     * Builds an ad row around a placeholder story. Its id is drawn from 10000 to 29999 by a
     * generator seeded with the current millisecond, so two calls in the same millisecond get the
     * same id.
     */
    fun createAdItem(currentNativeAd: ReelAd): StoriesAdapterItem {
        return StoriesAdapterItem(
            viewType = "view_type_native_ad",
            story = StoryResponse(
                id = Random(System.currentTimeMillis()).nextInt(10000, 30000)
                    .toString(),
                desc = "",
                duration = 0,
                userId = "",
                resellerId = "",
                streams = listOf()
            ),
            nativeAd = currentNativeAd
        )
    }

    /**
     * Deletes the local download of each given story by id. An empty list does nothing.
     */
    fun removeWatchedStories(watched: List<StoryResponse>) {
        if(watched.isNotEmpty()) {
            for (watched in watched) {
                StoriesDownloadHelper.removeDownload(watched.id)
            }
        }
    }

    /**
     * Switches to the freemium layout, with its premium last row, only when premiumUser is exactly
     * false, a watch limit exists, and the projected watched count equals that limit. A null
     * premiumUser gets regular rows.
     */
    fun getStoriesAdapterItems(stories: StoriesListInfo, premiumUser: Boolean?): List<StoriesAdapterItem> {
        val freemiumStories = PreferencesManager.getStoriesForFreemiumUser(UserUtil.getUserProfileId())
        val savedIds = freemiumStories?.ids
        val storiesList = stories.storiesList
        if (savedIds != null) {
            // With a saved record, the count is saved ids plus new ids from this page. Example:
            // limit 6, 4 saved, and a page adding 2 unseen stories gives 6, so the freemium layout
            // is used.
            val sum = findSum(storiesList, savedIds, savedIds.size)
            Logger.log(TAG, "transformFreemiumStoriesModel 0 $sum")
            if (premiumUser == false && getStoriesWatchLimit() != null && sum == getStoriesWatchLimit()) {
                val list = transformFreemiumStoriesModel(stories.storiesList)
                Logger.log(TAG, "transformFreemiumStoriesModel 1 ${list.size}")
                return list
            }
            return transformStoriesModel(stories.storiesList)
        }
        // Without a saved record, the page size alone is compared with the limit.
        if (premiumUser == false && getStoriesWatchLimit() != null && storiesList.size == getStoriesWatchLimit()) {
            val list = transformFreemiumStoriesModel(stories.storiesList)
            Logger.log(TAG, "transformFreemiumStoriesModel 2 ${list.size}")
            return list
        }
        return transformStoriesModel(stories.storiesList)
    }

    fun findHashtags(text: String): MutableList<String> {
        // Matches '#' followed by ASCII letters, digits or underscores and keeps the '#'. Example:
        // "Fun #day_1 at #beach!" gives ["#day_1", "#beach"]. Any other character ends a tag.
        val hashtagRegex = Regex("#[a-zA-Z0-9_]+")
        val list: MutableList<String> = mutableListOf()
        for (match in hashtagRegex.findAll(text)) {
            list.add(match.value)
        }
        return list
    }

    /**
     * Derives the thumbnail URL from the upload URL. It swaps the upload host for the media image
     * host, replaces the user id segment with "thumbnails", and drops the query string. Any
     * exception yields null.
     */
    fun getThumbnailImage(storyThumbnailUploadFileUrl: String): String? {
        try {
            val userId = UserUtil.getUserId()

            val tempUrl = storyThumbnailUploadFileUrl
                .replace(
                    "stories-bucket.storage.example",
                    "img.media.example/media-img"
                )
                .replace(userId, "thumbnails")

            // Keeps everything before the first '?'. For example "x/t.jpg?sig=1" becomes
            // "x/t.jpg"; a URL with no '?' comes back whole.
            return tempUrl.split("?")[0]
        } catch (ex: Exception) {
            return null
        }
    }

    /**
     * "For you" is always the first tab. Trending and then Categories follow only when the
     * reseller enables them, so there are one to three tabs. Titles come from the strings map and
     * may be null.
     */
    fun getStoriesTabs(): List<StoriesLayout> {
        return mutableListOf(
            StoriesLayout(AppController.stringsMap["for_you"], StoriesLayoutType.FOR_YOU)
        ).apply {
            if (ResellerProvider.showTrendingTabInStoriesTabLayout()) {
                add(StoriesLayout(AppController.stringsMap["trending"], StoriesLayoutType.TRENDING))
            }
            if (ResellerProvider.supportsExtendedReelsTabLayout()) {
                add(StoriesLayout(AppController.stringsMap["categories"], StoriesLayoutType.CATEGORIES))
            }
        }
    }

    fun getLayouts(): List<SearchStoriesLayout> {
        val list: MutableList<SearchStoriesLayout> = mutableListOf()
        // The "all" search tab is backed by the TRENDING layout type.
        val allLayout = SearchStoriesLayout(AppController.stringsMap["all"], SearchStoriesLayoutType.TRENDING)
        val categoriesLayout = SearchStoriesLayout(AppController.stringsMap["categories"], SearchStoriesLayoutType.CATEGORIES)
        val hashtagsLayout = SearchStoriesLayout(AppController.stringsMap["hashtags"], SearchStoriesLayoutType.HASHTAGS)
        list.add(allLayout)
        // Tab order is All, optional Categories, then Hashtags last.
        if(ResellerProvider.supportsExtendedReelsTabLayout()) {
            list.add(categoriesLayout)
        }
        list.add(hashtagsLayout)
        return list
    }

    /**
     * Maps a zero-based item index to a one-based page of five items and a zero-based slot on that
     * page. Example: index 12 gives page 3, slot 2. Negative indexes return null.
     */
    fun findPageInfo(itemPosition: Int): PageInfo? {
        if(itemPosition < 0) {
            return null
        }
        val storiesPerPage = 5
        val page = itemPosition / storiesPerPage + 1
        val positionInPage = itemPosition % storiesPerPage
        return PageInfo(page, positionInPage)
    }
}

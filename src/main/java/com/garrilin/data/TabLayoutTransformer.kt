/*
 * Walks a tab layout's app layouts once to record its special categories and the my-list layout,
 * note where poll items sit, give each layout an id and a featured-content source, and, when
 * progress checking is on, index VOD content by id. After analyze, callers fill the recorded
 * categories through the populate methods, which act only on categories analyze found.
 * removeEmptyCategories then drops rows that stayed empty, and updateLastWatchedIndexes writes
 * watch positions into every indexed item with a matching id. All changes are made in place on the
 * supplied TabLayoutContent and its layouts.
 */
package com.garrilin.data

import com.google.common.collect.HashMultimap
import com.google.common.collect.Multimap
import com.garrilin.models.LiveChannel
import com.garrilin.models.Program
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.category.Category
import com.garrilin.models.content.Content
import com.garrilin.models.polls.PollLayoutItem
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.models.vod.VodIndex
import com.garrilin.utils.Logger
import com.garrilin.utils.TransformModelUtil
import java.util.UUID

/**
 * The stored categories and layout are references into tabLayout itself, so anything written
 * through them shows up in the layout tree.
 */
class TabLayoutTransformer(val tabLayout: TabLayoutContent) {

    // Category
    var continueWatchingCategory: Category? = null
        private set
    /**
     * Set to true together with liveChannelsCategory by findSpecialCategories, but publicly
     * writable, unlike the category reference.
     */
    var hasLiveChannelsCategory = false
    var hasLivePlayerCategory = false
    var liveChannelsCategory: Category? = null
        private set
    var livePlayerCategory: Category? = null
        private set
    /**
     * Taken from the first live-player category's default live channel id; stays null if there is
     * no such category.
     */
    var livePlayerId: String? = null
    //If any AppLayout is My List kind
    var mylistLayout: AppLayout? = null
        private set
    var recommendedCategory: Category? = null
        private set
    //Id of the program shown in the live player
    var selectedProgram: String? = null
    var storiesCategory: Category? = null
        private set
    var wishlistCategory: Category? = null
        private set
    /**
     * Distinct layout positions that hold at least one inside_poll item, in order of first
     * discovery.
     */
    private val listOfLayoutsWithPolls: MutableList<Int> = ArrayList()
    /**
     * One entry per poll item found, carrying its layout and item position so that updatePoll can
     * reach the same item later.
     */
    val originalPollItems: MutableList<PollLayoutItem> = ArrayList()
    /**
     * Copied from tabLayout.continueWatching in init; every write to vodsMap is gated on it.
     */
    var checkWatchedProgress: Boolean
    /**
     * A HashMultimap lets several content objects share one id, so all of them can receive a
     * watched index.
     */
    var vodsMap: Multimap<String, Content> = HashMultimap.create()//content id/ content
        private set

    companion object {
        const val TAG = "TabLayoutTransformer"
        const val CATEGORY_TYPE_STORIES = "stories"
        const val CATEGORY_TYPE_CONTWATCHING = "continue-watching"
        const val CATEGORY_TYPE_WISHLIST = "mylist"
        const val CATEGORY_TYPE_RECOMMENDATION = "recommendation"
        const val CATEGORY_TYPE_LIVE_PLAYER = "live_player"
        const val CATEGORY_TYPE_LIVE_CHANNELS = "live_channels"
        const val APPLAYOUT_TYPE_MYLIST = "my_list"
    }

    /**
     * Must be set before analyze, because it decides whether category content gets indexed.
     */
    init {
        checkWatchedProgress = tabLayout.continueWatching
    }

    /**
     * Must run before the populate methods, since they only act on the categories and layout
     * recorded here.
     */
    fun analyze() {
        tabLayout.layouts?.let {
            for ((layoutPosition, layout) in it.withIndex()) {

                //Adds an id to the layout if it doesn't exist
                checkLayoutId(layout)

                //Adds featured content
                populateFeaturedContent(tabLayout, layout)

                //Checks if the layout is mylist and sets the type to scroll in order to show it normal
                if (!findSpecialLayout(layout, layoutPosition) || checkWatchedProgress) {

                    // Categories of a my-list layout are skipped unless progress checking is on.
                    // findSpecialLayout is the left operand, so it still runs for every layout.
                    layout.categories?.let {
                        //checks categories for special categories
                        checkCategories(it, layoutPosition)
                    }
                }

                // Content lists are scanned for polls and VODs whatever the layout type; empty
                // lists are skipped.
                layout.content?.let {
                    if (it.isNotEmpty()) {
                        checkContent(it, layoutPosition)
                    }
                }

            }
        }
    }

    /**
     * contentPosition is the index in the layout's content list, which updatePoll later uses. The
     * whole list, polls included, is then passed to addVodsToMap, which keeps only VODs.
     */
    private fun checkContent(contents: List<Content>, layoutPosition: Int) {
        contents.forEachIndexed { contentPosition, content ->
            //If the content is poll add it
            if (content.type == "inside_poll") {
                addPollToList(content.id, contentPosition, layoutPosition)
            }
        }

        addVodsToMap(contents)
    }

    /**
     * A layout with three polls adds its position once to listOfLayoutsWithPolls but adds three
     * items to originalPollItems; the id may be null.
     */
    private fun addPollToList(id: String?, contentPosition: Int, layoutPosition: Int) {
        if (!listOfLayoutsWithPolls.contains(layoutPosition)) {
            listOfLayoutsWithPolls.add(layoutPosition)
        }
        val pollLayoutItem = PollLayoutItem(id, layoutPosition, contentPosition)
        originalPollItems.add(pollLayoutItem)
    }

    /**
     * Every category is classified, but its content is indexed only when progress checking is on.
     */
    private fun checkCategories(categories: List<Category>, layoutPosition: Int) {
        categories.forEach {
            findSpecialCategories(it)
            if (checkWatchedProgress) {
                addVodsToMap(it.content)
            }
        }
    }

    /**
     * Changes the type to scroll so the layout renders as a normal row. After that change, a
     * second analyze pass no longer sees it as my-list. If several layouts are my-list, the last
     * one is kept.
     */
    private fun findSpecialLayout(layout: AppLayout, layoutPos: Int): Boolean {
        if (layout.type == APPLAYOUT_TYPE_MYLIST) {
            mylistLayout = layout
            layout.type = "scroll"
            return true
        }
        return false
    }

    /**
     * Continue-watching and unknown types redirect to the last watched item, while wishlist,
     * recommendation and supported stories categories do not. Repeated continue-watching,
     * wishlist, stories or recommendation categories overwrite the stored one, while live player
     * and live channels keep the first. An unsupported stories category is neither stored nor
     * flagged.
     */
    private fun findSpecialCategories(category: Category) {
        when (category.type) {
            CATEGORY_TYPE_CONTWATCHING -> {
                continueWatchingCategory = category
                category.redirectToLastWatchedX = true
            }
            CATEGORY_TYPE_WISHLIST -> {
                wishlistCategory = category
                category.redirectToLastWatchedX = false
            }
            CATEGORY_TYPE_LIVE_PLAYER -> {
                if (livePlayerCategory == null) {
                    livePlayerCategory = category
                    livePlayerId = category.defaultLiveChannelId
                    hasLivePlayerCategory = true
                }
            }
            CATEGORY_TYPE_LIVE_CHANNELS -> {
                if (liveChannelsCategory == null) {
                    liveChannelsCategory = category
                    hasLiveChannelsCategory = true
                }
            }
            CATEGORY_TYPE_STORIES -> {
                if (ResellerProvider.supportsExtendedReelsTabLayout()) {
                    storiesCategory = category
                    category.redirectToLastWatchedX = false
                }
            }
            CATEGORY_TYPE_RECOMMENDATION -> {
                recommendedCategory = category
                category.redirectToLastWatchedX = false
            }
            else -> {
                category.redirectToLastWatchedX = true
            }
        }
    }

    /**
     * Only logs if analyze found no recommendation category.
     */
    fun populateRecommendedCategory(content: List<Content>) {
        populateCategory(recommendedCategory, content)
        Logger.log(TAG, "populateRecommendedCategory")
    }

    fun populateWishlistCategory(content: List<Content>) {
        populateCategory(wishlistCategory, content)
        Logger.log(TAG, "populateWishlistCategory")
    }

    fun populateContinueWatchingCategory(content: List<Content>) {
        populateCategory(continueWatchingCategory, content)
        Logger.log(TAG, "populateContinueWatchingCategory")
    }

    /**
     * Stories responses are first converted to Content, so the stories row is filled like the
     * others.
     */
    fun populateStoriesCategory(content: List<CategoriesResponse>) {
        val transformCategoriesToFeaturedContent =
            TransformModelUtil.transformCategoriesToFeaturedContent(content)
        populateCategory(storiesCategory, transformCategoriesToFeaturedContent)
        Logger.log(TAG, "populateStoriesCategory")
    }

    /**
     * viewTypeX 2 marks the live player. The program id is kept so that
     * populateLiveChannelsCategory can highlight the channel airing it, which means this should be
     * called first; selectedProgram is set even when no live-player category exists.
     */
    fun populateLivePlayerCategory(program: Program) {
        livePlayerCategory?.viewTypeX = 2
        livePlayerCategory?.programX = program
        selectedProgram = program.tvprogramId
        Logger.log(TAG, "populateLivePlayerCategory")
    }

    /**
     * Example: with selectedProgram "p1", a channel whose current program is p1 gets isSelected
     * true and every other channel false; with no selection the flags are left unchanged. The list
     * is attached even when empty, and an empty list survives removeEmptyCategories.
     */
    fun populateLiveChannelsCategory(liveChannels: List<LiveChannel>) {
        liveChannelsCategory?.viewTypeX = 3
        if (selectedProgram != null && selectedProgram!!.isNotEmpty()) {
            for (liveChannel: LiveChannel in liveChannels) {
                if (liveChannel.currentTvProgram?.tvprogramId == selectedProgram) {
                    liveChannel.isSelected = true
                } else {
                    liveChannel.isSelected = false
                }
            }
        }
        liveChannelsCategory?.liveChannelsX = liveChannels
        Logger.log(TAG, "populateLiveChannelsCategory")
    }

    /**
     * viewTypeX 1 marks a regular content row. The new content is also indexed for watched
     * progress, so populating before updateLastWatchedIndexes lets these items receive indexes.
     */
    private fun populateCategory(category: Category?, content: List<Content>) {
        if (category != null) {
            try {
                category.content = content
                category.viewTypeX = 1
                Logger.log(TAG, "populateCategory")
                if (checkWatchedProgress) {
                    addVodsToMap(content)
                }
            } catch (e: Exception) {
                Logger.logError(
                    TAG,
                    "populateCategory - error",
                    e
                )
            }
        }
    }

    fun populateMylistAppLayout(categories: List<Category>) {
        populateAppLayout(mylistLayout, categories)
    }

    /**
     * Replaces the layout's categories with a mutable copy; does nothing when no my-list layout
     * was found.
     */
    private fun populateAppLayout(appLayout: AppLayout?, categories: List<Category>) {
        try {
            appLayout?.categories = categories.toMutableList()
        } catch (e: Exception) {
            Logger.logError(
                TAG,
                "populateAppLayout - error",
                e
            )
        }
    }

    /**
     * Removes all empty categories as to not display them.
     */
    fun removeEmptyCategories() {
        // A live player row is kept only once a program is set, and a live channels row only once
        // a list is attached. Any other category needs at least one content item, and a null
        // content list counts as empty.
        tabLayout.layouts?.let {
            for (layout: AppLayout in it) {
                layout.categories?.let {
                    val iterator = it.iterator()
                    var currentCategory: Category
                    while (iterator.hasNext()) {
                        currentCategory = iterator.next()
                        if (currentCategory.type == CATEGORY_TYPE_LIVE_PLAYER) {
                            if (currentCategory.programX == null) {
                                iterator.remove()
                            }
                        } else if (currentCategory.type == CATEGORY_TYPE_LIVE_CHANNELS) {
                            if (currentCategory.liveChannelsX == null) {
                                iterator.remove()
                            }
                        } else {
                            if (currentCategory.content?.any() != true) {
                                iterator.remove()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * If checkWatchedProgress is set, this method is used
     * to populate vodsMap with vods that are in categories. Later,
     * their last watched index is updated by updateLastWatchedIndexes.
     */
    private fun addVodsToMap(list: List<Content>?) {
        // Only VOD items are indexed; nothing is added when the flag is off or the list is null or
        // empty.
        if (checkWatchedProgress) {
            if (!list.isNullOrEmpty()) {
                list.forEach { content ->
                    if (content.isVod()) {
                        vodsMap.put(content.id, content)
                    }
                }
            }
        }
    }

    /**
     * False when progress checking is off or no VOD was indexed, so callers can skip asking for
     * watch positions.
     */
    fun hasWatchedProgress(): Boolean {
        return checkWatchedProgress && !vodsMap.isEmpty()
    }

    /**
     * Each index is copied to every content object stored under its id. Ids missing from the map
     * are ignored, and when several entries share an id the last one wins.
     */
    fun updateLastWatchedIndexes(indexes: List<VodIndex>) {
        try {
            indexes.forEach { vodIndex ->
                if (vodsMap.containsKey(vodIndex.contentId)) {
                    val content = vodsMap[vodIndex.contentId]
                    content.forEach {
                        it.lastWatchedIndex = vodIndex.index
                    }
                }
            }
        } catch (e: Exception) {
            Logger.logError(
                TAG,
                "updateLastWatchedIndexes - error",
                e.message
            )
        }
    }

    /**
     * Relies on the positions recorded in addPollToList, so layouts and their content must keep
     * their order in between. An out-of-range position throws and is logged rather than
     * propagated.
     */
    fun updatePoll(pollItem: PollLayoutItem) {
        try {
            tabLayout.layouts?.get(pollItem.layoutPosition)?.content?.get(pollItem.itemPosition)
                ?.let {
                    it.poll = pollItem.poll
                }
        } catch (e: Exception) {
            Logger.logError(TAG, "updatePoll - error", e.message)
        }
    }

    /**
     * Missing or empty ids get a random UUID, so the per-layout featured-content case below always
     * has a key.
     */
    private fun checkLayoutId(layout: AppLayout) {
        if (layout.id.isNullOrEmpty()) {
            layout.id = UUID.randomUUID().toString()
        }
    }

    private fun populateFeaturedContent(
        tabLayoutContent: TabLayoutContent,
        layout: AppLayout
    ) {
        val featuredContentAppLayout = FeaturedContentAppLayout(tabLayoutContent, layout)
        // Global and none sources share fixed map keys, and any other source is keyed by the
        // layout's own id. A null source clears both featured content fields and adds no map
        // entry.
        when (featuredContentAppLayout.source) {
            FeaturedContentAppLayout.Source.GLOBAL -> {
                layout.featuredContentLayoutId = FeaturedContentAppLayout.GLOBAL_ID
                tabLayoutContent.addToFeaturedContentMap(
                    FeaturedContentAppLayout.GLOBAL_ID,
                    featuredContentAppLayout
                )
            }
            FeaturedContentAppLayout.Source.NONE -> {
                layout.featuredContentLayoutId = FeaturedContentAppLayout.NONE_ID
                tabLayoutContent.addToFeaturedContentMap(
                    FeaturedContentAppLayout.NONE_ID,
                    featuredContentAppLayout
                )
            }
            null -> {
                layout.featuredContent = null
                layout.landscapeFeaturedContent = null
            }
            else -> {
                layout.featuredContentLayoutId = layout.id
                tabLayoutContent.addToFeaturedContentMap(layout.id!!, featuredContentAppLayout)
            }
        }
    }

}

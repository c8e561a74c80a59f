/*
 * Provides the steps that build tab layout content for a screen. Request parameters are read from
 * stored preferences, the layout is fetched, and a TabLayoutTransformer is then passed through a
 * series of optional enrichment steps. Each check method looks at a flag or category on the
 * transformer. It either calls one backend endpoint and merges the response through a closure, or
 * hands the same transformer on unchanged. Because every step takes a TabLayoutTransformer and
 * returns an Observable of it, the steps can be linked with flatMap. Failed enrichment requests
 * are caught with onErrorReturn, and the transformer is the mutable state carried from step to
 * step.
 */
package com.garrilin.repositories

import android.content.Context

import com.garrilin.api.RetrofitManager
import com.garrilin.data.TabLayoutTransformer
import com.garrilin.models.VodIdsRequest
import com.garrilin.models.category.Category
import com.garrilin.models.polls.Poll
import com.garrilin.models.polls.PollLayoutItem
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.models.tab_layout.TabLayoutRequestParams
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.TabLayoutUtil
import com.garrilin.utils.UserUtil

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.Locale

object TabLayoutRepository {

    /**
     * Tag passed to Logger by every log call in this object.
     */
    const val TAG = "TabLayoutRepository"

    /**
     * Entry point: builds the request params and runs them through a fixed sequence of closures,
     * ending in a map that receives the screen size and context and then a doOnNext side effect.
     * The stage order matters, since every closure receives whatever the stage before it emitted.
     */
    fun getTabLayout(
        context: Context,
        screenHeight: Int,
        screenWidth: Int
    ): Observable<TabLayoutContent> {
        // subscribeOn only decides where subscription starts, so its place after observeOn does
        // not change anything. The params themselves are built eagerly on the caller's thread when
        // getTabLayoutRequestParams is called, because Observable.just takes an already
        // constructed value.
        return getTabLayoutRequestParams(context)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure)
            .map(TabLayoutRepositoryGetTabLayoutClosure2)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure3)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure4)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure5)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure6)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure7)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure8)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure9)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure10)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure11)
            .flatMap(TabLayoutRepositoryGetTabLayoutClosure12)
            .map(TabLayoutRepositoryGetTabLayoutClosure13(screenHeight, screenWidth, context))
            .doOnNext(TabLayoutRepositoryGetTabLayoutClosure14)
    }

    /**
     * Reads the country, language, profile and developer-mode settings and wraps them in a
     * one-item Observable; empty or false settings are turned into null or an empty string as
     * shown below.
     */
    private fun getTabLayoutRequestParams(context: Context): Observable<TabLayoutRequestParams> {
        return Observable.just(
            TabLayoutRequestParams(
                "YOUR_RESELLER_ID",
                DeviceUtil.getDeviceKind(context),
                PreferencesManager.getCountryCode().let { if (it.isEmpty()) null else it },
                PreferencesManager.getSelectedLanguage().let {
                    // An empty language stays empty; any other value is lowercased with
                    // Locale.ROOT so the result does not depend on the device locale, for example
                    // "EN" becomes "en". An empty country code above is sent as null. A stored
                    // profile must have a non-null id or the !! below throws, and developer mode
                    // is sent as true or null, never false.
                    if (it.isEmpty()) "" else it.lowercase(
                        Locale.ROOT
                    )
                },
                if (PreferencesManager.getLastLoggedInAccountProfile() != null) PreferencesManager.getLastLoggedInAccountProfile()!!.id!! else null,
                if (PreferencesManager.getDeveloperMode()) true else null
            )
        )
    }

    /**
     * The argument order here differs from the constructor order in getTabLayoutRequestParams
     * (country comes before device type here), so any new field must be matched by name, not by
     * position.
     */
    internal fun getTabLayout(requestParams: TabLayoutRequestParams): Observable<TabLayoutContent> {
        return RetrofitManager.instance.apiAuthInterface.getTabLayout(
            requestParams.resellerId,
            requestParams.countryCode,
            requestParams.deviceType,
            requestParams.accountProfileId,
            requestParams.languageCode,
            requestParams.developerMode
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.newThread())
    }

    /**
     * Runs analyze() on a new transformer. If analyze() throws, the error is logged and a second
     * transformer for the same layout is returned on which analyze() was never called, so later
     * steps only see the state the constructor sets.
     */
    internal fun analyzeTabLayout(tabLayout: TabLayoutContent): TabLayoutTransformer {
        return try {
            TabLayoutTransformer(tabLayout).apply { analyze() }
        } catch (e: Exception) {
            Logger.logError(
                TAG,
                "analyzeTabLayout - tab layout could not be analyzed abort operation and use default -",
                e
            )
            TabLayoutTransformer(tabLayout)
        }
    }

    /**
     * Every check method follows one rule: if the transformer marks the section as present, the
     * matching request is made; otherwise the same transformer is emitted as is, with no network
     * call.
     */
    internal fun checkRecommended(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.recommendedCategory != null) {
            getAndAppendRecommended(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    /**
     * The request runs on a new thread and the map closure merges the response on the main thread.
     * onErrorReturn turns a failed request into a single item from the second closure, so the
     * outer chain does not end with an error. The other getAndAppend methods follow the same
     * pattern.
     */
    private fun getAndAppendRecommended(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getAndAppendRecommended"
        )
        return RetrofitManager.instance.apiAuthInterface.getRecommended(
            UserUtil.getUserProfileId(),
            "YOUR_RESELLER_ID",
            tabLayoutTransformer.recommendedCategory?.categoryImageType
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetAndAppendRecommendedClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetAndAppendRecommendedClosure2(tabLayoutTransformer))
    }

    internal fun checkWishlist(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.wishlistCategory != null) {
            getAndAppendWishlist(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getAndAppendWishlist(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(TAG, "getAndAppendWishlist")
        return RetrofitManager.instance.apiAuthInterface.getWishList(
            UserUtil.getUserProfileId(),
            "YOUR_RESELLER_ID",
            tabLayoutTransformer.wishlistCategory?.categoryImageType
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetAndAppendWishlistClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetAndAppendWishlistClosure2(tabLayoutTransformer))
    }

    internal fun checkStories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.storiesCategory != null) {
            getAndAppendStories(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getAndAppendStories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getAndAppendStories"
        )
        // Unlike the other fetches, this call passes no profile, reseller or image type arguments.
        return RetrofitManager.instance.apiAuthInterface.getCategories()
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetAndAppendStoriesClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetAndAppendStoriesClosure2(tabLayoutTransformer))
    }

    /**
     * let unwraps the nullable category so the non-null value can be passed to the fetch; a null
     * category falls through to the elvis branch.
     */
    internal fun checkContinueWatching(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return tabLayoutTransformer.continueWatchingCategory?.let { continueWatchingCategory ->
            getAndAppendContinueWatching(continueWatchingCategory, tabLayoutTransformer)
        } ?: Observable.just(tabLayoutTransformer)
    }

    private fun getAndAppendContinueWatching(
        continueWatchingCategory: Category,
        tabLayoutTransformer: TabLayoutTransformer
    ): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getAndAppendContinueWatching"
        )
        // A category without an id is still requested, with an empty string in place of the id.
        return RetrofitManager.instance.apiAuthInterface.getContinueWatchingContent(
            UserUtil.getUserProfileId(),
            continueWatchingCategory.id ?: "",
            "YOUR_RESELLER_ID",
            continueWatchingCategory.categoryImageType
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetAndAppendContinueWatchingClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetAndAppendContinueWatchingClosure2(tabLayoutTransformer))
    }

    internal fun checkMyList(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.mylistLayout != null) {
            getAndAppendMyList(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getAndAppendMyList(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getAndAppendMyListLayout"
        )
        return RetrofitManager.instance.apiAuthInterface.getMyListCategories(
            UserUtil.getUserProfileId(),
            "YOUR_RESELLER_ID"
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetAndAppendMyListClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetAndAppendMyListClosure2(tabLayoutTransformer))
    }

    internal fun checkWatchedProgress(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        // hasWatchedProgress decides whether last-watched positions are requested for the VODs
        // held in vodsMap.
        return if (tabLayoutTransformer.hasWatchedProgress()) {
            getLastWatchedIndexForVods(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getLastWatchedIndexForVods(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getLastWatchedIndexForVods"
        )
        // The ids sent are the keys of vodsMap, collected into a list.
        return RetrofitManager.instance.apiAuthInterface.getLastWatchedIndexForVods(
            UserUtil.getUserProfileId(),
            VodIdsRequest(tabLayoutTransformer.vodsMap.keys().toList())
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetLastWatchedIndexForVodsClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetLastWatchedIndexForVodsClosure2(tabLayoutTransformer))
    }

    internal fun checkLivePlayerCategories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.hasLivePlayerCategory) {
            getCurrentTvProgramInfo(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getCurrentTvProgramInfo(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getCurrentTvProgramInfo"
        )
        // Country and language are normalized as in getTabLayoutRequestParams: an empty country
        // becomes null, and language is left empty or lowercased with Locale.ROOT.
        return RetrofitManager.instance.apiAuthInterface.getCurrentProgramForChannel(
            PreferencesManager.getCountryCode().let { if (it.isEmpty()) null else it },
            tabLayoutTransformer.livePlayerId,
            PreferencesManager.getSelectedLanguage().let {
                if (it.isEmpty()) "" else it.lowercase(
                    Locale.ROOT
                )
            },
            "YOUR_RESELLER_ID"
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetCurrentTvProgramInfoClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetCurrentTvProgramInfoClosure2(tabLayoutTransformer))
    }

    internal fun checkLiveChannelsCategories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        return if (tabLayoutTransformer.hasLiveChannelsCategory) {
            getLiveChannelCategories(tabLayoutTransformer)
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    private fun getLiveChannelCategories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        Logger.log(
            TAG, "getLiveChannelCategories"
        )
        // Uses the same country and language normalization as getCurrentTvProgramInfo, but no
        // channel id is passed.
        return RetrofitManager.instance.apiAuthInterface.getChannelsInLiveCategory(
            PreferencesManager.getCountryCode().let { if (it.isEmpty()) null else it },
            PreferencesManager.getSelectedLanguage().let {
                if (it.isEmpty()) "" else it.lowercase(
                    Locale.ROOT
                )
            },
            "YOUR_RESELLER_ID"
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .map(TabLayoutRepositoryGetLiveChannelCategoriesClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryGetLiveChannelCategoriesClosure2(tabLayoutTransformer))
    }

    internal fun checkPolls(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        // fromIterable emits every poll item, and flatMap merges the observables the closure
        // returns for each item. The result can therefore carry one emission per item rather than
        // one in total. On an error, onErrorReturn emits a single fallback item and completes, so
        // items not yet emitted are dropped.
        return if (tabLayoutTransformer.originalPollItems.isNotEmpty()) {
            Observable.fromIterable(tabLayoutTransformer.originalPollItems)
                .subscribeOn(Schedulers.io())
                .flatMap(TabLayoutRepositoryCheckPollsClosure(tabLayoutTransformer))
                .onErrorReturn(TabLayoutRepositoryCheckPollsClosure2(tabLayoutTransformer))
        } else {
            Observable.just(tabLayoutTransformer)
        }
    }

    internal fun getPollInfo(
        tabLayoutTransformer: TabLayoutTransformer,
        pollItem: PollLayoutItem
    ): Observable<Poll> {
        // Preconditions: the poll item must have a pollId and a logged-in user with an id must
        // exist. Otherwise the !! throws while the request is being built, before any Observable
        // is returned.
        return RetrofitManager.instance.apiAuthInterface.getPollInfoForUser(
            pollItem.pollId!!,
            PreferencesManager.getUser()!!.id!!,
            "YOUR_RESELLER_ID"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }

    internal fun removeEmptyCategories(tabLayoutTransformer: TabLayoutTransformer): Observable<TabLayoutTransformer> {
        // The removal happens as soon as this method is called, before subscription, so the
        // transformer is already changed even if the returned Observable is never subscribed.
        tabLayoutTransformer.removeEmptyCategories()
        return Observable.just(Unit)
            .flatMap(TabLayoutRepositoryRemoveEmptyCategoriesClosure(tabLayoutTransformer))
            .onErrorReturn(TabLayoutRepositoryRemoveEmptyCategoriesClosure2(tabLayoutTransformer))
    }

    internal fun transformTabLayout(
        tabLayoutContent: TabLayoutContent,
        screenHeight: Int,
        screenWidth: Int,
        context: Context
    ): TabLayoutContent {
        // addCategoryViewType runs first, then transform with the screen size, then filter. The
        // value returned is filter's result, which need not be the same object that was passed in.
        TabLayoutUtil.addCategoryViewType(tabLayoutContent)
        TabLayoutUtil.transform(tabLayoutContent, screenHeight, screenWidth, context)
        return TabLayoutUtil.filter(tabLayoutContent)
    }
}

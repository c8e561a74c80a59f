/*
 * Declares the Retrofit HTTP contract the app uses for its user, profile, subscription, live and
 * on-demand, story, reaction, chat, search, assistant and scripture endpoints. Retrofit turns each
 * annotated method into a request: relative paths resolve against the instance's base URL, and
 * full URLs in an annotation go to their own hosts. Two calling styles sit side by side.
 * Non-suspend methods return RxJava Observable or Completable values that send nothing until
 * subscribed. Suspend functions return Result or Response and run when awaited in a coroutine. The
 * interface holds no state, so each call stands alone.
 */
package com.garrilin.api

import com.google.gson.JsonObject
import com.garrilin.enums.Sort
import com.garrilin.enums.StoryStatus
import com.garrilin.models.AccountProfile
import com.garrilin.models.Avatars
import com.garrilin.models.BadWordsResponseModel
import com.garrilin.models.CheckUniqueNickname
import com.garrilin.models.ContentResponse
import com.garrilin.models.EventRequest
import com.garrilin.models.ExternalLink
import com.garrilin.models.LiveChannel
import com.garrilin.models.LoadbalancerResponse
import com.garrilin.models.NewTermsResponse
import com.garrilin.models.Notification
import com.garrilin.models.Program
import com.garrilin.models.Service
import com.garrilin.models.UserServices
import com.garrilin.models.VodIdsRequest
import com.garrilin.models.bible.Bible
import com.garrilin.models.bible.BibleBook
import com.garrilin.models.bible.BibleBookChapter
import com.garrilin.models.bible.BibleBookChapterContent
import com.garrilin.models.category.Category
import com.garrilin.models.chat.ChatMessages
import com.garrilin.models.content.Content
import com.garrilin.models.events.Event
import com.garrilin.models.open_ai.GPTModel
import com.garrilin.models.open_ai.HistoryMessage
import com.garrilin.models.polls.Poll
import com.garrilin.models.reseller.Reseller
import com.garrilin.models.search.SearchParams
import com.garrilin.models.search.SearchResult
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.Comments
import com.garrilin.models.stories.GetStoriesResponse
import com.garrilin.models.stories.HashtagsResponse
import com.garrilin.models.stories.NewCommentResponse
import com.garrilin.models.stories.PostComment
import com.garrilin.models.stories.ReportCategory
import com.garrilin.models.stories.ReportReq
import com.garrilin.models.stories.RequestModel
import com.garrilin.models.stories.ShareResponse
import com.garrilin.models.stories.StatsReq
import com.garrilin.models.stories.StoriesSearchRequest
import com.garrilin.models.stories.StoryResponse
import com.garrilin.models.stories.StoryStatusResponse
import com.garrilin.models.stories.StoryUploadReq
import com.garrilin.models.stories.StoryUploadResponse
import com.garrilin.models.subscription.PackagePlan
import com.garrilin.models.tab_layout.TabLayoutContent
import com.garrilin.models.user.User
import com.garrilin.models.vod.VodIndex
import com.garrilin.models.vod.VodTabLayout

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

import java.util.ArrayList

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiAuthInterface {

    /**
     * Country, profile, language and developer-mode values are dropped from the URL when null, so
     * the server sees them as absent. The reseller and device type are always sent.
     */
    @GET("services/v3/user/tab-layout")
    fun getTabLayout(
        @Query("r") resellerId: String,
        @Query("cc") countryCode: String?,
        @Query("dt") deviceType: String,
        @Query("aId") accountProfileId: String?,
        @Query("ln") languageCode: String?,
        @Query("dm") developerMode: Boolean?
    ): Observable<TabLayoutContent>

    @GET
    suspend fun getLoadbalancerUrl(@Url url: String): Result<LoadbalancerResponse>

    /**
     * When imageType is null, the it parameter is left out.
     */
    @GET("services/v3/user/recommendation/{user}")
    fun getRecommended(
        @Path("user") userProfileId: String,
        @Query("r") resellerId: String,
        @Query("it") imageType: String?
    ): Observable<List<Content>>

    @GET("services/v3/user/my-list/{user}/categories")
    fun getMyListCategories(
        @Path("user") userProfileId: String,
        @Query("r") resellerId: String
    ): Observable<List<Category>>

    /**
     * This Rx variant accepts a null country and then omits cc. The suspended twin below hits the
     * same path but requires a non-null country.
     */
    @GET("services/v3/user/live_category/channels/epg")
    fun getChannelsInLiveCategory(
        @Query("cc") country: String?,
        @Query("ln") languageCode: String,
        @Query("r") resellerId: String,
    ): Observable<List<LiveChannel>>

    /**
     * Same endpoint as getChannelsInLiveCategory, delivered as a Result for coroutine callers.
     */
    @GET("services/v3/user/live_category/channels/epg")
    suspend fun getChannelsInLiveCategorySuspended(
        @Query("cc") country: String,
        @Query("ln") languageCode: String,
        @Query("r") resellerId: String,
    ): Result<List<LiveChannel>>

    /**
     * Wrapping the body in Response means an HTTP error status arrives as a normal emission with
     * isSuccessful false and a possibly null body, not as onError, so subscribers must check it. A
     * null channelId removes that parameter.
     */
    @GET("services/v3/user/currentTvProgramInfo")
    fun getCurrentProgramForChannel(
        @Query("cc") country: String?,
        @Query("channelId") channelId: String?,
        @Query("ln") languageCode: String,
        @Query("r") resellerId: String
    ): Observable<Response<Program>>

    /**
     * Unlike the Rx variant, channelId is required here and the caller receives a Result instead
     * of a raw Response.
     */
    @GET("services/v3/user/currentTvProgramInfo")
    suspend fun getCurrentProgramForChannelSuspended(
        @Query("cc") country: String?,
        @Query("channelId") channelId: String,
        @Query("ln") languageCode: String,
        @Query("r") resellerId: String
    ): Result<Program>

    /**
     * The absolute URL bypasses the base URL. The Completable ignores any response body, completes
     * on a 2xx status and signals an error otherwise.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/likes")
    fun addLike(@Body body: RequestModel): Completable

    /**
     * The object is named by a query parameter, so this DELETE carries no body.
     */
    @DELETE("https://user-reaction.services.c1.platform.example/v1/likes")
    fun deleteLike(@Query("objectId") objectId: String): Completable

    @POST("https://user-reaction.services.c1.platform.example/v1/reports")
    fun reportItem(@Body body: ReportReq): Completable

    /**
     * Sends the same StatsReq body type as getStatsLikes and getStats, and decodes the JSON object
     * reply into a map of string keys to booleans.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/likes/user")
    suspend fun getLikesByUser(@Body body: StatsReq): Result<Map<String, Boolean>>

    /**
     * Same request shape as getLikesByUser, but the reply map holds integer counts.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/stats/likes")
    suspend fun getStatsLikes(@Body body: StatsReq): Result<Map<String, Int>>

    /**
     * Although named as a getter, this is a POST carrying a RequestModel, the same body type
     * addLike sends.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/shares")
    suspend fun getShareUrl(
        @Body body: RequestModel
    ): Result<ShareResponse>

    @GET("services/user/reseller/channels/epg")
    suspend fun getEpg(@Query("r") resellerId: String): Result<List<Content>>

    /**
     * excludevod is non-null, so it is always sent as true or false. accountProfileId disappears
     * from the URL when null.
     */
    @GET("services/user/vod-in-tab/vod/{id}")
    suspend fun getMovieTabLayout(
        @Path("id") id: String,
        @Query("device-type") deviceType: String,
        @Query("device-id") deviceId: String,
        @Query("accountProfileId") accountProfileId: String?,
        @Query("excludevod") excludevod: Boolean
    ): Result<VodTabLayout>

    @GET("services/user/package-plans-in-details-screen-app/{vodId}")
    suspend fun getPlanInfo(@Path("vodId") vodId: String, @Query("r") resellerId: String): Result<PackagePlan>

    /**
     * The VOD ids travel in the JSON body of a POST rather than in the query string. The reply is
     * emitted once as a list of VodIndex entries.
     */
    @POST("services/v3/user/cw/{user}/tl")
    fun getLastWatchedIndexForVods(
        @Path("user") userProfileId: String,
        @Body body: VodIdsRequest
    ): Observable<List<VodIndex>>

    /**
     * cc is omitted when countryCode is null.
     */
    @GET("services/v3/user/reseller")
    suspend fun getResellerFull(@Query("r") resellerId: String, @Query("cc") countryCode: String?): Result<Reseller>

    /**
     * The flag is always present in the query as true or false.
     */
    @GET("services/user")
    suspend fun getUser(@Query("excludePurchasedVods") excludePurchasedVods: Boolean): Result<User>

    @FormUrlEncoded
    @POST("services/user/dislike")
    suspend fun dislike(@Field("contentId") id: String): Result<Any>

    /**
     * Mirror of dislike against the undislike path, with the same form-encoded contentId.
     */
    @FormUrlEncoded
    @POST("services/user/undislike")
    suspend fun undislike(@Field("contentId") id: String): Result<Any>

    /**
     * Sends the token set as form fields. deviceId and accountProfileId are dropped when null,
     * while the other four must be non-null.
     */
    @FormUrlEncoded
    @POST("services/user/smartTv-login-user")
    fun loginDevice(@Field("deviceId") deviceId: String?, @Field("expiresIn") expiresIn: String, @Field("refreshToken") refreshToken: String, @Field("accessToken") accessToken: String, @Field("accountProfileId") accountProfileId: String?, @Field("code") code: String): Completable

    /**
     * The Authorization header takes the accessToken argument verbatim for this call only, so any
     * scheme prefix must already be part of the string. stopIndex is written as its decimal text.
     */
    @FormUrlEncoded
    @POST("services/user/stop-player")
    fun stopPlayer(@Header("Authorization") accessToken: String, @Field("deviceType") deviceType: String, @Field("stopIndex") stopIndex: Long, @Field("deviceId") deviceId: String, @Field("accountProfileId") accountProfileId: String?): Completable

    /**
     * The notification id and device id go in the body under the field names id and device.
     */
    @FormUrlEncoded
    @POST("services/user/read-notification")
    suspend fun readNotification(@Field("id") notificationId: String, @Field("device") deviceId: String): Result<Notification>

    /**
     * POST with no body. Both the Result value and the list inside it may be null.
     */
    @POST("services/user/read-notification-all")
    suspend fun readAllNotifications(): Result<ArrayList<Notification>?>

    /**
     * Both query parameters are non-null and always sent.
     */
    @GET("services/user-v2/package-plans")
    suspend fun getPackagePlans(@Query("checkWithUserServices") checkWithUserServices: Boolean, @Query("paymentType") paymentType: String): Result<List<PackagePlan>>

    @GET("services/user/services-all")
    suspend fun getUserSubscriptions(): Result<List<Service>>

    @GET("services/user-v2/user-services")
    suspend fun getUserServices(): Result<UserServices>

    @GET("services/user/avatars")
    suspend fun getAvatars(): Result<List<Avatars>>

    /**
     * The same call serves creation and update of a profile. The returned list and each entry in
     * it are nullable, so callers must handle both levels.
     */
    @POST("services/user/account-profile")
    suspend fun createUpdateAccountProfile(@Body accountProfile: AccountProfile): Result<List<AccountProfile?>?>

    @DELETE("services/user/account-profile/{accountProfileId}")
    suspend fun deleteAccountProfile(@Path("accountProfileId") accountProfileId: String): Result<Any>

    /**
     * The whole User object is serialized into the JSON body.
     */
    @POST("services/user/update")
    suspend fun updateUser(@Body user: User): Result<User>

    @GET("services/user/events")
    suspend fun getAllEvents(): Result<List<Event>>

    /**
     * Form-encoded like the dislike pair and sent to the base URL, separate from addLike, which
     * posts a JSON body to an absolute reaction URL.
     */
    @FormUrlEncoded
    @POST("services/user/like")
    suspend fun like(@Field("contentId") id: String): Result<Any>

    @FormUrlEncoded
    @POST("services/user/unlike")
    suspend fun unlike(@Field("contentId") id: String): Result<Any>

    /**
     * Both passwords travel as form fields in the body, not in the URL. The reply is decoded as
     * CheckUniqueNickname.
     */
    @FormUrlEncoded
    @POST("services/user/change-user-password")
    suspend fun changePassword(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Result<CheckUniqueNickname>

    @GET("services/user/has-active-subscription")
    suspend fun hasActiveSubscription(): Result<Boolean>

    /**
     * page and size are required integers that the server uses for paging the comments of one
     * object.
     */
    @GET("https://user-reaction.services.c1.platform.example/v1/comments")
    suspend fun getStoryComments(@Query("objectId") objectId: String, @Query("page") page: Int, @Query("size") size: Int): Result<Comments>

    /**
     * Same paging pair as getStoryComments, applied to the replies beneath one comment id.
     */
    @GET("https://user-reaction.services.c1.platform.example/v1/comments/{id}/replies")
    suspend fun getCommentReplies(@Path("id") id: String, @Query("page") page: Int, @Query("size") size: Int): Result<Comments>

    /**
     * A null lastMessageId removes the parameter, so the request is sent without that cursor
     * value.
     */
    @GET("https://chat.services.c1.platform.example/v1/content-chat/{contentId}/messages")
    suspend fun getChatMessages(
        @Path("contentId") contentId: String,
        @Query("lastMessageId") lastMessageId: String?
    ): Result<List<ChatMessages>?>

    /**
     * Returning a raw Response<Void> means a non-2xx status does not throw, and the caller must
     * read the status code to know whether the event was accepted.
     */
    @POST("https://event.services.c1.platform.example/v1/events")
    suspend fun sendEvent(@Body body: EventRequest): Response<Void>

    /**
     * All three audit fields are required form values.
     */
    @FormUrlEncoded
    @POST("services/user/android-transaction-audit")
    suspend fun logInApp(
        @Field("step") step: String,
        @Field("planId") planId: String,
        @Field("log") log: String
    ): Result<Any?>

    /**
     * The text goes in the query string even though this is a POST, so it is percent-encoded into
     * the URL and the body is empty.
     */
    @POST("services/user/text-is-badword")
    suspend fun checkForBadWords(@Query("text") text: String): Result<BadWordsResponseModel?>

    /**
     * All nine device descriptors are non-null form fields sent together in one body.
     */
    @FormUrlEncoded
    @POST("services/user/devices-full")
    suspend fun sendDeviceFull(
        @Field("appIdentifier") appIdentifier: String,
        @Field("appVersion") appVersion: String,
        @Field("deviceId") deviceId: String,
        @Field("key") key: String,
        @Field("name") name: String,
        @Field("os") os: String,
        @Field("osVersion") osVersion: String,
        @Field("regId") regId: String,
        @Field("type") type: String
    ): Result<Any>

    /**
     * The MutableList result lets callers reorder or trim the content in place.
     */
    @GET("services/user/featured-content/category/{categoryId}")
    suspend fun getContentByCategories(@Path("categoryId") categoryId: String, @Query("accountProfileId") accountProfileId: String?): Result<MutableList<Content>>

    /**
     * Both the user and the category are path segments. The image type is dropped when null.
     */
    @GET("services/v3/user/cw/{user}/ct/{categoryId}")
    fun getContinueWatchingContent(@Path("user") userProfileId: String, @Path("categoryId") categoryId: String, @Query("r") resellerId: String, @Query("it") imageType: String?): Observable<List<Content>>

    /**
     * A POST whose poll and answer ids ride in the query string with no body. The reply is the
     * updated Poll.
     */
    @POST("services/user/vote")
    suspend fun votePoll(@Query("pollAnswerId") pollAnswerId: String, @Query("pollId") pollId: String): Result<Poll>

    @GET("services/v3/user/poll-results/{pollId}/user/{userId}")
    fun getPollInfoForUser(@Path("pollId") pollId: String, @Path("userId") userId: String, @Query("r") resellerId: String): Observable<Poll>

    /**
     * Both the reseller and user ids are required query values.
     */
    @GET("services/v3/user/show-terms-popup")
    suspend fun shouldUpdateTerms(@Query("r") resellerId: String, @Query("id") userId: String): Result<NewTermsResponse>

    /**
     * Uses GET and returns Response<Void>, so success is judged only by the status code.
     */
    @GET("services/v3/user/update-terms-date")
    suspend fun updateTermsDate(@Query("id") userId: String): Response<Void>

    @GET("services/user/notifications/user")
    suspend fun getUserNotifications(): Result<ArrayList<Notification>>

    /**
     * With no declared return type the suspend function returns Unit. Retrofit discards the body,
     * and a non-2xx status is thrown from the call as an HttpException.
     */
    @DELETE("services/user/notifications")
    suspend fun deleteAllNotifications()

    /**
     * Same Unit semantics as deleteAllNotifications, targeting one notification by path.
     */
    @DELETE("services/user/notifications/{notificationId}")
    suspend fun deleteNotification(@Path("notificationId") notificationId: String)

    @GET("https://user-content.services.c1.platform.example/v1/categories")
    fun getCategories(): Observable<MutableList<CategoriesResponse>>

    /**
     * Each id in the list becomes its own repeated categoryIds parameter. A null list leaves the
     * feed unfiltered by category.
     */
    @GET("https://user-content.services.c1.platform.example/v1/stories/feed")
    suspend fun getStoriesFeed(@Query("page") page: Int, @Query("size") size: Int, @Query("categoryIds") categoryId: List<String>?): Result<GetStoriesResponse>

    @GET("https://user-content.services.c1.platform.example/v1/stories/feed/trending")
    suspend fun getStoriesTrendingFeed(@Query("page") page: Int, @Query("size") size: Int): Result<GetStoriesResponse>

    /**
     * statuses defaults to null and is then omitted; otherwise each enum value repeats the
     * statuses parameter. Because page and size follow it, callers that skip statuses must pass
     * them by name.
     */
    @GET("https://user-content.services.c1.platform.example/v1/stories")
    suspend fun getStoriesById(@Query("profileId") profileId: String, @Query("statuses") statuses: Array<StoryStatus>? = null, @Query("page") page: Int, @Query("size") size: Int): Result<GetStoriesResponse>

    /**
     * profileId goes in the query alongside the story id in the path. The Completable errors on a
     * non-2xx status.
     */
    @DELETE("https://user-content.services.c1.platform.example/v1/stories/{id}")
    fun deleteStory(@Path("id") id: String, @Query("profileId") profileId: String): Completable

    @GET("https://user-content.services.c1.platform.example/v1/stories/{id}")
    suspend fun getStoryById(@Path("id") id: String): Result<StoryResponse>

    @POST("https://user-content.services.c1.platform.example/v1/stories")
    suspend fun storyUpload(@Body metadata: StoryUploadReq): Result<StoryUploadResponse>

    /**
     * Both the Result and the status inside it are nullable.
     */
    @GET("https://user-content.services.c1.platform.example/v1/stories/{id}/status")
    suspend fun getStoryStatus(@Path("id") id: String): Result<StoryStatusResponse?>

    @GET("https://user-reaction.services.c1.platform.example/v1/report-categories")
    suspend fun getReportCategories(): Result<List<ReportCategory>>

    /**
     * The reply stays an untyped JsonObject, so callers pick out fields themselves.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/stats")
    suspend fun getStats(@Body body: StatsReq): Result<JsonObject>

    /**
     * The body is an untyped JsonObject assembled by the caller. accountProfileId is required
     * here, unlike most profile parameters in this interface.
     */
    @POST("services/user/wishlists")
    suspend fun addToWishList(
        @Body body: JsonObject,
        @Query("accountProfileId") accountProfileId: String
    ): Result<Any>

    @DELETE("services/user/wishlists/{contentId}")
    suspend fun removeFromWishList(
        @Path("contentId") contentId: String,
        @Query("accountProfileId") accountProfileId: String
    ): Result<Any>

    /**
     * Rx form of the my-list request. getWishListSuspended hits the same path for coroutine
     * callers.
     */
    @GET("services/v3/user/my-list/{user}")
    fun getWishList(
        @Path("user") userProfileId: String,
        @Query("r") resellerId: String,
        @Query("it") imageType: String?
    ): Observable<List<Content>>

    @GET("services/v3/user/my-list/{user}")
    suspend fun getWishListSuspended(
        @Path("user") userProfileId: String,
        @Query("r") resellerId: String,
        @Query("it") imageType: String?
    ): Result<List<Content>>

    /**
     * The three search methods share the StoriesSearchRequest body and the sort, page and size
     * query values. The Sort enum is turned into its string form for the URL.
     */
    @POST("https://user-content.services.c1.platform.example/v1/stories/search")
    suspend fun getStoriesSearchResults(@Query("sort") sort: Sort, @Query("page") page: Int, @Query("size") size: Int, @Body body: StoriesSearchRequest): Result<List<StoryResponse>>

    @POST("https://user-content.services.c1.platform.example/v1/categories/search")
    suspend fun getCategoriesSearchResults(@Query("sort") sort: Sort, @Query("page") page: Int, @Query("size") size: Int, @Body body: StoriesSearchRequest): Result<List<CategoriesResponse>>

    @POST("https://user-content.services.c1.platform.example/v1/hashtags/search")
    suspend fun getHashtagsSearchResults(@Query("sort") sort: Sort, @Query("page") page: Int, @Query("size") size: Int, @Body body: StoriesSearchRequest): Result<List<HashtagsResponse>>

    /**
     * Sends the same SearchParams body as getSearchResults but returns plain suggestion strings.
     */
    @POST("https://content-search.services.c1.platform.example/v1/search/suggest")
    suspend fun getSearchSuggestions(@Body search: SearchParams): Result<List<String>>

    @POST("https://content-search.services.c1.platform.example/v1/search")
    suspend fun getSearchResults(@Body search: SearchParams): Result<List<SearchResult>>

    /**
     * GPTModel is used both as the request body and as the decoded reply.
     */
    @POST("https://openai-api.services.c1.platform.example/openai")
    suspend fun getGPTResponse(@Body body: GPTModel): Result<GPTModel>

    @GET("https://openai-api.services.c1.platform.example/history")
    suspend fun getGPTHistory(@Query("contentId") contentId: String, @Query("accountProfileId") accountProfileId: String): Result<MutableList<HistoryMessage>>

    /**
     * A DELETE driven entirely by three required query parameters. The Completable signals only
     * success or failure.
     */
    @DELETE("https://openai-api.services.c1.platform.example/clearHistory")
    fun clearGPTHistory(
        @Query("contentId") contentId: String,
        @Query("accountProfileId") accountProfileId: String,
        @Query("resellerId") resellerId: String
    ): Completable

    /**
     * A POST with only path segments and no body.
     */
    @POST("services/v3/user/buy-now/{vodId}/{linkName}")
    suspend fun getExternalLink(@Path("vodId") vodId: String, @Path("linkName") linkName: String): Result<ExternalLink>

    /**
     * Mixes form fields in the body (dataId, dataType) with query parameters in the URL.
     * accountProfileId is omitted when null, while isFromTabLayout is always sent.
     */
    @FormUrlEncoded
    @POST("services/user-v2/check-access")
    suspend fun checkAccess(
        @Field("dataId") dataId: String,
        @Field("dataType") dataType: String,
        @Query("accountProfileId") accountProfileId: String?,
        @Query("isFromTabLayout") isFromTabLayout: Boolean
    ): Result<ContentResponse>

    /**
     * The reply is an untyped, nullable JsonObject.
     */
    @GET("services/user/forgot-pin")
    suspend fun profileForgotPin(@Query("accountProfileId") accountProfileId: String): Result<JsonObject?>

    /**
     * Nine required form fields carry the purchase token, product and device details together in
     * one body.
     */
    @FormUrlEncoded
    @POST("services/user-v2/in-app-purchase-vod-android")
    suspend fun inAppPurchaseVod(@Field("vodId") vodId: String,
                                     @Field("deviceId") deviceId: String,
                                     @Field("deviceType") deviceType: String,
                                     @Field("deviceOs") deviceOs: String,
                                     @Field("postalCode") postalCode: String,
                                     @Field("timeZone") timeZone: String,
                                     @Field("packageName") packageName: String,
                                     @Field("productId") productId: String,
                                     @Field("token") token: String): Result<UserServices>

    /**
     * The argument named vodId is sent under the form field planId. restore is a URL query
     * parameter, not a form field, so it is always present in the address.
     */
    @FormUrlEncoded
    @POST("services/user-v2/in-app-purchase-plan-android")
    suspend fun inAppPurchasePlan(@Field("planId") vodId: String,
                                 @Field("deviceId") deviceId: String,
                                 @Field("deviceType") deviceType: String,
                                 @Field("deviceOs") deviceOs: String,
                                 @Field("postalCode") postalCode: String,
                                 @Field("timeZone") timeZone: String,
                                 @Field("packageName") packageName: String,
                                 @Field("productId") productId: String,
                                 @Field("token") token: String,
                                 @Query("restore") restore: Boolean): Result<UserServices>

    /**
     * Returns Response<Void>, so cancellation success is read from the status code rather than
     * from an exception.
     */
    @POST("services/user/subscription/cancel")
    suspend fun cancelSubscription(@Query("serviceId") serviceId: String): Response<Void>

    @DELETE("services/user/remove-my-account")
    suspend fun removeMyAccount(): Result<Any?>

    /**
     * Public paths need no user context. Both the Result and the list may be null.
     */
    @GET("services/public/get-all-bibles")
    suspend fun getBibles(): Result<MutableList<Bible>?>

    /**
     * These scripture POSTs pass every argument in the query string and send an empty body. The
     * replies are nullable.
     */
    @POST("services/public/get-bible-books")
    suspend fun getBibleBooks(@Query("type") type: String, @Query("bibleId") bibleId: String): Result<MutableList<BibleBook>?>

    @POST("services/public/get-chapters-by-book")
    suspend fun getBookChapters(@Query("type") type: String, @Query("bibleId") bibleId: String, @Query("bookId") bookId: String): Result<MutableList<BibleBookChapter>?>

    /**
     * The chapter is chosen by the type, bible and chapter ids together. The content reply may be
     * null.
     */
    @POST("services/public/get-chapters-content")
    suspend fun getBookChapterContent(
        @Query("type") type: String,
        @Query("bibleId") bibleId: String,
        @Query("chapterId") chapterId: String
    ): Result<BibleBookChapterContent?>

    /**
     * The parent comment id is a path segment, and the reply text travels as a PostComment JSON
     * body.
     */
    @POST("https://user-reaction.services.c1.platform.example/v1/comments/{id}/replies")
    suspend fun addCommentReply(@Path("id") id: String, @Body body: PostComment): Result<NewCommentResponse>

    @POST("https://user-reaction.services.c1.platform.example/v1/comments")
    suspend fun addComment(@Body body: PostComment): Result<NewCommentResponse>

    /**
     * A Unit suspend delete: the body is ignored, and a failing status surfaces as a thrown
     * HttpException.
     */
    @DELETE("https://user-reaction.services.c1.platform.example/v1/comments/{id}")
    suspend fun deleteComment(@Path("id") id: String)
}

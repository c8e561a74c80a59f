/*
 * Declares Retrofit endpoints for login, string tables, campaigns and media uploads. Login and
 * lookups are suspend calls against the base URL, while the three upload calls return RxJava
 * Completables that take a full URL and run only when subscribed.
 */
package com.garrilin.api

import com.garrilin.models.LoginReq
import com.garrilin.models.Token
import com.garrilin.models.campaign.Campaign
import io.reactivex.rxjava3.core.Completable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiInterface {

    @POST("services/public/login")
    suspend fun login(@Query("appId") appId: String, @Body loginReq: LoginReq): Token

    /**
     * The three string-table calls differ only in the fixed language segment of the path; the ts
     * value gives each timestamp its own URL.
     */
    @GET("services/public/strings/{id}/en")
    suspend fun getLangEn(@Path("id") id: String, @Query("ts") timestamp: Long): Result<ResponseBody>

    @GET("services/public/strings/{id}/es")
    suspend fun getLangEs(@Path("id") id: String, @Query("ts") timestamp: Long): Result<ResponseBody>

    @GET("services/public/strings/{id}/pt")
    suspend fun getLangPt(@Path("id") id: String, @Query("ts") timestamp: Long): Result<ResponseBody>

    @GET("services/public/campaign")
    suspend fun getActiveCampaign(
        @Query("dataType") dataType: String,
        @Query("dataId") dataId: String,
        @Query("screen") screen: String,
        @Query("userId") userId: String,
        @Query("p") projectId: String,
        @Query("ts") timestamp: Long,
        @Query("os") os: String,
        @Query("cc") countryCode: String,
        @Query("gender") gender: Int,
        @Query("dob") dateOfBirth: Long
    ): Result<Campaign>

    @PUT
    fun uploadVideo(@Url uploadUrl: String, @Body body: RequestBody): Completable

    @PUT
    fun uploadThumbnail(@Url thumbnailUrl: String, @Body body: RequestBody): Completable

    @POST
    fun uploadDone(@Url uploadDoneUrl: String, @Body body: RequestBody): Completable
}

/*
 * Declares Retrofit suspend endpoints under services/public for app setup, reseller details,
 * registration, validation and account recovery. Callers identify the app, reseller or tenant
 * through query parameters on each call, and every method but socialRegisterLogin returns its body
 * wrapped in Result.
 */
package com.garrilin.api

import com.garrilin.models.BadWordsResponseModel
import com.garrilin.models.ForgotPassResponse
import com.garrilin.models.GeoLocation
import com.garrilin.models.ServerUrl
import com.garrilin.models.Token
import com.garrilin.models.reseller.BasicReseller
import com.garrilin.models.user.User
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

// endpoints reached before a user token exists
interface ApiBasicInterface {

    @GET("services/public/server-url")
    suspend fun getServerUrl(@Query("appId") appId: String): Result<ServerUrl>

    @GET("services/public/reseller-basic")
    suspend fun getResellerBasic(
        @Query("r") resellerId: String,
        @Query("id") id: String,
        @Query("ln") languageCode: String
    ): Result<BasicReseller>

    @GET("services/public/geo-location")
    suspend fun getGeoLocation(): Result<GeoLocation>

    @POST("services/public/forgot-password")
    suspend fun forgotPassword(
        @Query("email") email: String,
        @Query("username") username: String,
        @Query("appId") appId: String
    ): Result<ForgotPassResponse>

    /**
     * Retrofit URL-encodes the path value, so a nickname with spaces or slashes stays one path
     * segment.
     */
    @GET("services/public/nickname/{nickname}")
    suspend fun validateNickname(
        @Path("nickname") nickname: String,
        @Query("r") resellerId: String
    ): Result<ResponseBody>

    @POST("services/public/text-is-badword")
    suspend fun checkForBadWords(
        @Query("t") tenantId: String,
        @Query("text") text: String
    ): Result<BadWordsResponseModel>

    /**
     * Each entry of urlParams becomes its own query parameter, with its Boolean written as true or
     * false.
     */
    @POST("services/public/register")
    suspend fun registerUser(
        @Body user: User,
        @QueryMap urlParams: MutableMap<String, Boolean>,
        @Query("cc") countryCode: String,
        @Query("sendConfirmMail") sendConfirmMail: Boolean
    ): Result<User>

    /**
     * This one returns the Token itself rather than a Result, so a failed call surfaces as an
     * exception the caller must catch.
     */
    @POST("services/public/social-login/{device}")
    suspend fun socialRegisterLogin(
        @Path("device") device: String,
        @Body user: User,
        @Query("t") tenantId: String
    ): Token
}

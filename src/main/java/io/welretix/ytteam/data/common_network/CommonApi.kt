/*
 * Declares Retrofit calls for VK and YouTube sign-in, token refresh, device registration, the
 * survey list, server time, rating, categories and goods. AuthHolder.refresh calls updateToken and
 * blocks on it, then stores the returned tokens and user id. List calls page with take and skip.
 */
package io.welretix.ytteam.data.common_network

import io.reactivex.Single
import io.welretix.ytteam.service.model.auth.AuthRequest
import io.welretix.ytteam.service.model.auth.AuthResponse
import io.welretix.ytteam.service.model.auth.DeviceIdRequest
import io.welretix.ytteam.service.model.auth.RefreshTokenRequest
import io.welretix.ytteam.service.model.good.BuyRequest
import io.welretix.ytteam.service.model.good.BuyResponse
import io.welretix.ytteam.service.model.good.CategoryResponse
import io.welretix.ytteam.service.model.good.GoodsResponse
import io.welretix.ytteam.service.model.profile.TimeResponse
import io.welretix.ytteam.service.model.rate.RateResponse
import io.welretix.ytteam.service.model.survey.SurveyResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Calls that need no sign-in, and those that the auth client makes with its own bearer token
 * (buyItem, getRateInfo).
 */
interface CommonApi {

    /**
     * Both sign-in calls post an AuthRequest and get back the same AuthResponse that updateToken
     * returns.
     */
    @POST("api/auth/vk")
    fun authVK(@Body request: AuthRequest): Single<AuthResponse>

    @POST("api/auth/youtube")
    fun authYoutube(@Body request: AuthRequest): Single<AuthResponse>

    @POST("api/auth/refresh")
    fun updateToken(@Body request: RefreshTokenRequest): Single<AuthResponse>

    /**
     * Response<Void> hands the caller the HTTP status with no body to parse. The Single succeeds
     * even on a non-2xx code.
     */
    @POST("api/device")
    fun postDeviceId(@Body request: DeviceIdRequest): Single<Response<Void>>

    /**
     * type may be null, and Retrofit leaves a null query value out of the URL.
     */
    @GET("api/surveys")
    fun getQuestionaries(
        @Query("user_id") user_id: Int,
        @Query("filter") filter: String,
        @Query("type") type: String?,
        @Query("take") take: Int,
        @Query("skip") skip: Int
    ): Single<SurveyResponse>

    @GET("api/time")
    fun getCurrentTime(): Single<TimeResponse>

    /**
     * This call sends the refresh token, not the access token, as a query value.
     */
    @GET("api/rating")
    fun getRateInfo(
        @Query("refresh_token") refreshToken: String,
        @Query("take") take: Int,
        @Query("skip") skip: Int,
        @Query("user_id") userId: Int
    ): Single<RateResponse>

    /**
     * The server answers with a bare JSON array, which is parsed into an ArrayList.
     */
    @GET("api/categories")
    fun getCategories(): Single<ArrayList<CategoryResponse>>

    @GET("api/goods")
    fun getItems(@Query("take") take: Int, @Query("skip") skip: Int): Single<ArrayList<GoodsResponse>>

    @GET("api/categories/{id}/goods")
    fun getCategoriesByItems(
        @Path("id") id: Int,
        @Query("take") take: Int,
        @Query("skip") skip: Int
    ): Single<ArrayList<GoodsResponse>>

    @POST("api/goods/buy")
    fun buyItem(@Body request: BuyRequest): Single<BuyResponse>
}

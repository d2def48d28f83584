/*
 * Declares the Retrofit calls for survey details, likes, comments, answers, server time, video
 * watch progress and the profile. All of them go through the auth client. Several take the
 * Authorization header as a parameter. MainInterceptor then sets the header again with the stored
 * token whenever one is stored, replacing the value passed in. Survey details and like counts come
 * back as Observables; every other call here returns a Single.
 */
package io.welretix.ytteam.data.auth.auth_network

import io.reactivex.Observable
import io.reactivex.Single
import io.welretix.ytteam.service.model.NormalResponse
import io.welretix.ytteam.service.model.profile.NickRequest
import io.welretix.ytteam.service.model.profile.ProfileResponse
import io.welretix.ytteam.service.model.profile.TimeResponse
import io.welretix.ytteam.service.model.profile.VideoTimelineResponse
import io.welretix.ytteam.service.model.survey.AnswerRequest
import io.welretix.ytteam.service.model.survey.LikeResponse
import io.welretix.ytteam.service.model.survey.SurveyDetailsResponse
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/** Calls made through the auth client, whose MainInterceptor and MainAuthenticator keep the token. */
interface AuthApi {

    /**
     * The survey id goes in the path and user_id in the query, and both are required.
     */
    @GET("api/surveys/{id}")
    fun getQuestionariesInfo(
        @Header("Authorization") token: String,
        @Path("id") questionari_id: Int,
        @Query("user_id") user_id: Int
    ): Observable<SurveyDetailsResponse>

    @GET("api/surveys/{id}/likes")
    fun getQuestionariesLikes(@Path("id") questionari_id: Int): Observable<LikeResponse>

    /**
     * like and unlike share one path and differ only in method: POST here, DELETE below. Both
     * return a LikeResponse.
     */
    @POST("api/surveys/{id}/like")
    fun like(@Header("Authorization") token: String, @Path("id") id: Int): Single<LikeResponse>

    @DELETE("api/surveys/{id}/like")
    fun unlike(@Header("Authorization") token: String, @Path("id") id: Int): Single<LikeResponse>

    @POST("api/surveys/{id}/comments")
    fun sendComment(
        @Header("Authorization") token: String,
        @Body request: AnswerRequest,
        @Path("id") id: Int
    ): Single<NormalResponse>

    /**
     * Uses the same AnswerRequest body as sendComment, but the path id here is the question's, not
     * the survey's.
     */
    @POST("api/questions/{id}/answer")
    fun answerQuestion(
        @Header("Authorization") token: String,
        @Body request: AnswerRequest,
        @Path("id") questionId: Int,
        @Query("user_id") userId: Int
    ): Single<NormalResponse>

    /**
     * CommonApi declares the same endpoint; this copy goes through the auth client.
     */
    @GET("api/time")
    fun getCurrentTime(): Single<TimeResponse>

    /**
     * All four values travel as query parameters with no body; the caller sets the units of
     * timeline and duration.
     */
    @POST("api/video/timeline")
    fun sendVideoTimeLine(
        @Query("user_id") userId: Int,
        @Query("video_id") videoId: String,
        @Query("timeline") timeLine: Long,
        @Query("duration") duration: Long
    ): Single<VideoTimelineResponse>

    @GET("api/profile/{id}")
    fun getProfileInfo(@Path("id") id: Int): Single<ProfileResponse>

    @POST("api/profile/nick")
    fun setNick(@Header("Authorization") token: String, @Body request: NickRequest): Single<NormalResponse>

    /**
     * The caller builds the MultipartBody.Part, including its form field name and content type.
     */
    @Multipart
    @POST("api/profile/photo")
    fun uploadProfilePhoto(
        @Header("Authorization") token: String,
        @Part file: MultipartBody.Part
    ): Single<NormalResponse>
}

/*
 * Declares the app's HTTP endpoints for Retrofit, which generates an implementation that turns
 * each call into a request. The verb annotation gives the method and a path, @Path fills the
 * braces, @Query values form the query string, and @Body or @Part values are encoded by the
 * configured converter. No method is suspend and none returns Call, so a call adapter that
 * produces ApiResult must be registered on the Retrofit instance. Some paths are shared by several
 * verbs, and three methods take a complete URL instead of a path.
 */
package unnamed

import com.prirafen.base.api.model.AdConfigData
import com.prirafen.base.api.model.AppConfigData
import com.prirafen.base.api.model.AppNoticeData
import com.prirafen.base.api.model.AvatarData
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.ChangePasswordRequest
import com.prirafen.base.api.model.CheckMovieRequest
import com.prirafen.base.api.model.CheckMovieResponse
import com.prirafen.base.api.model.CoinConfigData
import com.prirafen.base.api.model.CommentRequest
import com.prirafen.base.api.model.CountryRestrictionData
import com.prirafen.base.api.model.EpisodeConfig
import com.prirafen.base.api.model.EpisodeDataDecryptRequest
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.ForgotPasswordRequest
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.GetCommentResponse
import com.prirafen.base.api.model.IPGeolocationData
import com.prirafen.base.api.model.LikeCommentRequest
import com.prirafen.base.api.model.ListEpisodeData
import com.prirafen.base.api.model.LoginRequest
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.base.api.model.MovieFavoriteData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.api.model.MovieHistoryDetailData
import com.prirafen.base.api.model.MovieHistoryRequest
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.api.model.PlayListDeleteRequest
import com.prirafen.base.api.model.PlayListRequest
import com.prirafen.base.api.model.PostCommentResponse
import com.prirafen.base.api.model.RegisterRequest
import com.prirafen.base.api.model.RemoveAdsResponse
import com.prirafen.base.api.model.ReportCommentRequest
import com.prirafen.base.api.model.ReviewFollowReviewerRequest
import com.prirafen.base.api.model.ReviewPostRequest
import com.prirafen.base.api.model.ReviewReactionRequest
import com.prirafen.base.api.model.ReviewReactionResponse
import com.prirafen.base.api.model.ReviewReportRequest
import com.prirafen.base.api.model.ReviewsResponse
import com.prirafen.base.api.model.SearchTrackingRequest
import com.prirafen.base.api.model.SelectAvatarRequest
import com.prirafen.base.api.model.SelectFrameRequest
import com.prirafen.base.api.model.ServerStreamConfig
import com.prirafen.base.api.model.SetUserNameRequest
import com.prirafen.base.api.model.ShopAvatarData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UrlTokenData
import com.prirafen.base.api.model.UserFavoriteCategory
import com.prirafen.base.api.model.UserFcmTokenRequest
import com.prirafen.base.api.model.UserGetCoinBonusRequest
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.api.model.UserUpdateProfileRequest
import com.prirafen.base.api.model.VoteRequest

import okhttp3.MultipartBody

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {

    /**
     * Relative paths here have no leading slash, so each is appended to the base URL's path, which
     * Retrofit requires to end in a slash.
     */
    @GET("app-config")
    fun getAppConfig(): ApiResult<AppConfigData>

    @GET("coin-bonus")
    fun getCoinBonusConfig(): ApiResult<CoinConfigData>

    @GET("app-notice")
    fun getAppNotice(): ApiResult<AppNoticeData>

    @GET("country-restriction")
    fun getCountryRestriction(): ApiResult<CountryRestrictionData>

    @GET("ad-config")
    fun getAdConfig(): ApiResult<AdConfigData>

    /**
     * Returns the same UserInfo payload type as registerUser, getUserInfo and setUserName.
     */
    @POST("user/login")
    fun loginUser(@Body loginRequest: LoginRequest): ApiResult<UserInfo>

    /**
     * All three parameters are nullable, and Retrofit leaves a null query parameter out of the URL
     * entirely, so the server sees only the identifiers supplied. For example, userId 5 with both
     * others null requests user-info?user_id=5.
     */
    @GET("user-info")
    fun getUserInfo(
        @Query("user_id") userId: Int?,
        @Query("device_id") deviceId: String?,
        @Query("device_info") deviceInfo: String?
    ): ApiResult<UserInfo>

    @POST("user/fcm-token")
    fun updateFcmToken(@Body fcmTokenRequest: UserFcmTokenRequest): ApiResult<SuccessResponse>

    /**
     * Returns bare movie ids, whereas getFavoriteMovies pages full movie data.
     */
    @GET("user/favorite-movies")
    fun getFavoriteMovieIds(): ApiResult<List<Int>>

    @GET("user/verify")
    fun verifyUser(): ApiResult<SuccessResponse>

    @POST("user/register")
    fun registerUser(@Body registerRequest: RegisterRequest): ApiResult<UserInfo>

    @POST("user/change-password")
    fun changePassword(@Body changePasswordRequest: ChangePasswordRequest): ApiResult<SuccessResponse>

    @POST("user/forgot-password")
    fun forgotPassword(@Body forgotPasswordRequest: ForgotPasswordRequest): ApiResult<SuccessResponse>

    @POST("user/update")
    fun updateUserProfile(@Body updateProfileRequest: UserUpdateProfileRequest): ApiResult<SuccessResponse>

    @POST("user/coin-bonus")
    fun claimCoinBonus(@Body coinBonusRequest: UserGetCoinBonusRequest): ApiResult<SuccessResponse>

    @GET("user/check-remove-ads")
    fun checkRemoveAds(): ApiResult<RemoveAdsResponse>

    @GET("user/favorite-categories")
    fun getFavoriteCategories(): ApiResult<List<UserFavoriteCategory>>

    @POST("user/set-name")
    fun setUserName(@Body body: SetUserNameRequest): ApiResult<UserInfo>

    /**
     * A null playListId drops play_list_id from the query, while page and limit are non-null and
     * always sent.
     */
    @GET("user/favorites")
    fun getFavoriteMovies(
        @Query("play_list_id") playListId: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieFavoriteData>

    /**
     * The user/play-list path serves the list, create and delete calls, with only the verb
     * differing. All three answer with a list of PlayList.
     */
    @GET("user/play-list")
    fun getPlayLists(): ApiResult<List<PlayList>>

    @POST("user/play-list")
    fun postPlayList(@Body body: PlayListRequest): ApiResult<List<PlayList>>

    @HTTP(method = "DELETE", path = "user/play-list", hasBody = true)
    fun deletePlayLists(@Body body: PlayListDeleteRequest): ApiResult<List<PlayList>>

    /**
     * year defaults to null in the Kotlin signature, so callers may omit it and year is then left
     * out of the query. key_word is non-null and always sent, even when it is an empty string.
     */
    @GET("search")
    fun searchMovies(
        @Query("key_word") keyWord: String,
        @Query("category") category: String?,
        @Query("year") year: Int? = null,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
    ): ApiResult<MovieData>

    @GET("movie/categories")
    fun getMovieCategories(): ApiResult<CategoryData>

    /**
     * This and the next five endpoints share one parameter shape: type and category filters that
     * are dropped when null, plus page and limit, which are always sent.
     */
    @GET("movie/popular")
    fun getPopularMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    @GET("movie/recent-added-episode")
    fun getRecentAddedEpisodeMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    @GET("movie/top-ranking")
    fun getTopRankingMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    @GET("movie/weekly-ranking")
    fun getWeeklyRankingMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    @GET("movie/have-not-watched")
    fun getUnwatchedMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    @GET("movie/recent-release")
    fun getRecentReleaseMovies(
        @Query("type") type: String?,
        @Query("category") category: String?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieData>

    /**
     * Takes no paging or filter parameters, unlike the listing endpoints above.
     */
    @GET("movie/recommend")
    fun getRecommendedMovies(): ApiResult<MovieData>

    /**
     * Retrofit substitutes the URL-encoded movieId for {id}, so 42 requests movie/42.
     */
    @GET("movie/{id}")
    fun getMovieDetail(@Path("id") movieId: Int): ApiResult<MovieDetailData>

    @HTTP(method = "DELETE", path = "movie/{id}/history", hasBody = false)
    fun deleteMovieHistory(@Path("id") movieId: Int): ApiResult<SuccessResponse>

    /**
     * The parameter order is limit then page, the reverse of the other paged methods, so
     * positional callers must match it. For example, getMovieEpisodes(7, 20, 1) asks for page 1 of
     * 20 episodes of movie 7. startPosition defaults to null and is then omitted.
     */
    @GET("movie/{id}/episodes")
    fun getMovieEpisodes(
        @Path("id") movieId: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Int,
        @Query("start_position") startPosition: Int? = null
    ): ApiResult<ListEpisodeData>

    /**
     * Shares the movie/{id}/history path with deleteMovieHistory and postMovieHistory, differing
     * only by verb.
     */
    @GET("movie/{id}/history")
    fun getMovieHistory(@Path("id") movieId: Int): ApiResult<MovieHistoryDetailData>

    @POST("movie/{id}/favorite")
    fun favoriteMovie(
        @Path("id") movieId: Int,
        @Body body: FavoriteRequest
    ): ApiResult<SuccessResponse>

    @POST("movie/{id}/history")
    fun postMovieHistory(
        @Path("id") movieId: Int,
        @Body body: MovieHistoryRequest
    ): ApiResult<SuccessResponse>

    @GET("movie/histories")
    fun getMovieHistories(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<MovieHistoriesData>

    @GET("movie/{id}/suggestion")
    fun getMovieSuggestion(@Path("id") movieId: Int): ApiResult<MovieData>

    @POST("movie/{id}/vote")
    fun voteMovie(
        @Path("id") movieId: Int,
        @Body voteRequest: VoteRequest
    ): ApiResult<SuccessResponse>

    /**
     * Every filter is nullable and dropped from the query when null, while page and limit are
     * always sent. For example, only orderBy 1, page 1 and limit 20 set sends
     * order_by=1&page=1&limit=20.
     */
    @GET("reviews")
    fun getReviews(
        @Query("category") category: String?,
        @Query("recommend_tag") recommendTag: Int?,
        @Query("spoiler_tag") spoilerTag: Int?,
        @Query("reviewer") reviewer: Int?,
        @Query("order_by") orderBy: Int?,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<ReviewsResponse>

    @POST("reviews/check-movie")
    fun checkMovieReview(@Body checkMovieRequest: CheckMovieRequest): ApiResult<CheckMovieResponse>

    @POST("reviews/report")
    fun reportReview(@Body reportRequest: ReviewReportRequest): ApiResult<SuccessResponse>

    @POST("reviews/post")
    fun postReview(@Body postRequest: ReviewPostRequest): ApiResult<SuccessResponse>

    @POST("reviews/reaction")
    fun postReviewReaction(@Body reactionRequest: ReviewReactionRequest): ApiResult<ReviewReactionResponse>

    @POST("reviews/follow-reviewer")
    fun followReviewer(@Body followReviewerRequest: ReviewFollowReviewerRequest): ApiResult<SuccessResponse>

    /**
     * userId is non-null here, so user_id is always part of the query.
     */
    @GET("movie/{id}/comments")
    fun getMovieComments(
        @Path("id") movieId: Int,
        @Query("user_id") userId: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): ApiResult<GetCommentResponse>

    @POST("movie/{id}/comment")
    fun postMovieComment(
        @Path("id") movieId: Int,
        @Body commentRequest: CommentRequest
    ): ApiResult<PostCommentResponse>

    /**
     * Comment ids are Long, while movie ids throughout this interface are Int.
     */
    @POST("comment/{id}/like")
    fun likeComment(
        @Path("id") commentId: Long,
        @Body likeCommentRequest: LikeCommentRequest
    ): ApiResult<SuccessResponse>

    @POST("comment/{id}/report")
    fun reportComment(
        @Path("id") commentId: Long,
        @Body reportCommentRequest: ReportCommentRequest
    ): ApiResult<SuccessResponse>

    @POST("search-tracking")
    fun postSearchTracking(@Body searchTrackingRequest: SearchTrackingRequest): ApiResult<SuccessResponse>

    @GET("search-top-ranking")
    fun getSearchTopRanking(): ApiResult<MovieData>

    @GET
    fun getIpGeolocation(@Url url: String): ApiResult<IPGeolocationData>

    /**
     * Also takes a caller-supplied URL, and the response body must convert to UrlTokenData.
     */
    @GET
    fun getUrlToken(@Url url: String): ApiResult<UrlTokenData>

    /**
     * Yields the same UrlTokenData type as getUrlToken.
     */
    @POST("episode-data-decrypt")
    fun decryptEpisodeData(@Body episodeData: EpisodeDataDecryptRequest): ApiResult<UrlTokenData>

    @GET("episode-server-config")
    fun getEpisodeServerConfig(): ApiResult<EpisodeConfig>

    @GET("stream-config")
    fun getServerStreamConfig(): ApiResult<ServerStreamConfig>

    /**
     * The response must be turned into a JSONObject by a registered converter that handles that
     * type.
     */
    @GET
    fun getJsonFromUrl(@Url url: String): ApiResult<JSONObject>

    @GET("shop/avatars")
    fun getShopAvatars(
        @Query("user_id") userId: Int
    ): ApiResult<ShopAvatarData>

    @POST("shop/user/select-avatar")
    fun selectAvatar(@Body body: SelectAvatarRequest): ApiResult<SuccessResponse>

    /**
     * buyAvatarFrame and selectAvatarFrame send the same SelectFrameRequest type to different
     * paths.
     */
    @POST("shop/user/buy-avatar-frame")
    fun buyAvatarFrame(@Body body: SelectFrameRequest): ApiResult<SuccessResponse>

    @GET("shop/avatar-frames")
    fun getAvatarFrames(): ApiResult<List<FrameData>>

    @POST("shop/user/select-avatar-frame")
    fun selectAvatarFrame(@Body body: SelectFrameRequest): ApiResult<SuccessResponse>

    @Multipart
    @POST("shop/user/upload-avatar")
    fun uploadAvatar(
        @Part("user_id") userId: Int,
        @Part image: MultipartBody.Part
    ): ApiResult<List<AvatarData>>

}

/*
 * Each forwarding method adds nothing of its own. It returns the named endpoint's ApiResult
 * unchanged, so converting the response and choosing threads fall to the caller. The repository
 * extensions do this with retrofitResponseToResult and applySchedulers. Where the forwarder's
 * parameter order differs from the endpoint's, callers use the forwarder's order and the endpoint
 * receives its own.
 */
package unnamed

import com.prirafen.base.api.model.AvatarData
import com.prirafen.base.api.model.CategoryData
import com.prirafen.base.api.model.CheckMovieRequest
import com.prirafen.base.api.model.CheckMovieResponse
import com.prirafen.base.api.model.CoinConfigData
import com.prirafen.base.api.model.CommentRequest
import com.prirafen.base.api.model.FavoriteRequest
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.GetCommentResponse
import com.prirafen.base.api.model.IPGeolocationData
import com.prirafen.base.api.model.LikeCommentRequest
import com.prirafen.base.api.model.ListEpisodeData
import com.prirafen.base.api.model.LoginRequest
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.MovieFavoriteData
import com.prirafen.base.api.model.MovieHistoriesData
import com.prirafen.base.api.model.PostCommentResponse
import com.prirafen.base.api.model.RegisterRequest
import com.prirafen.base.api.model.ReportCommentRequest
import com.prirafen.base.api.model.ReviewFollowReviewerRequest
import com.prirafen.base.api.model.ReviewReactionRequest
import com.prirafen.base.api.model.ReviewReactionResponse
import com.prirafen.base.api.model.ReviewReportRequest
import com.prirafen.base.api.model.ReviewsResponse
import com.prirafen.base.api.model.SelectAvatarRequest
import com.prirafen.base.api.model.SelectFrameRequest
import com.prirafen.base.api.model.ServerStreamConfig
import com.prirafen.base.api.model.ShopAvatarData
import com.prirafen.base.api.model.SuccessResponse
import com.prirafen.base.api.model.UrlTokenData
import com.prirafen.base.api.model.UserFcmTokenRequest
import com.prirafen.base.api.model.UserGetCoinBonusRequest
import com.prirafen.base.api.model.UserInfo
import com.prirafen.base.api.model.VoteRequest
import okhttp3.MultipartBody
import org.json.JSONObject

/**
 * ApiService under the names the rest of the app calls its endpoints by. Every ApiService method
 * is delegated to the Retrofit implementation; each other name calls its endpoint with the
 * arguments in the order given. They are members of this class rather than of the interface so
 * that Retrofit only sees the annotated methods, and MovieDataSource.movieApi has this type.
 */
class MovieApiCalls(private val api: ApiService) : ApiService by api {
    /**
     * The six list fetches share one shape: nullable type and category filters, then page and
     * limit, passed through in the same order. This one calls the weekly ranking.
     */
    fun fetchMovieWeekly(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getWeeklyRankingMovies(type, category, page, limit)

    fun fetchMoviePopular(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getPopularMovies(type, category, page, limit)

    fun fetchMovieRecent(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getRecentReleaseMovies(type, category, page, limit)

    /**
     * Top-rated calls the top-ranking endpoint.
     */
    fun fetchMovieTopRated(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getTopRankingMovies(type, category, page, limit)

    /**
     * Lists movies by recently added episodes, unlike fetchMovieRecent, which calls the
     * recent-release endpoint.
     */
    fun fetchMovieRecentLatest(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getRecentAddedEpisodeMovies(type, category, page, limit)

    /**
     * Calls the unwatched-movies endpoint with the same filters and paging.
     */
    fun fetchMovieHaveNew(type: String?, category: String?, page: Int, limit: Int): ApiResult<MovieData> =
        getUnwatchedMovies(type, category, page, limit)

    /**
     * Recommendations take no filters and no paging.
     */
    fun fetchMovieRecommendations(): ApiResult<MovieData> =
        getRecommendedMovies()

    /**
     * Page goes third, before startPosition; MovieRepository.fetchEpisodeListData always passes 1
     * for it.
     */
    fun fetchListEpisodes(movieId: Int, limit: Int, page: Int, startPosition: Int?): ApiResult<ListEpisodeData> =
        getMovieEpisodes(movieId, limit, page, startPosition)

    fun fetchMovieHistories(page: Int, limit: Int): ApiResult<MovieHistoriesData> =
        getMovieHistories(page, limit)

    fun postMovieFavorite(movieId: Int, body: FavoriteRequest): ApiResult<SuccessResponse> =
        favoriteMovie(movieId, body)

    fun fetchServerData(url: String): ApiResult<UrlTokenData> =
        getUrlToken(url)

    /**
     * Like fetchServerData, this takes a whole URL rather than an id, but it returns the body as a
     * JSONObject instead of a typed model.
     */
    fun fetchServerDataJson(url: String): ApiResult<JSONObject> =
        getJsonFromUrl(url)

    fun fetchServerStreamConfig(): ApiResult<ServerStreamConfig> =
        getServerStreamConfig()

    fun fetchCoinConfig(): ApiResult<CoinConfigData> =
        getCoinBonusConfig()

    /**
     * The geolocation URL is passed to the endpoint whole.
     */
    fun fetchIPGeolocation(url: String): ApiResult<IPGeolocationData> =
        getIpGeolocation(url)

    fun fetchMovieCategories(): ApiResult<CategoryData> =
        getMovieCategories()

    /**
     * The FCM token request goes to updateFcmToken unchanged.
     */
    fun postUserFcmToken(request: UserFcmTokenRequest): ApiResult<SuccessResponse> =
        updateFcmToken(request)

    /**
     * Login and registration both answer with UserInfo.
     */
    fun userLogin(request: LoginRequest): ApiResult<UserInfo> =
        loginUser(request)

    fun userRegister(request: RegisterRequest): ApiResult<UserInfo> =
        registerUser(request)

    /**
     * Calls the coin-bonus claim endpoint with the request unchanged.
     */
    fun postUserGetCoin(request: UserGetCoinBonusRequest): ApiResult<SuccessResponse> =
        claimCoinBonus(request)

    /**
     * playListId null lists the favourites of every playlist.
     */
    fun fetchUserMovieFavorites(playListId: Int?, page: Int, limit: Int): ApiResult<MovieFavoriteData> =
        getFavoriteMovies(playListId, page, limit)

    fun postUserComment(movieId: Int, request: CommentRequest): ApiResult<PostCommentResponse> =
        postMovieComment(movieId, request)

    /**
     * Comment ids are Long, unlike the Int movie ids used elsewhere.
     */
    fun postLikeComment(commentId: Long, request: LikeCommentRequest): ApiResult<SuccessResponse> =
        likeComment(commentId, request)

    fun postReportComment(commentId: Long, request: ReportCommentRequest): ApiResult<SuccessResponse> =
        reportComment(commentId, request)

    fun postRateMovie(movieId: Int, request: VoteRequest): ApiResult<SuccessResponse> =
        voteMovie(movieId, request)

    /**
     * Every review filter is nullable and passed in order; only page and limit are required.
     */
    fun fetchReviewData(
        category: String?,
        recommendTag: Int?,
        spoilerTag: Int?,
        reviewer: Int?,
        orderBy: Int?,
        page: Int,
        limit: Int
    ): ApiResult<ReviewsResponse> =
        getReviews(category, recommendTag, spoilerTag, reviewer, orderBy, page, limit)

    /**
     * Calls the review check endpoint.
     */
    fun postCheckMovie(request: CheckMovieRequest): ApiResult<CheckMovieResponse> =
        checkMovieReview(request)

    fun postReactionReview(request: ReviewReactionRequest): ApiResult<ReviewReactionResponse> =
        postReviewReaction(request)

    fun postReportReview(request: ReviewReportRequest): ApiResult<SuccessResponse> =
        reportReview(request)

    fun postFollowReviewer(request: ReviewFollowReviewerRequest): ApiResult<SuccessResponse> =
        followReviewer(request)

    /**
     * The avatar shop is fetched per user id, while the frame store takes no argument.
     */
    fun fetchShopAvatar(userId: Int): ApiResult<ShopAvatarData> =
        getShopAvatars(userId)

    fun fetchStoreFrame(): ApiResult<List<FrameData>> =
        getAvatarFrames()

    fun postUserSelectAvatar(request: SelectAvatarRequest): ApiResult<SuccessResponse> =
        selectAvatar(request)

    fun postUserSelectFrame(request: SelectFrameRequest): ApiResult<SuccessResponse> =
        selectAvatarFrame(request)

    /**
     * Selecting and buying a frame both send a SelectFrameRequest, but to different endpoints.
     */
    fun postUserBuyFrame(request: SelectFrameRequest): ApiResult<SuccessResponse> =
        buyAvatarFrame(request)

    /**
     * Takes an already built multipart part; the caller sets its name and media type.
     */
    fun userUploadAvatar(userId: Int, image: MultipartBody.Part): ApiResult<List<AvatarData>> =
        uploadAvatar(userId, image)

    /**
     * The endpoint has no sort parameter: the fourth value the detail view model passes is sent as
     * user_id, the one value the endpoint takes besides the movie and the page.
     */
    fun fetchMovieComments(movieId: Int, page: Int, limit: Int, userId: Int): ApiResult<GetCommentResponse> =
        getMovieComments(movieId, userId, page, limit)
}

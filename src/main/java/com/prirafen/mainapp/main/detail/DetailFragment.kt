/*
 * Runs the detail screen of one movie. onCreate reads the arguments; onViewCreated wires views,
 * player controls and observers, then asks two view models for the detail, history, suggestions
 * and episode-server config. An episode tap goes through EpisodeClickHandler to
 * movieViewModel.loadVideo, and the resolved streams come back through observers to playVideo,
 * which tries the url as one source type after another. The player state (exoPlayer,
 * trackSelector, currentVideoUrl, triedSourceTypes) is shared by the player methods and by
 * listener classes that receive this fragment. isViewDestroyed guards the methods that touch
 * views, since observers, receivers and posted runnables can fire after the view is gone.
 */
package com.prirafen.mainapp.main.detail

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.mediarouter.app.MediaRouteButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.images.WebImage
import com.prirafen.R
import com.prirafen.base.api.model.CommentData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.LikeCommentPushData
import com.prirafen.base.api.model.LikeCommentRequest
import com.prirafen.base.api.model.MovieDetailData
import com.prirafen.base.api.model.MovieHistoryRequest
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.api.model.Server
import com.prirafen.base.api.model.ServerData
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.openIframePlayer
import unnamed.ActionRunnable2
import unnamed.AdBannerManager
import unnamed.CallbackObserver
import unnamed.CastActionHandler2
import unnamed.CastActionMenu
import unnamed.ClickActionHandler
import unnamed.CommentAdapter
import unnamed.CommentInputColorWatcher
import unnamed.CommentObserver
import unnamed.DelegatingRunnable
import unnamed.DetailClickListener
import unnamed.DetailClickListener2
import unnamed.DetailClickListener3
import unnamed.DetailClickListener4
import unnamed.DetailClickListener5
import unnamed.DetailClickListener6
import unnamed.FollowSpinnerSelectListener
import unnamed.DetailObserver
import unnamed.DetailObserver2
import unnamed.DetailPlayerListener
import unnamed.DetailVisibilityListener
import unnamed.DialogActionListener
import unnamed.DispatchRunnable2
import unnamed.DownloadCacheProvider
import unnamed.EpisodeAdapter
import unnamed.EpisodeBlockAdapter
import unnamed.EpisodeListAdapter
import unnamed.EpisodeModeAnimationListener
import unnamed.EpisodeServerClickListener
import unnamed.FollowSpinnerAdapter
import unnamed.FragmentChangeObserver
import unnamed.InterstitialAdManager
import unnamed.MovieCacheEntry
import unnamed.MovieDetailViewModel2
import unnamed.MovieListAdapter
import unnamed.MovieViewModel2
import unnamed.ObserverDispatcher
import unnamed.PlaybackSpeedListener
import unnamed.PlaybackState
import unnamed.PlayerState
import unnamed.QualityAdapter
import unnamed.QualityItem
import unnamed.ScopeHelpers
import unnamed.ServerAdapter
import unnamed.SwitchObserver3
import unnamed.ViewIds
import unnamed.fetchEpisodeServerConfig
import unnamed.hide
import unnamed.mainActivity
import unnamed.setHiddenIf
import unnamed.show

/**
 * The detail screen of one movie: its data, episodes (in blocks of 50, to watch or to download),
 * the inline player with server, quality and speed choice, rating, favourite, follow, share,
 * Cast, suggestions and comments. The listeners in unnamed/ (DetailClickListener..6,
 * DetailObserver/2, DetailPlayerListener ...) hold most of its reactions and reach its members
 * below.
 */
class DetailFragment : BaseFragment() {

    /**
     * The argument keys are private, so newInstance is the only way to set them. onCreate reads
     * them back with -1 and false as defaults when they are absent.
     */
    companion object Factory {
        /** The suggestions observer reads this and has no use for it. */
        const val DEFAULT_VALUE = 0

        private const val KEY_FRAGMENT_TAG = "key_fragment_tag"
        private const val KEY_MOVIE_ID = "key_movie_id"
        private const val KEY_PLAY = "key_play"
        private const val KEY_OPEN_DOWNLOAD_TAB = "key_open_download_tab"

        /** The episode list is loaded in blocks of this many episodes. */
        private const val EPISODE_BLOCK_SIZE = 50

        /** Watching this long claims the movie's coin bonus (and may ask for the app rating). */
        private const val WATCH_BONUS_DELAY_MS = 5 * 60 * 1000L

        /** The open detail's movie id, read by MainActivity and the push service. */
        private const val CURRENT_DETAIL_KEY = "current_detail_open_key"

        /** The tag holds the class name, which MainActivity looks for, and the movie id. */
        fun createTag(movieId: Int): String = DetailFragment::class.java.name + movieId

        /**
         * play starts the first (or the last watched) episode as soon as the list is there;
         * onMoreMovieList opens the download list instead of the watch list.
         */
        fun newInstance(tag: String, movieId: Int, play: Boolean, onMoreMovieList: Boolean): DetailFragment =
            DetailFragment().apply {
                // Fragment arguments survive re-creation, so a rebuilt fragment gets the same
                // movie and flags.
                arguments = bundleOf(
                    KEY_FRAGMENT_TAG to tag,
                    KEY_MOVIE_ID to movieId,
                    KEY_PLAY to play,
                    KEY_OPEN_DOWNLOAD_TAB to onMoreMovieList
                )
            }
    }

    // ── View models ───────────────────────────────────────────────────────────

    /** This screen's own view model (the Koin scope of DetailFragment). */
    val movieViewModel: MovieDetailViewModel2 by lazy {
        // Resolved only on first access, through a Koin scope that ScopeHelpers gets or creates
        // for this fragment. The result is cast, so a view model of another type throws
        // ClassCastException.
        DetailFragmentSharedViewModelLazy(ScopeHelpers.getOrCreateScope(this), this).invoke() as MovieDetailViewModel2
    }

    /** The activity's shared view model: user, config, country restriction, play lists. */
    val detailViewModel: MovieViewModel2 by lazy {
        // Also resolved lazily. onViewCreated touches it first when it sets movieId, unless the
        // playListSheet setter runs earlier.
        DetailFragmentViewModelLazy(this).invoke() as MovieViewModel2
    }

    // ── Screen state ──────────────────────────────────────────────────────────

    var movieId: Int = -1
    /**
     * Copied from KEY_PLAY in onCreate and cleared by restoreHistory once it has started an
     * episode, so it acts only once.
     */
    private var autoPlay: Boolean = false
    var openDownloadTab: Boolean? = false
    /**
     * true while the watch list shows. switchEpisodeMode sets it false, and nothing in this class
     * sets it back.
     */
    var isWatchMode: Boolean = true
    var hasPendingSeek: Boolean = false
    /**
     * Starts true, so methods that check it ignore calls made before onViewCreated. onDestroyView
     * sets it true again as its first step.
     */
    var isViewDestroyed: Boolean = true
    /**
     * It is a field of the fragment, not of the view, so the resume prompt or auto-play happens
     * once per fragment even when the view is recreated.
     */
    private var historyRestored: Boolean = false

    // Comments paging
    var startPage: Int = 1
    /**
     * The number of comments per page that loadMoreComments asks for.
     */
    var pageSize: Int = 40
    /**
     * The last page of comments loaded; loadMoreComments asks for the page after it.
     */
    var commentPage: Int = 1
    /**
     * Set by loadMoreComments, which does nothing while it is true.
     */
    var isLoadingComment: Boolean = false

    // Episodes
    var currentEpisodeIndex: Int? = null
    /**
     * The 1-based number from episodeNumberOf, sent with each watch-progress save.
     */
    private var currentEpisodeNumber: Int? = null
    /**
     * The episode applyPendingEpisode plays next. It is set on every episode start and is null
     * after the last episode of the list.
     */
    private var pendingEpisode: Server? = null
    /**
     * Set by the download list just before startDownloadFlow reads it.
     */
    var downloadEpisode: Server? = null
    /**
     * Holds one entry per pair of parentMovieId and serverId, because the cacheLiveData observer
     * replaces older entries. The list object itself is handed to movieViewModel.cacheEntries.
     */
    private val movieCaches = ArrayList<MovieCacheEntry>()

    // ── Player state ──────────────────────────────────────────────────────────

    var exoPlayer: ExoPlayer? = null
    /**
     * Created and dropped together with the player. selectQuality does nothing while it is null.
     */
    var trackSelector: DefaultTrackSelector? = null
    /**
     * Follows the play and pause buttons through showPlaying.
     */
    var castPlayerState: PlayerState = PlayerState.IDLE
    /**
     * playVideo starts playback by itself only while this equals PlaybackState.IDLE; otherwise the
     * source is prepared paused.
     */
    var playbackState: Int = PlaybackState.IDLE
    /**
     * playVideo resets it to false for each new url, but not for retries of the same url.
     */
    var isAutoPlayed: Boolean = false
    /**
     * Starts at -1, so the first real spinner choice always differs and is applied.
     */
    var selectedQualityIndex: Int = -1
    /**
     * Set by restoreHistory: true when auto-play picked the last watched episode, false when it
     * fell back to the first.
     */
    var isFromHistory: Boolean = false
    /**
     * The url last given to playVideo. refreshServers, saveWatchProgress, showCastActions and
     * buildMediaInfo all read it.
     */
    var currentVideoUrl: String? = null
    /**
     * In seconds; 0 means no intro, which keeps the skip button hidden.
     */
    var introEndSeconds: Int = 0

    /** The source types (C.CONTENT_TYPE_*) tried on the current url, true once tried. */
    val triedSourceTypes = LinkedHashMap<Int, Boolean>()

    /** The requested screen orientation; landscape makes the player fill the screen. */
    var orientation: Int = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        set(value) {
            field = value
            // Every assignment, even of the same value, asks the activity for that orientation and
            // lays the player out again.
            applyOrientation(value)
        }

    // ── Adapters, dialogs, ads ────────────────────────────────────────────────

    var commentAdapter: CommentAdapter? = null
    /**
     * The watch list. The episodes list it holds is the one that taps and applyPendingEpisode pass
     * to handleOnEpisodeClick.
     */
    var episodeAdapter: EpisodeListAdapter? = null
    /**
     * The download list, which switchEpisodeMode brings in.
     */
    var downloadAdapter: EpisodeAdapter? = null
    /**
     * Blocks of EPISODE_BLOCK_SIZE episodes; choosing a block fetches it from its startPosition.
     */
    var episodeBlockAdapter: EpisodeBlockAdapter? = null
    /**
     * The quality spinner's items, which selectQuality reads by position.
     */
    var qualityAdapter: QualityAdapter? = null
    /**
     * The streams of the episode playing, with the playing url highlighted.
     */
    private var serverAdapter: ServerAdapter? = null
    private var movieSuggestAdapter: MovieListAdapter? = null

    /**
     * Exposes the private suggestions adapter to code outside the class.
     */
    fun getSuggestAdapter(): MovieListAdapter? = movieSuggestAdapter

    /**
     * Held so onDestroyView can dismiss each dialog together with the view.
     */
    var optionsDialog: Dialog? = null
    var confirmDialog: Dialog? = null
    var exitConfirmDialog: Dialog? = null
    var reportCommentDialog: Dialog? = null
    private var resumeDialog: Dialog? = null
    /** The favourite button builds the sheet once; it starts with the user's play lists. */
    var playListSheet: PlayListBottomSheetFragment? = null
        set(value) {
            field = value
            // A sheet gets the play lists already loaded as soon as it is assigned; later lists
            // reach it through the playLists observer.
            detailViewModel.playLists.value?.let { value?.setPlayLists(it) }
        }

    /**
     * Started by the adData observer unless ads are removed; destroyed and set to null in
     * onDestroyView.
     */
    var bannerAdManager: AdBannerManager? = null
    /**
     * Released and set to null in onDestroyView.
     */
    var interstitialAdManager: InterstitialAdManager? = null

    /**
     * A main-looper handler for the three watch runnables. onDestroyView clears everything it
     * holds.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted at once for every new url in playVideo.
     */
    private val watchCountRunnable = DelegatingRunnable(this, 15)
    /**
     * Posted WATCH_BONUS_DELAY_MS (300000 ms, five minutes) after a new url. releasePlayer and
     * every newer url cancel it, so it only runs when one url stays loaded that long.
     */
    private val watchBonusRunnable = DispatchRunnable2(this, 13)
    /**
     * Timed and cancelled exactly like watchBonusRunnable.
     */
    private val rateAppRunnable = ActionRunnable2(this, 16)

    // ── Listeners ─────────────────────────────────────────────────────────────

    /** The banner or native ad of this screen goes into banner_ad_container. */
    val bannerListener = object : AdBannerManager.AdListener {
        // Both ad kinds end up in the same container through showAd.
        override fun onNativeAdReady(view: View) = showAd(view)

        override fun onBannerAdReady(view: ViewGroup) = showAd(view)
    }

    val interstitialListener = object : InterstitialAdManager.AdListener {
        override fun onAdLoaded() {}

        override fun onAdLoadFailed() {}

        override fun onAdShown() {}

        override fun onAdClosed() {}
    }

    /** The favourite button's play list sheet: choosing a list adds the movie to it. */
    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onPlayListSelected(playList: PlayList) {
            // The movie is added to the chosen list, and the filled icon shows at once without
            // waiting for the answer.
            movieViewModel.setFavorite(true, playList.id)
            (findCachedViewById(ViewIds.icon_favorite) as ImageView).setImageResource(R.drawable.ic_favorite_pink_36)
        }

        override fun onDeleteRequested(playList: PlayList) {
            // Deleting and creating lists go to the shared view model; the sheet only changes when
            // the playLists observer delivers new lists.
            detailViewModel.deleteUserPlayList(playList)
        }

        override fun onNewPlayListCreated(playListName: String) {
            detailViewModel.createPlayList(playListName)
        }
    }

    /** Plays an episode chosen in the list, in the resume dialog or as the next one. */
    val episodeClickListener = EpisodeClickHandler()

    /**
     * An inner class, so it reads and writes the fragment's episode and player state directly. A
     * single instance serves the episode list, restoreHistory and applyPendingEpisode.
     */
    inner class EpisodeClickHandler : EpisodeListAdapter.OnEpisodeSelectedListener {
        // The adapter's serverData argument is not used. The list passed on is the adapter's own
        // when there is one, otherwise a list of just this episode.
        override fun onEpisodeSelected(server: Server, serverData: List<ServerData>, index: Int, episode: Server?) {
            handleOnEpisodeClick(server, episodeAdapter?.episodes ?: listOf(server), index, episode)
        }

        /**
         * [nextEpisode] is the episode to play after this one; when it is null, the one after
         * [episode] in [episodes] is taken.
         */
        fun handleOnEpisodeClick(episode: Server, episodes: List<Server>, position: Int, nextEpisode: Server?) {
            // Taps that arrive after the view is gone are dropped.
            if (isViewDestroyed) return
            // The previous episode's position is saved first, while currentEpisode and the player
            // still describe it.
            saveWatchProgress()
            // index is the episode's place in episodes, or -1 if it is absent. position is the
            // caller's count: currentEpisodeIndex comes from position, and the episode number
            // comes from index.
            val index = episodes.indexOf(episode)
            // Identity, not equality, picks the one selected episode, so an equal-looking entry is
            // not marked as well.
            episodes.forEach { it.isSelected = it === episode }
            // The adapter's selected position moves only when the list given is the adapter's own
            // list; the adapter is redrawn either way.
            episodeAdapter?.let { adapter ->
                if (adapter.episodes === episodes) adapter.selectedPosition = index
                adapter.notifyDataSetChanged()
            }
            currentEpisodeIndex = position
            // Example: on block page 3, index 4 gives episode (3 - 1) * 50 + 4 + 1 = 105.
            currentEpisodeNumber = episodeNumberOf(index)
            // The caller's next episode wins. Otherwise the following entry is used, or null after
            // the last one.
            pendingEpisode = nextEpisode ?: episodes.getOrNull(index + 1)
            // A missing intro time becomes 0, which hides the skip button.
            introEndSeconds = episode.introTime ?: 0
            (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<TextView>(ViewIds.player_title).text =
                episode.title ?: ""
            // showLoadingVideo also copies switchEpisodeServer into movieViewModel.serverMode, so
            // the mode is set before loadVideo runs.
            showLoadingVideo()
            // currentEpisode is what saveWatchProgress and buildMediaInfo read later, and
            // episodeId goes to the shared view model.
            movieViewModel.currentEpisode = episode
            movieViewModel.selectedServer = episode
            detailViewModel.episodeId = episode.id
            // A null serverData list is sent as an empty one.
            movieViewModel.loadVideo(movieId, episode, episode.serverData ?: ArrayList(), episode.id)
            // The next episode's streams are resolved now, so they come from the cache later.
            val next = pendingEpisode
            val nextServers = next?.serverData
            // Skipped after the last episode, or for a next episode that has no streams.
            if (next != null && nextServers != null) {
                movieViewModel.resolveServerStream(movieViewModel.cacheEntries, next, nextServers)
            }
        }
    }

    private val newCommentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // An Intent without the comment parcel, or a screen without its adapter, is ignored.
            val comment = intent?.getParcelableExtra<CommentData>("push_comment_data") ?: return
            val adapter = commentAdapter ?: return
            // After the comment is added, the comment action area is hidden only while the adapter
            // holds no items.
            adapter.addComment(comment)
            (findCachedViewById(ViewIds.cl_comment_action) as ConstraintLayout).setHiddenIf(adapter.itemCount == 0)
        }
    }

    private val likeCommentReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val like = intent?.getParcelableExtra<LikeCommentPushData>("push_like_comment") ?: return
            val adapter = commentAdapter ?: return
            // Only comments in the adapter's commentMap can be updated; a like for any other id is
            // dropped.
            val comment = adapter.commentMap[like.id] ?: return
            // Only totalLike changes; the user's own isLike is left as it is.
            comment.totalLike = like.totalLike
            // The whole list is redrawn because the comment's row is not looked up.
            adapter.notifyDataSetChanged()
        }
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // Missing arguments give movieId -1, which saveWatchProgress treats as no movie.
        movieId = args?.getInt(KEY_MOVIE_ID, -1) ?: -1
        autoPlay = args?.getBoolean(KEY_PLAY, false) ?: false
        openDownloadTab = args?.getBoolean(KEY_OPEN_DOWNLOAD_TAB, false) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared first, so the setup calls below and the observers are not ignored.
        isViewDestroyed = false
        // The shared view model learns the movie before any observer is added or fetch starts.
        detailViewModel.movieId = movieId
        // The cache list is handed over before any episode can load.
        movieViewModel.cacheEntries = movieCaches
        // Views and adapters are built before the observers are added, so they exist whenever an
        // observer fires.
        setupViews()
        setupPlayerControls()
        observeViewModels()
        // Portrait is requested for every new view, which also lays the player out at its normal
        // height.
        setPortraitOrientation()
        val broadcasts = LocalBroadcastManager.getInstance(requireContext())
        // The receivers live as long as the view and are unregistered in onDestroyView. They push
        // new comments and like counts into the comment list.
        broadcasts.registerReceiver(newCommentReceiver, IntentFilter("receiver.new.comment.action"))
        broadcasts.registerReceiver(likeCommentReceiver, IntentFilter("receiver.like.comment.data.action"))

        // The detail (then its comments), the history (then the episodes) and the suggestions.
        movieViewModel.fetchMovieDetail(movieId)
        movieViewModel.fetchMovieHistory(movieId)
        movieViewModel.fetchMovieSuggestion(movieId)
        // The answer sets switchEpisodeServer, which showLoadingVideo copies into serverMode
        // before each episode load.
        detailViewModel.fetchEpisodeServerConfig()
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment is still resumed with its activity, so only a visible one marks itself
        // open.
        if (!isHidden) markOpen(true)
    }

    override fun onPause() {
        super.onPause()
        // Leaving clears the open mark, saves the position and pauses. The player is kept, so
        // coming back can continue.
        markOpen(false)
        saveWatchProgress()
        exoPlayer?.playWhenReady = false
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        markOpen(!hidden)
        // Back shows this detail again: it retakes the current tag, as the other screens do.
        if (!hidden) mainActivity?.currentFragmentTag = tag
        // Being hidden behind another screen saves and pauses, as onPause does.
        if (hidden) {
            saveWatchProgress()
            exoPlayer?.playWhenReady = false
        }
    }

    override fun onDestroyView() {
        // Set first, so callbacks fired during teardown are ignored.
        isViewDestroyed = true
        markOpen(false)
        // Drops all pending watch runnables at once, so no count, bonus or rating mark happens
        // after leaving.
        handler.removeCallbacksAndMessages(null)
        // releasePlayer saves the watch position before it releases.
        releasePlayer()
        val broadcasts = LocalBroadcastManager.getInstance(requireContext())
        broadcasts.unregisterReceiver(newCommentReceiver)
        broadcasts.unregisterReceiver(likeCommentReceiver)
        bannerAdManager?.destroy()
        bannerAdManager = null
        interstitialAdManager?.release()
        interstitialAdManager = null
        optionsDialog?.dismiss()
        confirmDialog?.dismiss()
        exitConfirmDialog?.dismiss()
        reportCommentDialog?.dismiss()
        resumeDialog?.dismiss()
        // With isViewDestroyed already true, applyOrientation only resets the activity's requested
        // orientation and leaves the views alone.
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) setPortraitOrientation()
        // BaseFragment.onDestroyView, which empties the view cache, runs only after the cleanup
        // above has finished reading views.
        super.onDestroyView()
    }

    /**
     * Back in full screen returns to portrait; back while a video plays asks first; otherwise
     * MainActivity goes back.
     */
    override fun onBackPressed(): Boolean {
        val requested = mainActivity?.requestedOrientation
        // UNSPECIFIED counts as portrait here, so only an actual landscape request is turned back.
        if (requested != null && requested != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
            requested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            // Rotation is left to this screen's observer of portraitRequested. Returning true
            // tells MainActivity the press was used.
            detailViewModel.portraitRequested.value = true
            return true
        }
        // isPlaying is true only while the video actually plays, so back during a paused video
        // leaves at once.
        if (exoPlayer?.isPlaying == true) {
            showExitConfirmDialog()
            return true
        }
        return false
    }

    /** Records (or clears) this movie as the detail on screen. */
    private fun markOpen(open: Boolean) {
        val preferences = detailViewModel.appPreferences.preferences
        // Opening always writes this movie's id. Closing removes the stored id only while it is
        // still this movie's, so a mark written by another detail is kept.
        if (open) {
            detailViewModel.movieId = movieId
            preferences.edit().putInt(CURRENT_DETAIL_KEY, movieId).apply()
        } else if (preferences.getInt(CURRENT_DETAIL_KEY, -10) == movieId) {
            preferences.edit().remove(CURRENT_DETAIL_KEY).apply()
        }
    }

    // ── Views ─────────────────────────────────────────────────────────────────

    private fun setupViews() {
        val context = requireContext()

        (findCachedViewById(ViewIds.button_back) as ImageView).setOnClickListener(DetailClickListener6(this, 1))
        (findCachedViewById(ViewIds.btn_rate) as LinearLayout).setOnClickListener(DetailClickListener2(this, 1))
        (findCachedViewById(ViewIds.button_add_watchlist) as LinearLayout).setOnClickListener(DetailClickListener(this, 1))
        (findCachedViewById(ViewIds.btn_share) as LinearLayout).setOnClickListener { shareMovie() }
        (findCachedViewById(ViewIds.btn_watch) as TextView).setOnClickListener(DetailClickListener4(this, 2))
        (findCachedViewById(ViewIds.rl_download_movie) as RelativeLayout).setOnClickListener(DetailClickListener5(this, 2))
        (findCachedViewById(ViewIds.btn_watch_mode) as TextView).setOnClickListener(DetailClickListener6(this, 2))
        (findCachedViewById(ViewIds.btn_download_mode) as TextView).setOnClickListener(DetailClickListener3(this, 1))
        (findCachedViewById(ViewIds.btn_skip_intro) as TextView).setOnClickListener(DetailClickListener6(this, 0))

        // Follow spinner: "Following" / "Unfollow"
        val followSpinner = findCachedViewById(ViewIds.follow_spinner) as AppCompatSpinner
        // The follow spinner's listener receives this fragment; its position is set by the
        // favoriteLiveData observer.
        followSpinner.adapter = FollowSpinnerAdapter(context)
        followSpinner.onItemSelectedListener = FollowSpinnerSelectListener(this)

        // Episode blocks, the watch list and the download list
        episodeBlockAdapter = EpisodeBlockAdapter(context).also { adapter ->
            adapter.listener = EpisodeBlockAdapter.OnBlockSelectedListener { block ->
                movieViewModel.fetchEpisodeList(movieId, EPISODE_BLOCK_SIZE, block.startPosition)
            }
            (findCachedViewById(ViewIds.rcv_episode_block) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
        }
        val episodeList = findCachedViewById(ViewIds.rcv_episode) as RecyclerView
        // Four episode buttons per row.
        episodeList.layoutManager = GridLayoutManager(context, 4)
        episodeAdapter = EpisodeListAdapter(context, episodeList).also { adapter ->
            adapter.listener = episodeClickListener
            episodeList.adapter = adapter
        }
        downloadAdapter = EpisodeAdapter(context).also { adapter ->
            adapter.listener = object : EpisodeAdapter.OnServerSelectedListener {
                override fun onServerSelected(server: Server?) {
                    // The download tab can open straight from the preview sheet, so the
                    // country's download restriction is checked here too.
                    if (detailViewModel.countryRestriction.value?.download == true) {
                        mainActivity?.showCountryRestrictionDialog()
                        return
                    }
                    // Stored before startDownloadFlow, which reads downloadEpisode rather than
                    // taking an argument.
                    downloadEpisode = server
                    startDownloadFlow()
                }
            }
            (findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                this.adapter = adapter
            }
        }

        // The streams of the episode playing
        serverAdapter = ServerAdapter(context).also { adapter ->
            adapter.listener = object : ServerAdapter.OnServerDataSelectedListener {
                override fun onServerDataSelected(serverData: ServerData) {
                    val url = serverData.url
                    // A restriction wins over everything else. A web-player stream opens
                    // IframePlayerActivity, any other non-blank url plays here, and a blank url
                    // does nothing.
                    if (serverData.isRestriction) {
                        mainActivity?.showCountryRestrictionDialog()
                    } else if (!url.isNullOrBlank() && isWebPlayerServer(serverData)) {
                        mainActivity?.openIframePlayer(url)
                    } else if (!url.isNullOrBlank()) {
                        showLoadingVideo()
                        // Played as a new url, so the source-type tries start over on the current
                        // player.
                        playVideo(url, false, false)
                    }
                }
            }
            (findCachedViewById(ViewIds.rcv_server) as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                this.adapter = adapter
            }
        }

        // Suggestions: one page, a tap opens the movie's preview sheet
        val suggestList = findCachedViewById(ViewIds.rcv_movies_suggest) as RecyclerView
        suggestList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        movieSuggestAdapter = MovieListAdapter(context, false, suggestList).also { adapter ->
            adapter.setMovieAdapterListener(object : MovieListAdapter.MovieAdapterListener {
                override fun onMovieClick(item: ItemMovieData) {
                    mainActivity?.showMovieDetail(item)
                }

                override fun onLoadMore(page: Int) {}
            })
            suggestList.adapter = adapter
        }

        // Comments
        val commentList = findCachedViewById(ViewIds.rcv_comments) as RecyclerView
        commentList.layoutManager = LinearLayoutManager(context)
        commentAdapter = CommentAdapter(context).also { adapter ->
            adapter.listener = object : CommentAdapter.CommentListener {
                // Like and unlike differ only in the flag sent to likeComment.
                override fun onLike(comment: CommentData) = likeComment(comment, true)

                override fun onUnlike(comment: CommentData) = likeComment(comment, false)

                // Selecting a comment offers to report it.
                override fun onCommentSelected(comment: CommentData) = showReportCommentDialog(comment)
            }
            commentList.adapter = adapter
        }
        (findCachedViewById(ViewIds.btn_refresh_comment) as ImageView).setOnClickListener(DetailClickListener3(this, 2))
        (findCachedViewById(ViewIds.btn_load_more_comment) as RelativeLayout).setOnClickListener { loadMoreComments() }
        val commentInput = findCachedViewById(ViewIds.edt_comment) as EditText
        commentInput.setOnClickListener(DetailClickListener5(this, 3))
        commentInput.addTextChangedListener(CommentInputColorWatcher(this))
        (findCachedViewById(ViewIds.btn_send_comment) as ImageView).setOnClickListener(DetailClickListener6(this, 3))
    }

    private fun setupPlayerControls() {
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        playerView.setControllerVisibilityListener(DetailVisibilityListener(this))
        // The player's own back button gets the same kind of listener as the screen's back button.
        playerView.findViewById<ImageView>(ViewIds.btn_back).setOnClickListener(DetailClickListener6(this, 1))
        // The shared player layout's close button is hidden on this screen.
        playerView.findViewById<ImageView>(ViewIds.btn_close).hide()
        playerView.findViewById<ImageView>(R.id.btn_cast_actions).setOnClickListener(DetailClickListener(this, 0))
        playerView.findViewById<ImageView>(ViewIds.btn_switch_full_screen).setOnClickListener(DetailClickListener2(this, 0))
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_screen).setOnClickListener(DetailClickListener4(this, 1))
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_rotation).setOnClickListener(DetailClickListener5(this, 1))
        playerView.findViewById<ImageView>(ViewIds.btn_next_episode).setOnClickListener(DetailClickListener3(this, 0))
        // Play and pause only change playWhenReady and swap which of the two buttons shows.
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_play).setOnClickListener {
            exoPlayer?.playWhenReady = true
            showPlaying(true)
        }
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_pause).setOnClickListener {
            exoPlayer?.playWhenReady = false
            showPlaying(false)
        }

        val speedSpinner = playerView.findViewById<AppCompatSpinner>(ViewIds.speed_spinner)
        speedSpinner.adapter = ArrayAdapter(
            requireContext(), R.layout.item_spinner_text, ViewIds.title,
            resources.getStringArray(R.array.playback_speeds)
        )
        // The normal speed's index comes from resources, so it matches the playback_speeds array.
        // false means no animation, and the listener is attached only afterwards.
        speedSpinner.setSelection(resources.getInteger(R.integer.playback_speed_normal_index), false)
        speedSpinner.onItemSelectedListener = PlaybackSpeedListener(this)

        val qualitySpinner = playerView.findViewById<AppCompatSpinner>(ViewIds.quality_spinner)
        qualityAdapter = QualityAdapter(requireContext())
        qualitySpinner.adapter = qualityAdapter
        qualitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Every spinner choice goes to selectQuality, which ignores a repeat of the
                // current position.
                selectQuality(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // The Cast device button works only where the Cast framework started.
        val routeButton = playerView.findViewById<MediaRouteButton>(ViewIds.btn_media_route)
        if (mainActivity?.castContext != null) {
            CastButtonFactory.setUpMediaRouteButton(requireContext().applicationContext, routeButton)
        } else {
            routeButton.hide()
        }
    }

    private fun observeViewModels() {
        // viewLifecycleOwner removes these observers with the view, so a recreated view adds them
        // again without duplicates.
        val owner = viewLifecycleOwner

        // The detail: its fields (DetailObserver2), the episode views (FragmentChangeObserver)
        movieViewModel.movieDetailLiveData.observe(owner, DetailObserver2(this, 1))
        movieViewModel.movieDetailLiveData.observe(owner, FragmentChangeObserver(this, 1))
        // Every loaded detail is also stored in the shared view model's movieLiveData.
        movieViewModel.movieDetailLiveData.observe(owner) { detail ->
            detailViewModel.movieLiveData.value = detail
        }
        // Errors of the detail request go to the same kind of observer as comment errors.
        movieViewModel.errorLiveData.observe(owner, CommentObserver(this, 0))
        // The history is copied to the shared view model as soon as it loads.
        movieViewModel.historyLiveData.observe(owner) { history ->
            detailViewModel.movieHistoryData = history
        }
        movieViewModel.episodeListLiveData.observe(owner, FragmentChangeObserver(this, 1))
        movieViewModel.episodeErrorLiveData.observe(owner, ObserverDispatcher(this, 1))
        movieViewModel.movieLiveData.observe(owner, CallbackObserver(this, 2))

        // The resolved streams of the episode playing, and the cache they go into
        movieViewModel.serverListLiveData.observe(owner, SwitchObserver3(this, 2))
        // Example: a new entry for server 7 of movie 12 removes any older entry with both ids and
        // is then appended, so no pair is ever held twice.
        movieViewModel.cacheLiveData.observe(owner) { entry ->
            movieCaches.removeAll { it.parentMovieId == entry.parentMovieId && it.serverId == entry.serverId }
            movieCaches.add(entry)
        }

        // Comments
        movieViewModel.commentsLiveData.observe(owner, CommentObserver(this, 1))
        movieViewModel.commentsErrorLiveData.observe(owner, CommentObserver(this, 0))
        movieViewModel.postCommentLiveData.observe(owner, DetailObserver(this, 2))
        // A failed post enables the comment input again, then shows the error.
        movieViewModel.postCommentErrorLiveData.observe(owner) { error ->
            setCommentEnabled(true)
            mainActivity?.showErrorDialog(error)
        }

        // Follow state: position 0 "Following", 1 "Unfollow"
        movieViewModel.favoriteLiveData.observe(owner) { following ->
            (findCachedViewById(ViewIds.follow_spinner) as AppCompatSpinner).setSelection(if (following == true) 0 else 1)
        }

        // The shared view model
        detailViewModel.adData.observe(owner, DetailObserver(this, 0))
        // The banner manager that the ad data makes starts loading, unless ads are removed.
        detailViewModel.adData.observe(owner) { if (detailViewModel.adsRemoved.value != true) bannerAdManager?.start() }
        detailViewModel.adsRemoved.observe(owner, DetailObserver2(this, 0))
        detailViewModel.portraitRequested.observe(owner, DetailObserver(this, 1))
        // movieViewModel keeps its own copy of the latest restriction, null included.
        detailViewModel.countryRestriction.observe(owner) { restriction ->
            movieViewModel.countryRestriction = restriction
        }
        // A null list is ignored; playListSheet exists only after the favourite button built it.
        detailViewModel.playLists.observe(owner) { lists ->
            if (lists != null) playListSheet?.setPlayLists(lists)
        }
    }

    private fun showAd(view: View) {
        // Ads that finish loading after the view is gone are dropped.
        if (isViewDestroyed) return
        val container = findCachedViewById(ViewIds.banner_ad_container) as RelativeLayout
        (view.parent as? ViewGroup)?.removeView(view)
        // The view is detached from any old parent first, since a View that has a parent cannot be
        // added again. The container then keeps only the newest ad.
        container.removeAllViews()
        container.addView(view)
    }

    // ── Episodes ──────────────────────────────────────────────────────────────

    /** The 1-based number of the episode at [index] of the loaded page of episodes. */
    private fun episodeNumberOf(index: Int): Int? {
        // An index of -1 from indexOf gives null rather than a number.
        if (index < 0) return null
        val page = movieViewModel.episodeListLiveData.value?.currentPage ?: 1
        // currentPage counts blocks from 1. Example: page 2 with index 0 gives 51.
        return (page - 1) * EPISODE_BLOCK_SIZE + index + 1
    }

    /**
     * Marks the episode playing (or the last watched one) in the loaded list and, once per screen,
     * offers to resume the last watched one (or plays at once when the screen was opened to play).
     */
    fun restoreHistory(movieDetailData: MovieDetailData, episodes: List<Server>) {
        val history = movieDetailData.historyData
        val watchedId = history?.episodeId
        // The episode playing is marked; before any plays, the last watched one.
        val markedId = movieViewModel.currentEpisode?.id ?: watchedId
        if (markedId != null) {
            // Every episode's flag is rewritten, so exactly the marked one is selected when it is
            // in this block.
            episodes.forEach { it.isSelected = it.id == markedId }
            // The adapter takes this list as its own, and later taps pass it back to
            // handleOnEpisodeClick.
            episodeAdapter?.let { adapter ->
                adapter.episodes = episodes
                adapter.notifyDataSetChanged()
                adapter.scrollToSelected()
            }
        }
        // The marking above runs on every list load, but the resume or auto-play part runs only
        // once, and only for a non-empty list.
        if (historyRestored || episodes.isEmpty()) return
        historyRestored = true

        // -1 when nothing was watched or the watched episode is not in this block.
        val index = episodes.indexOfFirst { it.id == watchedId }
        val episode = if (index >= 0) episodes[index] else null
        if (autoPlay) {
            autoPlay = false
            isFromHistory = episode != null
            // Without a history match the first episode plays, at position 0, since maxOf turns -1
            // into 0.
            val toPlay = episode ?: episodes[0]
            episodeClickListener.handleOnEpisodeClick(toPlay, episodes, maxOf(index, 0), null)
            return
        }
        // There is no resume prompt for a movie never watched, or one whose watched episode lies
        // in another block.
        if (history == null || episode == null) return
        // A history without a watched time gives no prompt either.
        val lastTimeWatched = history.lastTimeWatched ?: return
        showResumeDialog(movieDetailData, episode, episodes, index, lastTimeWatched)
    }

    private fun showResumeDialog(movie: MovieDetailData, episode: Server, episodes: List<Server>, index: Int, lastTimeWatched: Int) {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_confirm)
        // lastTimeWatched is divided by 1000 into seconds. Example: 125000 gives 125 seconds,
        // shown as 2:05.
        val seconds = lastTimeWatched / 1000
        val time = String.format("%d:%02d", seconds / 60, seconds % 60)
        dialog.findViewById<TextView>(ViewIds.title).text = getString(R.string.movie_histories_default)
        dialog.findViewById<TextView>(ViewIds.description).text =
            getString(R.string.dialog_resume_desc, episode.title ?: "", time)
        // The OK handler gets the movie type, the episode, its list and index, and the following
        // episode (null after the last one).
        dialog.findViewById<TextView>(ViewIds.btn_ok).setOnClickListener(
            EpisodeServerClickListener(dialog, this, movie.movieType ?: "", episode, episodes, index, episodes.getOrNull(index + 1))
        )
        dialog.findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener(DialogActionListener(3, dialog, this))
        // Kept so onDestroyView can dismiss it.
        resumeDialog = dialog
        dialog.show()
    }

    /** Switches the episode area from the watch list to the download list. */
    fun switchEpisodeMode() {
        // The switch goes one way only, so later calls do nothing.
        if (!isWatchMode || isViewDestroyed) return
        isWatchMode = false
        val context = requireContext()
        (findCachedViewById(ViewIds.btn_download_mode) as TextView)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.btn_switch_episode_mode_active_bg))
        (findCachedViewById(ViewIds.btn_watch_mode) as TextView)
            .setBackgroundColor(ContextCompat.getColor(context, R.color.btn_switch_episode_mode_inactive_bg))
        val downloadList = findCachedViewById(ViewIds.rcv_download_episode) as RecyclerView
        downloadList.show()
        // The download list slides in from the right while the watch list slides out to the left.
        // The exit animation's listener receives this fragment.
        downloadList.startAnimation(AnimationUtils.loadAnimation(context, R.anim.right_enter))
        val exitAnimation = AnimationUtils.loadAnimation(context, R.anim.left_exit)
        exitAnimation.setAnimationListener(EpisodeModeAnimationListener(this))
        (findCachedViewById(ViewIds.rcv_episode) as RecyclerView).startAnimation(exitAnimation)
    }

    /** Plays the episode after the one playing, when there is one. */
    fun applyPendingEpisode() {
        val next = pendingEpisode ?: return
        // Plays within the adapter's list, or within a one-item list. The position is one past
        // currentEpisodeIndex, or 1 when there is none.
        val episodes = episodeAdapter?.episodes ?: listOf(next)
        episodeClickListener.handleOnEpisodeClick(next, episodes, (currentEpisodeIndex ?: 0) + 1, null)
    }

    // ── Player ────────────────────────────────────────────────────────────────

    /** The loading state before an episode's streams are resolved. */
    fun showLoadingVideo() {
        if (isViewDestroyed) return
        // The token resolution path follows the episode-server-config answer.
        movieViewModel.serverMode = detailViewModel.switchEpisodeServer
        (findCachedViewById(ViewIds.image_banner) as ImageView).hide()
        (findCachedViewById(ViewIds.tv_error_load_video) as TextView).hide()
        (findCachedViewById(ViewIds.exo_player) as PlayerView).show()
        (findCachedViewById(ViewIds.loading_video) as ProgressBar).show()
    }

    /** Plays the first stream that has not failed and is not restricted in the user's country. */
    fun playFirstAvailableServer(servers: List<ServerData>, isFirstTry: Boolean) {
        if (isViewDestroyed) return
        // Example: from a failed stream A, a restricted stream B and a stream C with a url, C
        // plays.
        val server = servers.firstOrNull { !it.isError && !it.isRestriction && !it.url.isNullOrBlank() }
        val url = server?.url
        if (url == null) {
            // The restriction dialog shows only when some stream was blocked by country rather
            // than failed. The error text shows either way.
            if (servers.any { it.isRestriction && !it.isError }) {
                mainActivity?.showCountryRestrictionDialog()
            }
            showVideoError()
            return
        }
        // A web-player stream hides the spinner and leaves ExoPlayer untouched.
        if (isWebPlayerServer(server)) {
            (findCachedViewById(ViewIds.loading_video) as ProgressBar).hide()
            mainActivity?.openIframePlayer(url)
            return
        }
        // Later tries, with isFirstTry false, build a new player first.
        playVideo(videoUrl = url, isTryNextVideoUrl = false, forceRecreate = !isFirstTry)
    }

    /** A server of the web player, which IframePlayerActivity plays instead of ExoPlayer. */
    private fun isWebPlayerServer(server: ServerData) =
        server.typeServer.equals(MovieDetailData.Companion.ServerType.IFRAME.type, ignoreCase = true)

    /** Shows the streams of the episode playing, the one playing highlighted. */
    fun refreshServers() {
        if (isViewDestroyed) return
        // Null servers show as an empty list, which hides the server row.
        val servers = movieViewModel.servers ?: ArrayList()
        serverAdapter?.let { adapter ->
            adapter.servers = servers
            // The playing url decides which stream the adapter highlights.
            adapter.playingUrl = currentVideoUrl
            adapter.notifyDataSetChanged()
        }
        (findCachedViewById(ViewIds.rl_server_content) as RelativeLayout).setHiddenIf(servers.isEmpty())
    }

    /**
     * Plays [videoUrl]. A new url is tried first as the source type its name suggests;
     * [isTryNextVideoUrl] plays the same url as the next untried type (HLS, progressive, DASH);
     * [forceRecreate] builds a new player first.
     */
    fun playVideo(videoUrl: String, isTryNextVideoUrl: Boolean = false, forceRecreate: Boolean = false) {
        if (isViewDestroyed) return
        // context is null once the fragment is detached, and then nothing plays.
        val context = context ?: return
        val isNewVideo = !isTryNextVideoUrl
        if (isNewVideo) {
            triedSourceTypes.clear()
            // Example: a url ending in .m3u8 is tried as HLS, then progressive, then DASH. A .mpd
            // url is tried as DASH, HLS, progressive. Any other url is tried as progressive, HLS,
            // DASH.
            for (type in listOf(Util.inferContentType(Uri.parse(videoUrl)), C.CONTENT_TYPE_HLS, C.CONTENT_TYPE_OTHER, C.CONTENT_TYPE_DASH)) {
                // containsKey keeps a type at its first place, so the inferred type is not
                // repeated. The map's insertion order is the try order.
                if (!triedSourceTypes.containsKey(type)) triedSourceTypes[type] = false
            }
            isAutoPlayed = false
        }
        // Once every type has been tried, progressive (CONTENT_TYPE_OTHER) is used again.
        val sourceType = triedSourceTypes.entries.firstOrNull { !it.value }?.key ?: C.CONTENT_TYPE_OTHER
        triedSourceTypes[sourceType] = true
        currentVideoUrl = videoUrl
        // The server list highlights this url at once, before it loads.
        serverAdapter?.let { adapter ->
            adapter.playingUrl = videoUrl
            adapter.notifyDataSetChanged()
        }

        // A forced rebuild releases without saving, so the failing try's position is not written
        // to the history.
        if (forceRecreate) releasePlayer(saveProgress = false)
        // The current player is reused when there is one, so a retry keeps its listener and view.
        val player = exoPlayer ?: createPlayer(context)
        val dataSourceFactory = DownloadCacheProvider.getHttpDataSourceFactory(context)
        val mediaItem = MediaItem.fromUri(videoUrl)
        val mediaSource: MediaSource = when (sourceType) {
            C.CONTENT_TYPE_HLS -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            C.CONTENT_TYPE_DASH -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
            else -> ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        }
        (findCachedViewById(ViewIds.image_banner) as ImageView).hide()
        (findCachedViewById(ViewIds.tv_error_load_video) as TextView).hide()
        (findCachedViewById(ViewIds.exo_player) as PlayerView).show()
        player.setMediaSource(mediaSource)
        // prepare starts loading the new source; whether it plays is set by the next line.
        player.prepare()
        player.playWhenReady = playbackState == PlaybackState.IDLE
        // Tells the shared view model that a video is on screen; fadeOutPlayer sets it back to
        // false.
        detailViewModel.episodeListLiveData.value = true

        if (isNewVideo) {
            // Each new video counts as a watch (verification); watching it long enough claims
            // the coin bonus and marks the app for the rating prompt.
            handler.post(watchCountRunnable)
            // Removing before posting leaves one pending bonus runnable and one rating runnable,
            // timed from the newest url.
            handler.removeCallbacks(watchBonusRunnable)
            handler.postDelayed(watchBonusRunnable, WATCH_BONUS_DELAY_MS)
            handler.removeCallbacks(rateAppRunnable)
            handler.postDelayed(rateAppRunnable, WATCH_BONUS_DELAY_MS)
        }
    }

    private fun createPlayer(context: Context): ExoPlayer {
        val selector = DefaultTrackSelector(context)
        // The selector is kept for selectQuality, the listener receives this player's events, and
        // attaching the player to the PlayerView drives its controls.
        trackSelector = selector
        val newPlayer = ExoPlayer.Builder(context).setTrackSelector(selector).build()
        newPlayer.addListener(DetailPlayerListener(this))
        exoPlayer = newPlayer
        (findCachedViewById(ViewIds.exo_player) as PlayerView).player = newPlayer
        return newPlayer
    }

    private fun releasePlayer(saveProgress: Boolean = true) {
        // Saved first, since saveWatchProgress needs the player.
        if (saveProgress) saveWatchProgress()
        // A released player cancels the pending bonus and rating runnables.
        handler.removeCallbacks(watchBonusRunnable)
        handler.removeCallbacks(rateAppRunnable)
        exoPlayer?.release()
        exoPlayer = null
        trackSelector = null
        (findCachedViewById(ViewIds.exo_player) as PlayerView?)?.player = null
    }

    private fun showPlaying(playing: Boolean) {
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_play).setHiddenIf(playing)
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_pause).setHiddenIf(!playing)
        // The Cast state mirrors what the buttons show, not what the player reports.
        castPlayerState = if (playing) PlayerState.PLAYING else PlayerState.PAUSED
    }

    /** Applies the quality spinner's choice: "Auto" clears the override, others pin a track. */
    private fun selectQuality(position: Int) {
        // With no player, the choice is dropped without being recorded, so the same position still
        // applies once a player exists.
        val selector = trackSelector ?: return
        val item: QualityItem = qualityAdapter?.data?.getOrNull(position) ?: return
        if (position == selectedQualityIndex) return
        selectedQualityIndex = position
        val rendererIndex = item.rendererIndex
        val builder = selector.buildUponParameters()
        // An item missing its renderer, groups or override is the Auto item. Overrides are cleared
        // on every renderer of the current mapping, and there are none before tracks are known.
        if (rendererIndex == null || item.trackGroups == null || item.selectionOverride == null) {
            for (index in 0 until (selector.currentMappedTrackInfo?.rendererCount ?: 0)) {
                builder.clearSelectionOverrides(index)
            }
        } else {
            // Pins the chosen track on that one renderer only.
            builder.setSelectionOverride(rendererIndex, item.trackGroups, item.selectionOverride)
        }
        selector.setParameters(builder)
    }

    /** Stops the player and puts the banner image back. */
    fun fadeOutPlayer() {
        // The player is released even when the view is already gone; only the view changes are
        // skipped.
        releasePlayer()
        if (isViewDestroyed) return
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        playerView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fade_out))
        playerView.hide()
        (findCachedViewById(ViewIds.image_banner) as ImageView).show()
        detailViewModel.episodeListLiveData.value = false
    }

    fun showVideoError() {
        if (isViewDestroyed) return
        (findCachedViewById(ViewIds.loading_video) as ProgressBar).hide()
        (findCachedViewById(ViewIds.tv_error_load_video) as TextView).show()
    }

    /** The skip button shows with the controls while the intro plays. */
    fun updateSkipIntro() {
        if (isViewDestroyed) return
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        val position = exoPlayer?.currentPosition ?: 0L
        // Example: with introEndSeconds 90, the button can show until position 90000 ms, and only
        // while the controls are visible.
        val inIntro = introEndSeconds > 0 && position < introEndSeconds * 1000L
        (findCachedViewById(ViewIds.btn_skip_intro) as TextView).setHiddenIf(!(inIntro && playerView.isControllerVisible))
    }

    fun setPortraitOrientation() {
        orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /** Landscape lets the player fill the screen, with the lock buttons; portrait restores it. */
    private fun applyOrientation(value: Int) {
        val activity = mainActivity ?: return
        // Set even when the view is gone.
        activity.requestedOrientation = value
        if (isViewDestroyed) return
        // Any value other than portrait counts as landscape.
        val landscape = value != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        val playerBox = findCachedViewById(ViewIds.rl_player) as RelativeLayout
        // In landscape the player box fills its parent; portrait restores the detail_player_height
        // dimension.
        playerBox.layoutParams = playerBox.layoutParams.apply {
            height = if (landscape) ViewGroup.LayoutParams.MATCH_PARENT else resources.getDimensionPixelSize(R.dimen.detail_player_height)
        }
        (findCachedViewById(R.id.detail_scroll) as NestedScrollView).setHiddenIf(landscape)
        (findCachedViewById(ViewIds.cl_comment) as ConstraintLayout).setHiddenIf(landscape)
        // The bottom navigation is hidden in landscape and shown in portrait.
        activity.setBottomNavVisible(!landscape)
        playerView.findViewById<ImageView>(ViewIds.btn_switch_full_screen)
            .setImageResource(if (landscape) R.drawable.ic_fullscreen_exit_24 else R.drawable.ic_fullscreen_24)
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_screen).setHiddenIf(!landscape)
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_rotation).setHiddenIf(!landscape)
        // Leaving landscape shows the control rows again and resets the lock button's icon.
        if (!landscape) {
            playerView.findViewById<RelativeLayout>(ViewIds.rl_control_top).show()
            playerView.findViewById<RelativeLayout>(ViewIds.rl_control_bottom).show()
            playerView.findViewById<LinearLayout>(ViewIds.ll_control_center).show()
            playerView.findViewById<ImageView>(ViewIds.btn_lock_screen_icon).setImageResource(R.drawable.ic_open_screen_24)
        }
    }

    /**
     * POST movie/{id}/history with the position of the episode playing, when there is one.
     */
    fun saveWatchProgress() {
        val player = exoPlayer ?: return
        val episode = movieViewModel.currentEpisode ?: return
        val duration = player.duration
        // Nothing is saved without a player, an episode, a non-negative movie id and a known,
        // positive duration. C.TIME_UNSET is ExoPlayer's value for an unknown duration.
        if (movieId < 0 || duration == C.TIME_UNSET || duration <= 0) return
        // Sends the title, the position and duration in ms, the episode number, the list's
        // totalItems, the url and the episode id.
        val request = MovieHistoryRequest(
            episode.title,
            player.currentPosition,
            currentEpisodeNumber,
            movieViewModel.episodeListLiveData.value?.totalItems,
            duration,
            currentVideoUrl,
            episode.id
        )
        movieViewModel.postMovieHistory(movieId, request)
    }

    // ── Cast ──────────────────────────────────────────────────────────────────

    /** With a Cast session running, offers to play the video playing on the receiver. */
    fun showCastActions() {
        if (currentVideoUrl == null) return
        // Needs a url and a Cast session with a media client; otherwise nothing shows.
        val remoteMediaClient = mainActivity?.castContext?.sessionManager?.currentCastSession?.remoteMediaClient ?: return
        val dialog = Dialog(requireContext())
        CastActionMenu(dialog).show(CastActionHandler2(dialog, this, remoteMediaClient))
    }

    /** The video playing, as the Cast receiver loads it. */
    fun buildMediaInfo(): MediaInfo {
        val movie = movieViewModel.movieDetailLiveData.value
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        // A missing movie name or episode title is sent as an empty string, and the thumbnail
        // becomes the cover image.
        metadata.putString(MediaMetadata.KEY_TITLE, movie?.movieName ?: "")
        metadata.putString(MediaMetadata.KEY_SUBTITLE, movieViewModel.currentEpisode?.title ?: "")
        movie?.thumbnail?.let { metadata.addImage(WebImage(Uri.parse(it))) }
        val url = currentVideoUrl ?: ""
        // A url containing .m3u8 is sent as HLS (application/x-mpegurl); any other url is sent as
        // MP4.
        val builder = MediaInfo.Builder(url)
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType(if (url.contains(".m3u8")) "application/x-mpegurl" else "video/mp4")
            .setMetadata(metadata)
        val duration = exoPlayer?.duration ?: C.TIME_UNSET
        // The duration is set only when ExoPlayer knows it.
        if (duration != C.TIME_UNSET && duration > 0) builder.setStreamDuration(duration)
        return builder.build()
    }

    // ── Comments, share, dialogs ──────────────────────────────────────────────

    fun setCommentEnabled(enabled: Boolean) {
        if (isViewDestroyed) return
        (findCachedViewById(ViewIds.edt_comment) as EditText).isEnabled = enabled
        (findCachedViewById(ViewIds.btn_send_comment) as ImageView).isEnabled = enabled
    }

    private fun loadMoreComments() {
        if (isLoadingComment) return
        isLoadingComment = true
        // Example: after page 2 is loaded, page 3 is requested with pageSize 40.
        startPage = commentPage + 1
        (findCachedViewById(ViewIds.loading_more_comment) as ProgressBar).show()
        movieViewModel.loadComments(movieId, startPage, pageSize)
    }

    private fun likeComment(comment: CommentData, like: Boolean) {
        // A comment without an id cannot be liked, so the call does nothing.
        val commentId = comment.id ?: return
        movieViewModel.postLikeComment(commentId, LikeCommentRequest(detailViewModel.getUserId(), movieId, like))
    }

    private fun showReportCommentDialog(comment: CommentData) {
        // A comment already reported gets no dialog.
        if (comment.report) return
        // Any open report dialog is replaced, so reportCommentDialog holds at most one.
        reportCommentDialog?.dismiss()
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(R.layout.dialog_confirm)
        dialog.findViewById<TextView>(ViewIds.title).text = getString(R.string.dialog_report_comment_title)
        dialog.findViewById<TextView>(ViewIds.description).text = getString(R.string.dialog_report_comment_desc)
        dialog.findViewById<TextView>(ViewIds.btn_ok).text = getString(R.string.dialog_report_comment_button_report)
        dialog.findViewById<TextView>(ViewIds.btn_ok).setOnClickListener(ClickActionHandler(this, comment, 0))
        dialog.findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener(DetailClickListener4(this, 3))
        reportCommentDialog = dialog
        dialog.show()
    }

    private fun showExitConfirmDialog() {
        // Built on first use and reused afterwards. onDestroyView dismisses it but keeps the
        // reference.
        if (exitConfirmDialog == null) {
            exitConfirmDialog = Dialog(requireContext()).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(ViewIds.description).text = getString(R.string.confirm_out_description)
                findViewById<TextView>(ViewIds.btn_ok).setOnClickListener(DetailClickListener5(this@DetailFragment, 0))
                findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener(DetailClickListener4(this@DetailFragment, 0))
            }
        }
        exitConfirmDialog?.show()
    }

    /** The plain share sheet with the movie's name and link. */
    private fun shareMovie() {
        val link = "https://" + getString(R.string.movie_link_host) + "/movie/" + movieId
        val name = movieViewModel.movieDetailLiveData.value?.movieName
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, if (name.isNullOrBlank()) link else "$name\n$link")
        startActivity(Intent.createChooser(intent, getString(R.string.share_movie_title)))
    }
}

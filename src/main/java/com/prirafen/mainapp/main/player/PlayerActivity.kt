/*
 * Plays a single video from the url extra in ExoPlayer, using custom controls inside the
 * PlayerView layout for play and pause, speed, volume, rotation and Cast. onCreate reads the
 * extras and tries to get a CastContext before setupControls, because the route button is hidden
 * when there is none; only then does it start the player. The Cast state listener is added in
 * onResume and removed in onPause. releasePlayer cancels the delayed rate-app runnable and frees
 * the player on close or destroy. buildMediaInfo describes the same video to a Cast receiver.
 */
package com.prirafen.mainapp.main.player

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.images.WebImage
import com.prirafen.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.CastActionHandler
import unnamed.CastActionMenu
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher2
import unnamed.ClickDispatcher3
import unnamed.DispatchClickListener
import unnamed.DispatchingClickListener
import unnamed.MovieViewModel2
import unnamed.MultiCallback
import unnamed.PlaybackState
import unnamed.PlayerListener
import unnamed.PlayerState
import unnamed.SpeedSpinnerListener
import unnamed.SwitchClickListener
import unnamed.SwitchRunnable
import unnamed.ViewClickDispatcher
import unnamed.ViewIds
import unnamed.VolumeSeekBarListener

/**
 * The full-screen player of a downloaded video (the Downloads list starts it): the video's url
 * (a content:// uri), type, movie and episode names and thumbnail come as Intent extras.
 */
class PlayerActivity : AppCompatActivity() {

    companion object {
        /** Watching this long asks for the app rating. */
        private const val RATE_APP_DELAY_MS = 5 * 60 * 1000L
    }

    /**
     * Only found views are cached, so an id missing from the layout is searched again on every
     * call.
     */
    private val viewCache = HashMap<Int, View>()

    /** The shared view model, for its preferences. */
    val viewModelLazy: Lazy<MovieViewModel2> = viewModel()

    /**
     * Null before startPlayer and after releasePlayer; every use goes through a safe call.
     */
    var player: ExoPlayer? = null

    /** What the player does, as PlayerListener last saw it. */
    var state: PlayerState = PlayerState.IDLE

    /** Where the video plays: PlaybackState.IDLE on this phone, PAUSED on a Cast receiver. */
    var playbackMode: Int = PlaybackState.IDLE

    /**
     * When null, setupControls leaves the volume bar's range, level and visibility as the layout
     * has them.
     */
    var audioManager: AudioManager? = null

    /** The leave confirmation. */
    var dialog: Dialog? = null

    /**
     * Read once in onCreate; any of them may be null.
     */
    private var movieUrl: String? = null
    private var movieType: String? = null
    private var movieName: String? = null
    private var episodeName: String? = null
    private var thumbnailUrl: String? = null

    /**
     * Stays null when getSharedInstance throws; every Cast use checks it first.
     */
    private var castContext: CastContext? = null
    private val castStateListener = MultiCallback(this, 0)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted in startPlayer and removed in releasePlayer. It fires RATE_APP_DELAY_MS = 5 × 60 ×
     * 1000 = 300000 ms after start, and paused time counts, because onPause doesn't remove it.
     */
    private val rateAppRunnable = SwitchRunnable(this, 11)

    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        movieUrl = intent.getStringExtra("key_movie_url")
        movieType = intent.getStringExtra("key_movie_type")
        movieName = intent.getStringExtra("key_movie_name")
        episodeName = intent.getStringExtra("key_episode_name")
        thumbnailUrl = intent.getStringExtra("key_thumbnail_url")
        audioManager = getSystemService(AUDIO_SERVICE) as AudioManager?
        try {
            // getSharedInstance can throw when Google Play services cannot provide Cast; Cast
            // then stays off for this screen.
            castContext = CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // setupControls needs castContext already set, to choose whether to set up or hide the
        // route button.
        setupControls()
        startPlayer()
    }

    private fun setupControls() {
        val playerView = findCachedViewById(ViewIds.exo_player) as PlayerView
        // Example: movie "A" with episode "B" shows "A - B"; a blank or null episode shows "A"; a
        // null movie name with episode "B" shows " - B".
        playerView.findViewById<TextView>(ViewIds.player_title).text =
            if (episodeName.isNullOrBlank()) movieName ?: "" else "${movieName ?: ""} - $episodeName"
        playerView.findViewById<ImageView>(ViewIds.btn_back).setOnClickListener(SwitchClickListener(this, 8))
        playerView.findViewById<ImageView>(ViewIds.btn_close).setOnClickListener(ClickDispatcher(this, 7))
        playerView.findViewById<ImageView>(ViewIds.btn_switch_full_screen).setOnClickListener(ClickDispatcher2(this, 8))
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_screen).setOnClickListener(DispatchingClickListener(this, 6))
        playerView.findViewById<LinearLayout>(ViewIds.btn_lock_rotation).setOnClickListener { toggleRotationLock() }
        playerView.findViewById<ImageView>(R.id.btn_resize).apply {
            visibility = View.VISIBLE
            setOnClickListener(DispatchClickListener(this@PlayerActivity, 12))
        }
        // Only one url is played, so the next-episode and quality controls are hidden.
        playerView.findViewById<ImageView>(ViewIds.btn_next_episode).visibility = View.GONE
        playerView.findViewById<AppCompatSpinner>(ViewIds.quality_spinner).visibility = View.GONE
        // Play and pause swap the two buttons and set state here directly; PlayerListener can also
        // change state later.
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_play).setOnClickListener {
            player?.playWhenReady = true
            playerView.findViewById<ImageButton>(ViewIds.btn_exo_play).visibility = View.GONE
            playerView.findViewById<ImageButton>(ViewIds.btn_exo_pause).visibility = View.VISIBLE
            state = PlayerState.PLAYING
        }
        playerView.findViewById<ImageButton>(ViewIds.btn_exo_pause).setOnClickListener {
            player?.playWhenReady = false
            playerView.findViewById<ImageButton>(ViewIds.btn_exo_play).visibility = View.VISIBLE
            playerView.findViewById<ImageButton>(ViewIds.btn_exo_pause).visibility = View.GONE
            state = PlayerState.PAUSED
        }

        val speedSpinner = playerView.findViewById<AppCompatSpinner>(ViewIds.speed_spinner)
        speedSpinner.adapter = ArrayAdapter(this, R.layout.item_spinner_text, ViewIds.title, resources.getStringArray(R.array.playback_speeds))
        // The start index comes from resources, and the listener is attached only after the
        // selection is set.
        speedSpinner.setSelection(resources.getInteger(R.integer.playback_speed_normal_index), false)
        speedSpinner.onItemSelectedListener = SpeedSpinnerListener(this)

        val volume = playerView.findViewById<SeekBar>(ViewIds.seekbar_change_volume)
        audioManager?.let { audio ->
            volume.max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            volume.progress = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
            volume.visibility = View.VISIBLE
        }
        volume.setOnSeekBarChangeListener(VolumeSeekBarListener(this))

        val routeButton = playerView.findViewById<MediaRouteButton>(ViewIds.btn_media_route)
        if (castContext != null) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, routeButton)
        } else {
            routeButton.visibility = View.GONE
        }
        // Always clickable; showCastActions returns without doing anything when there is no active
        // session.
        playerView.findViewById<ImageView>(R.id.btn_cast_actions).setOnClickListener { showCastActions() }
    }

    private fun startPlayer() {
        val url = movieUrl
        // With no url, no player is built and no rate-app timer is posted; only the error text is
        // shown.
        if (url.isNullOrBlank()) {
            findCachedViewById(ViewIds.loading_video)?.visibility = View.GONE
            findCachedViewById(ViewIds.tv_error_load_video)?.visibility = View.VISIBLE
            return
        }
        val newPlayer = ExoPlayer.Builder(this).build()
        // The listener is attached before prepare, so it sees the first state changes.
        newPlayer.addListener(PlayerListener(this))
        (findCachedViewById(ViewIds.exo_player) as PlayerView).player = newPlayer
        newPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(url)))
        newPlayer.prepare()
        newPlayer.playWhenReady = true
        player = newPlayer
        // Started only when a player was actually built.
        handler.postDelayed(rateAppRunnable, RATE_APP_DELAY_MS)
    }

    /** Sensor landscape and locked landscape, as in the detail player. */
    private fun toggleRotationLock() {
        val icon = (findCachedViewById(ViewIds.exo_player) as PlayerView).findViewById<ImageView>(ViewIds.btn_lock_rotation_icon)
        // Sensor landscape goes to user landscape; any other orientation, including the starting
        // one, goes to sensor landscape.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
            icon.setImageResource(R.drawable.ic_screen_lock_rotation_24)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            icon.setImageResource(R.drawable.ic_screen_open_rotation_24)
        }
    }

    /** With a Cast session running, offers to play this video on the receiver. */
    private fun showCastActions() {
        // Returns when there is no Cast context, no current session or no remote media client.
        val remoteMediaClient = castContext?.sessionManager?.currentCastSession?.remoteMediaClient ?: return
        val castDialog = Dialog(this)
        CastActionMenu(castDialog).show(CastActionHandler(castDialog, this, remoteMediaClient))
    }

    fun buildMediaInfo(): MediaInfo {
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE)
        metadata.putString(MediaMetadata.KEY_TITLE, movieName ?: "")
        metadata.putString(MediaMetadata.KEY_SUBTITLE, episodeName ?: "")
        thumbnailUrl?.takeIf { it.isNotBlank() }?.let { metadata.addImage(WebImage(Uri.parse(it))) }
        // The content id is the same url the local player uses, and the content type is always
        // video/mp4 whatever movieType is.
        val builder = MediaInfo.Builder(movieUrl ?: "")
            .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setContentType("video/mp4")
            .setMetadata(metadata)
        val duration = player?.duration ?: C.TIME_UNSET
        // ExoPlayer reports C.TIME_UNSET until the duration is known, so the duration is set only
        // once it is known and positive.
        if (duration != C.TIME_UNSET && duration > 0) builder.setStreamDuration(duration)
        return builder.build()
    }

    /** Stops the video and leaves the player. */
    fun closePlayer() {
        // The player is released before finish, so playback and the timer stop at once.
        releasePlayer()
        finish()
    }

    private fun releasePlayer() {
        // Repeat calls are harmless: the player is already null, and removing a runnable that
        // isn't queued does nothing.
        handler.removeCallbacks(rateAppRunnable)
        player?.release()
        player = null
    }

    /** Back asks before leaving the video. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Built on the first back press and reused after that.
        if (dialog == null) {
            dialog = Dialog(this).apply {
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setContentView(R.layout.dialog_confirm)
                findViewById<TextView>(ViewIds.description).text = getString(R.string.confirm_out_description)
                findViewById<TextView>(ViewIds.btn_ok).setOnClickListener(ClickDispatcher3(this@PlayerActivity, 10))
                findViewById<TextView>(ViewIds.btn_cancel).setOnClickListener(ViewClickDispatcher(this@PlayerActivity, 12))
            }
        }
        dialog?.show()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause, so the listener is registered only while in the
        // foreground.
        castContext?.addCastStateListener(castStateListener)
    }

    override fun onPause() {
        super.onPause()
        castContext?.removeCastStateListener(castStateListener)
        // Playback pauses when leaving the foreground; onResume doesn't restart it.
        player?.playWhenReady = false
    }

    override fun onDestroy() {
        // The dialog is dismissed so its window doesn't outlive the activity.
        dialog?.dismiss()
        releasePlayer()
        super.onDestroy()
    }
}

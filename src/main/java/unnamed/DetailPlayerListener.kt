/*
 * Keeps a detail screen's fragment in step with player events by reading and writing the
 * fragment's fields and views directly; the listener holds no state of its own. When the player
 * first becomes ready, it walks the track selector's mapped track info and builds the quality
 * list. That list is an "Auto" entry plus one entry per video track, with each track's name
 * reduced to a label from 240P to 1080P. The listener sorts the list, hands it to the quality
 * adapter, then resumes from the saved history position and syncs the play/pause buttons and cast
 * state with the fragment's own playbackState. On errors it retries the same URL while untried
 * source types remain, otherwise it marks the failing server and moves on, otherwise it shows a
 * codec or generic error. Position jumps refresh the skip-intro control.
 */
package unnamed

import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment

class DetailPlayerListener(val detailFragment: DetailFragment) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // Events that arrive after the fragment is detached or its view is destroyed are dropped,
        // so no view lookup or field write happens on a screen that is gone.
        if (!detailFragment.isDetached && !detailFragment.isViewDestroyed) {
            when (state) {
                Player.STATE_IDLE -> {
                    // Idle only records the cast state; the views are left as they are.
                    detailFragment.castPlayerState = PlayerState.IDLE
                }
                Player.STATE_BUFFERING -> {
                    // The loading view lookup is null-safe, so buffering on a screen without that
                    // view only updates the cast state.
                    detailFragment.castPlayerState = PlayerState.BUFFERING
                    (detailFragment.findCachedViewById(ViewIds.loading_video) as ProgressBar?)
                        ?.show()
                }
                Player.STATE_READY -> {
                    // Build the quality options from the video tracks if not auto-played
                    if (!detailFragment.isAutoPlayed) {
                        // The selection is reset before the list is rebuilt, so no entry counts as
                        // chosen until the spinner selection below is applied.
                        detailFragment.selectedQualityIndex = "-1".toInt()
                        // The "Auto" entry gets the value 2160 and no renderer, group or override,
                        // so its value is above every per-track value, which is at most 1080.
                        val dataTracks: MutableList<QualityItem> =
                            mutableListOf(QualityItem("Auto", 1080 * 2, null, null, null))
                        // When the selector has not mapped tracks yet, this is null and the list
                        // keeps only "Auto", which leads to the branch that hides the spinner.
                        val mappedTrackInfo: MappingTrackSelector.MappedTrackInfo? =
                            detailFragment.trackSelector?.currentMappedTrackInfo
                        if (mappedTrackInfo != null) {
                            // Every renderer, group and track is visited and a name is built for
                            // each, but only tracks on a video renderer become list entries.
                            for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                                val trackType: Int = mappedTrackInfo.getRendererType(rendererIndex)
                                val trackGroupArray: TrackGroupArray =
                                    mappedTrackInfo.getTrackGroups(rendererIndex)
                                for (groupIndex in 0 until trackGroupArray.length) {
                                    val trackGroup: TrackGroup = trackGroupArray.get(groupIndex)
                                    for (trackIndex in 0 until trackGroup.length) {
                                        // A new name provider is made for each track, and the name
                                        // comes from that track's Format.
                                        var trackName: String = DefaultTrackNameProvider(detailFragment.resources).getTrackName(
                                            trackGroup.getFormat(
                                                trackIndex
                                            )
                                        )
                                        if (trackType == C.TRACK_TYPE_VIDEO) {
                                            val hls: List<String> =
                                                trackName.split(" ", ",")
                                                    .toTypedArray()
                                                    .toList()
                                            // With three or more tokens, the third is taken as the
                                            // height. For example, a name like "1280 × 720, 2.50
                                            // Mbps" splits on spaces and commas into "1280", "×",
                                            // "720", …, so hls[2] is "720".
                                            if (hls.size >= 3) {
                                                trackName = hls[2]
                                                var data1: Int = 0
                                                try {
                                                    // If the third token is not a number, the stack
                                                    // trace is printed and the height falls back to 480,
                                                    // which gives "480P".
                                                    data1 = trackName.toInt()
                                                } catch (e: NumberFormatException) {
                                                    e.printStackTrace()
                                                    data1 = 480
                                                }
                                                // Heights go to the highest threshold they reach, so
                                                // 1440 gives 1080P and 540 gives 480P. A height
                                                // below 240, such as 144, gives 360P rather than
                                                // 240P.
                                                if (data1 >= "1080".toInt()) {
                                                    trackName = "1080P"
                                                } else if (data1 >= "720".toInt()) {
                                                    trackName = "720P"
                                                } else if (data1 >= "480".toInt()) {
                                                    trackName = "480P"
                                                } else if (data1 >= "360".toInt()) {
                                                    trackName = "360P"
                                                } else if (data1 >= "240".toInt()) {
                                                    trackName = "240P"
                                                } else {
                                                    trackName = "360P"
                                                }
                                            } else {
                                                // With fewer than three tokens, the name is matched
                                                // by substring in this order, so a name containing
                                                // both "720" and "1080" becomes 720P. A name
                                                // matching none of the checks becomes 360P.
                                                if (trackName.contains("240") || trackName.contains("288")) {
                                                    trackName = "240P"
                                                } else if (trackName.contains("360") || trackName.contains(
                                                        "432"
                                                    )
                                                ) {
                                                    trackName = "360P"
                                                } else if (trackName.contains("480") || trackName.contains(
                                                        "576"
                                                    )
                                                ) {
                                                    trackName = "480P"
                                                } else if (trackName.contains("720") || trackName.contains(
                                                        "900"
                                                    )
                                                ) {
                                                    trackName = "720P"
                                                } else if (trackName.contains("1080")) {
                                                    trackName = "1080P"
                                                } else {
                                                    trackName = "360P"
                                                }
                                            }
                                            // At this point trackName is one of the five labels,
                                            // so the sort value is that label's number, for
                                            // example "720P" gives 720.
                                            val index: Int =
                                                if (trackName.contains("240")) 240 else if (trackName.contains(
                                                        "360"
                                                    )
                                                ) 360 else if (trackName.contains(
                                                        "480"
                                                    )
                                                ) 480 else if (trackName.contains("720")) 720 else if (trackName.contains(
                                                        "1080"
                                                    )
                                                ) 1080 else 360
                                            if (trackName.isNotBlank()) {
                                                // Each entry carries its renderer index, group array
                                                // and a SelectionOverride for this group and track,
                                                // so it addresses one exact track. Two tracks that
                                                // reduce to the same label both get their own entry.
                                                dataTracks.add(
                                                    QualityItem(
                                                        trackName,
                                                        index,
                                                        rendererIndex,
                                                        trackGroupArray,
                                                        DefaultTrackSelector.SelectionOverride(
                                                            groupIndex,
                                                            trackIndex
                                                        )
                                                    )
                                                );
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // More than one entry means at least one video track was found, and only
                        // then is the quality spinner shown.
                        if (dataTracks.size > 1) {
                            (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                                .findViewById<AppCompatSpinner>(ViewIds.quality_spinner)!!.show()
                            if (dataTracks.size > 1) {
                                dataTracks.sortWith(QualityComparator())
                            }
                            // If the adapter is not set yet, the list is built and sorted but not
                            // handed to any view.
                            if (detailFragment.qualityAdapter != null) {
                                detailFragment.qualityAdapter!!.data = dataTracks
                                detailFragment.qualityAdapter!!.notifyDataSetChanged()
                            }
                            (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                                .findViewById<AppCompatSpinner>(ViewIds.quality_spinner)
                                .setSelection(0)
                            // Setting the flag stops later READY events, such as those after a
                            // seek, from rebuilding the list. When no video track is found, the
                            // flag is cleared, so the next READY tries again.
                            detailFragment.isAutoPlayed = true
                        } else {
                            (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                                .findViewById<AppCompatSpinner>(ViewIds.quality_spinner)!!.hide()
                            detailFragment.isAutoPlayed = false
                        }
                    }
                    // Update UI
                    (detailFragment.findCachedViewById(ViewIds.loading_video) as ProgressBar?)
                        ?.hide()
                    // Seek to last watched position if resuming
                    val lastTimeWatched =
                        detailFragment.movieViewModel.historyLiveData.value?.historyData?.lastTimeWatched
                    // Seeking happens only for a positive saved position when the screen was
                    // opened from history. The value is passed to seekTo, which takes
                    // milliseconds.
                    if (lastTimeWatched != null && lastTimeWatched.toInt() > 0 && detailFragment.isFromHistory) {
                        detailFragment.exoPlayer?.seekTo(lastTimeWatched.toInt().toLong())
                        // Clearing the saved position and the history flag makes the resume seek
                        // happen once, not on every later READY.
                        detailFragment.movieViewModel.historyLiveData.value?.historyData?.lastTimeWatched =
                            null
                        detailFragment.isFromHistory = false
                    }
                    // Update cast state
                    when (detailFragment.playbackState) {
                        // This branches on the fragment's own playbackState, not the player state.
                        // In its IDLE case, playWhenReady decides between PLAYING with the pause
                        // button shown and PAUSED with the play button shown.
                        PlaybackState.IDLE -> {
                            detailFragment.castPlayerState = if (detailFragment.exoPlayer?.playWhenReady == true) {
                                (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                    ?.findViewById<ImageButton>(ViewIds.btn_exo_play)?.hide()
                                (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                    ?.findViewById<ImageButton>(ViewIds.btn_exo_pause)?.show()
                                PlayerState.PLAYING
                            } else {
                                (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                    ?.findViewById<ImageButton>(ViewIds.btn_exo_play)?.show()
                                (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                    ?.findViewById<ImageButton>(ViewIds.btn_exo_pause)?.hide()
                                PlayerState.PAUSED
                            }
                        }
                        // A fragment state of PAUSED forces the paused UI whatever playWhenReady
                        // says. Any other fragment state leaves the buttons and cast state
                        // unchanged.
                        PlaybackState.PAUSED -> {
                            detailFragment.castPlayerState = PlayerState.PAUSED
                            (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                ?.findViewById<ImageButton>(ViewIds.btn_exo_play)?.show()
                            (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                                ?.findViewById<ImageButton>(ViewIds.btn_exo_pause)?.hide()
                        }
                        else -> {}
                    }
                }
                // At the end of playback, the play button is shown and the cast state becomes
                // ENDED.
                Player.STATE_ENDED -> {
                    (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                        ?.findViewById<ImageButton>(ViewIds.btn_exo_play)?.show()
                    (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)
                        ?.findViewById<ImageButton>(ViewIds.btn_exo_pause)?.hide()
                    detailFragment.castPlayerState = PlayerState.ENDED
                    // The pending episode is applied only while the fragment's playbackState is
                    // IDLE.
                    if (detailFragment.playbackState == PlaybackState.IDLE) {
                        detailFragment.applyPendingEpisode()
                    }
                }
            }
        }
    }

    /**
     * Recovery steps run in order, and each successful step returns, so the codec and generic
     * error paths run only when the earlier steps do not apply.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (!detailFragment.isDetached && !detailFragment.isViewDestroyed) {
            // The cause's toString includes its class name, so these substring checks pick out
            // parser and unknown-format failures by exception name.
            if (error.cause?.toString()?.contains("UnrecognizedInputFormatException") == true ||
                error.cause?.toString()?.contains("ParserException") == true
            ) {
                // Retry the current url while untried source types remain
                val untried = detailFragment.triedSourceTypes.filter { !it.value }
                // triedSourceTypes maps each source type to whether it was tried; the retry
                // happens only while some entry is still false.
                if (untried.isNotEmpty()) {
                    val url = detailFragment.currentVideoUrl
                    if (!url.isNullOrBlank() && !url.isNullOrBlank()) {
                        // The same URL is replayed with isTryNextVideoUrl and forceRecreate set,
                        // and the method returns so no server is marked as failed.
                        detailFragment.playVideo(
                            videoUrl = url,
                            isTryNextVideoUrl = true,
                            forceRecreate = true
                        )
                        // If every source type is tried or the URL is blank, control falls through
                        // to the server fallback below.
                        return
                    }
                }
            }
            // When a server list exists, this path always returns, so the dialogs below are
            // reached only when servers is null.
            val servers = detailFragment.movieViewModel.servers
            if (servers != null) {
                // Only a server whose url equals the current URL is marked; if none matches,
                // nothing is marked before moving to the first available server.
                val server = servers.find { it.url == detailFragment.currentVideoUrl }
                server?.error = true
                detailFragment.playFirstAvailableServer(servers, false)
                return
            }
            // Both checks are case-sensitive substring matches on the error message.
            if (error.message?.contains("mediacodec") == true || error.message?.contains("audio") == true) {
                // The codec failure path switches to portrait, hides the player and the loading
                // view, fades the player out and then shows the notice dialog.
                detailFragment.setPortraitOrientation()
                (detailFragment.findCachedViewById(ViewIds.exo_player) as PlayerView?)?.hide()
                (detailFragment.findCachedViewById(ViewIds.loading_video) as ProgressBar?)?.hide()
                detailFragment.fadeOutPlayer()
                detailFragment.mainActivity?.showNoticeDialog(
                    detailFragment.getString(R.string.media_codec_error_title),
                    detailFragment.getString(R.string.media_codec_error_decs),
                    false
                )
            } else {
                // Any other error, such as a network failure with no server list, gets the generic
                // video error.
                detailFragment.showVideoError()
            }
        }
    }

    /**
     * Unlike the other callbacks, this one runs without the attached/view check, on every seek or
     * automatic position jump.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        detailFragment.updateSkipIntro()
    }
}

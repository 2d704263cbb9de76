/*
 * Translates player callbacks into updates on the owning PlayerActivity. Each playback state
 * change sets activity.state and toggles the loading indicator and the play/pause buttons inside
 * the exo_player view. A playback error swaps the player view for an error message. Views are
 * looked up by id on every callback rather than cached. Position discontinuities are only passed
 * on to the default implementation.
 */
package unnamed

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.R
import com.prirafen.mainapp.main.player.PlayerActivity
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView

class PlayerListener(val activity: PlayerActivity) : Player.Listener {

    // Keeps activity.state, the loading indicator and the play/pause buttons in sync with the player state.
    override fun onPlaybackStateChanged(@Player.State state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            // IDLE only records the state and leaves the buttons and the loading indicator as they
            // were.
            Player.STATE_IDLE -> {
                activity.state = PlayerState.IDLE
            }

            Player.STATE_BUFFERING -> {
                activity.state = PlayerState.BUFFERING
                // This indicator is hidden again when READY arrives or when an error is reported.
                MiscUtils.show(activity.findViewById(R.id.loading_video))
            }

            Player.STATE_READY -> {
                MiscUtils.hide(activity.findViewById(R.id.loading_video))
                // Branches on the ordinal of activity.playbackMode as given by
                // PlaybackStateHelper. Only ordinals 0 and 1 are handled; any other value leaves
                // the buttons and the state untouched.
                when (PlaybackStateHelper.ordinalOf(activity.playbackMode)) {
                    0 -> {
                        // In mode 0 the buttons follow playWhenReady. If it is true, pause is
                        // shown, play is hidden and the state becomes PLAYING. If it is false or
                        // the player is null, play is shown and the state becomes PAUSED.
                        if (activity.player?.playWhenReady == true) {
                            MiscUtils.hide(
                                activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                    R.id.btn_exo_play
                                )
                            )
                            MiscUtils.show(
                                activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                    R.id.btn_exo_pause
                                )
                            )
                            activity.state = PlayerState.PLAYING
                        } else {
                            MiscUtils.show(
                                activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                    R.id.btn_exo_play
                                )
                            )
                            MiscUtils.hide(
                                activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                    R.id.btn_exo_pause
                                )
                            )
                            activity.state = PlayerState.PAUSED
                        }
                    }

                    // Mode 1 always shows play and marks the state PAUSED when ready, whatever
                    // playWhenReady is.
                    1 -> {
                        MiscUtils.show(
                            activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                R.id.btn_exo_play
                            )
                        )
                        MiscUtils.hide(
                            activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                                R.id.btn_exo_pause
                            )
                        )
                        activity.state = PlayerState.PAUSED
                    }
                }
            }

            // Ended playback leaves the play button showing and the pause button hidden.
            Player.STATE_ENDED -> {
                MiscUtils.show(
                    activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                        R.id.btn_exo_play
                    )
                )
                MiscUtils.hide(
                    activity.findViewById<PlayerView>(R.id.exo_player).findViewById<ImageButton>(
                        R.id.btn_exo_pause
                    )
                )
                activity.state = PlayerState.ENDED
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // On error the player view is hidden and the error text is shown. The loading indicator is
        // also hidden, so one shown during buffering does not remain on screen.
        MiscUtils.hide(activity.findViewById<PlayerView>(R.id.exo_player))
        MiscUtils.show(activity.findViewById<TextView>(R.id.tv_error_load_video))
        MiscUtils.hide(activity.findViewById<ProgressBar>(R.id.loading_video))
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
    }
}

/*
 * Applies the speed picked in the player's speed spinner to the fragment's ExoPlayer.
 * SpeedLabelParser turns the selected label into a speed, which is then wrapped in
 * PlaybackParameters.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.mainapp.main.detail.DetailFragment

class PlaybackSpeedListener(val fragment: DetailFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapter: AdapterView<*>?, view: View?, position: Int, id: Long) {


        // The value comes from the spinner inside the player view rather than from position. A
        // null selection or a null player leaves playback unchanged.
        val spinner =
            (fragment.findCachedViewById(ViewIds.exo_player) as PlayerView)
                .findViewById<AppCompatSpinner>(ViewIds.speed_spinner)
        val value = (spinner.selectedItem) as String?
        value?.let {
            val speed = SpeedLabelParser.parse(it)
            val playbackParameters =
                PlaybackParameters(speed)
            fragment.exoPlayer?.let {
                it.setPlaybackParameters(playbackParameters)
            }
        }

    }

    /**
     * Nothing changes when the selection is cleared, so the current speed stays.
     */
    override fun onNothingSelected(adapter: AdapterView<*>?) {
    }

}

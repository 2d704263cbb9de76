/*
 * Applies the playback speed chosen in the player's speed spinner: the selected label is parsed by
 * SpeedLabelParser and set as the player's PlaybackParameters, which changes speed and leaves
 * pitch at its default.
 */
package unnamed

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.ui.PlayerView
import com.prirafen.mainapp.main.player.PlayerActivity

class SpeedSpinnerListener(@JvmField val activity: PlayerActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The label is read from the spinner inside the player view, not from parent or position;
        // a null selection or missing player leaves the speed unchanged.
        val speed = (activity.findCachedViewById(ViewIds.exo_player) as PlayerView)
            .findViewById<AppCompatSpinner>(ViewIds.speed_spinner)
            .selectedItem as String?
        speed?.let {
            val value = SpeedLabelParser.parse(it)
            val playbackParameters = PlaybackParameters(value)
            activity.player?.playbackParameters = playbackParameters
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}

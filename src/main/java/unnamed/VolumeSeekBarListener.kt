/*
 * Sets the music stream volume to the seek bar progress on every change, whether the user or code
 * made it, with no flags, so no system volume UI is requested. Nothing happens when audioManager
 * is null, and touch start and stop are ignored.
 */
package unnamed

import android.media.AudioManager
import android.widget.SeekBar
import com.prirafen.mainapp.main.player.PlayerActivity

class VolumeSeekBarListener(private val activity: PlayerActivity) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        activity.audioManager?.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

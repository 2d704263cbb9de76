package unnamed

import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector

/**
 * One entry of the quality spinner: its label ("Auto", "720P", ...), the height it sorts by, and
 * the video track it selects. "Auto" has no track: choosing it clears the override.
 */
data class QualityItem(
    val label: String,
    val height: Int,
    val rendererIndex: Int?,
    val trackGroups: TrackGroupArray?,
    val selectionOverride: DefaultTrackSelector.SelectionOverride?
)

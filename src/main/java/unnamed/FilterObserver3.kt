/*
 * Reacts to an observed value according to target: with 0 it refreshes the fragment's download
 * adapter when the value is true, and with any other target it feeds a list of playlists into a
 * bottom sheet that is created lazily.
 */
package unnamed

import androidx.lifecycle.Observer
import com.prirafen.R
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.base.api.model.PlayList

class FilterObserver3(val fragment: FilterFragment, val target: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (target) {
            0 -> {
                // A null or false value does nothing.
                val isDownloadSelected = value as Boolean?
                if (isDownloadSelected == true) {
                    fragment.downloadAdapter?.refresh()
                }

            }

            else -> {
                val playlist = value as List<PlayList>?
                if (playlist != null) {
                    // The sheet is created once and stored on the fragment, so later emissions
                    // reuse the same sheet and its listener.
                    if (fragment.playListFragment == null) {
                        fragment.playListFragment = PlayListBottomSheetFragment(
                            fragment.getString(R.string.play_list_bottom_sheet_header_title_select)
                        ).also {
                            it.listener = fragment.playListListener
                        }
                    }
                    fragment.playListFragment?.setPlayLists(playlist)
                }
            }
        }
    }
}

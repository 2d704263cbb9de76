/*
 * Routes a click to one of three adapter listeners chosen by the action code: 0 for playlists, 1
 * for reviewed movies, and any other value for frames. The adapter and payload are cast to match,
 * so a mismatched pair throws a cast exception.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.PlayList

class AdapterClickListener2(
    val adapter: RecyclerView.Adapter<*>,
    val payload: Any?,
    val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val adapter = this.adapter as PlayListAdapter
                val item = payload as PlayList
                adapter.listener?.onPlayListSelected(item)
            }
            1 -> {
                val adapter = this.adapter as ReviewAdapter
                val movie = payload as ItemMovieData
                adapter.listener?.onMovieClick(movie)
            }
            else -> {
                val adapter = this.adapter as FrameAdapter
                val frame = payload as FrameData
                adapter.listener?.onFrameBuy(frame)
                frame.isUsing = true
                // Clears the old selection's flag unless it is the same object, so clicking the
                // selected frame again keeps it in use.
                adapter.selectedFrame?.takeIf { it !== frame }?.isUsing = false
                adapter.selectedFrame = frame
                adapter.notifyDataSetChanged()
            }
        }
    }
}

/*
 * Click handler whose type picks the action. Type 0 opens the detail screen through a filter
 * fragment's activity, type 1 passes a movie click to an adapter's listener, and any other type
 * passes a reviewer click. The secondary constructor always builds type 1.
 */
package unnamed

import android.view.View
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.mainapp.main.filter.FilterFragment

class ItemClickListener(val type: Int, val item: Any?, val target: Any?) : View.OnClickListener {

    constructor(adapter: MovieAdapter, item: ItemMovieData) : this(1, item, adapter)

    override fun onClick(view: View) {

        when (type) {
            0 -> {
                val filterFragment = target as FilterFragment
                val item = item as ItemMovieData

                // An item without an id does nothing, and the id is converted with toInt() before
                // the detail screen opens.
                item.id?.let {
                    val movieId = it.toInt()
                    filterFragment.mainActivity?.openDetail(movieId, true, false)
                }
            }
            1 -> {
                val adapter = target as MovieAdapter
                val item = item as ItemMovieData
                adapter.listener?.onMovieClick(item)
            }
            else -> {

                // In this branch the roles swap, so item holds the ReviewAdapter and target holds
                // the ReviewerProfile.
                val adapter = item as ReviewAdapter
                val reviewerProfile = target as ReviewerProfile
                adapter.listener?.onReviewerClick(reviewerProfile)
            }

        }
    }
}

/*
 * Serves three listener interfaces from one object, casting target to the class each callback
 * expects: a cast state change on a player activity, a swipe refresh on a reviews fragment, and a
 * nested scroll on a home fragment. The cast depends only on which callback fires, so registering
 * it for a callback whose class the target is not throws ClassCastException. The scroll callback
 * both toggles the filter bar and tints the header and filter bar by how far the page is scrolled.
 */
package unnamed

import android.database.Cursor
import android.os.Bundle
import android.view.View
import androidx.arch.core.util.Function
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.core.widget.NestedScrollView
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.cast.framework.CastStateListener
import com.prirafen.R
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.player.PlayerActivity
import com.prirafen.mainapp.main.reviews.ReviewsFragment

//Shared callback; the target and the callback in use depend on where it is registered
class MultiCallback(val target: Any, val type: Int) :
    NestedScrollView.OnScrollChangeListener,
    CastStateListener, SwipeRefreshLayout.OnRefreshListener {

    override fun onCastStateChanged(newState: Int) {
        target as PlayerActivity
    }

    override fun onRefresh() {
        target as ReviewsFragment
        target.refreshReviews(false)
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // setHiddenIf gets true only when scrollY grew, e.g. 500 to 520 passes true, while 500 to
        // 480 or no change passes false.
        target as HomeFragment
        (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
            .setHiddenIf(scrollY - oldScrollY > 0)
        // Thresholds are checked from highest down and the first match wins; e.g. scrollY 650
        // fails the 700 test and takes the 600 branch with black_60.
        when {
            // From 700 up, both header and filter bar get black_70.
            scrollY >= 700 -> {
                (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_70))
                (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            target.requireContext(),
                            R.color.black_70
                        )
                    )
            }
            // 600 to 699 uses black_60 for both bars.
            scrollY >= 600 -> {
                (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_60))
                (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            target.requireContext(),
                            R.color.black_60
                        )
                    )
            }
            // 500 to 599 uses black_50 for both bars.
            scrollY >= 500 -> {
                (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_50))
                (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            target.requireContext(),
                            R.color.black_50
                        )
                    )
            }
            // 400 to 499 uses black_40 for both bars.
            scrollY >= 400 -> {
                (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_40))
                (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
                    .setBackgroundColor(
                        ContextCompat.getColor(
                            target.requireContext(),
                            R.color.black_40
                        )
                    )
            }
            // Covers 0 to 399, where the header gets black_30 but the filter bar gets a gradient
            // drawable instead of a flat color; a negative scrollY matches no branch and leaves
            // both backgrounds unchanged.
            scrollY >= 0 -> {
                (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout)
                    .setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_30))
                (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout)
                    .setBackgroundResource(R.drawable.background_gradient_black30_transparent)
            }
        }
    }


}

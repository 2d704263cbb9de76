/*
 * Handles the editor's search action by hiding the keyboard and calling the fragment's
 * searchAnimeByLink, returning true to consume the event. Any other action returns false, so
 * default handling applies.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

class ReviewSubmitListener(val fragment: CreateReviewPostFragment) :
    TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                fragment.mainActivity?.hideKeyboard()
                fragment.searchAnimeByLink()
                true
            }
            else -> false
        }
    }
}

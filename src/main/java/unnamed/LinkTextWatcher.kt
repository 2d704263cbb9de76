/*
 * Text watcher that acts only after each edit of the share-link field, marking the fragment
 * pending and hiding the search error view.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Watches the share-link field: an edited link marks the form as changed and hides the last
 * link error until the next search.
 */
class LinkTextWatcher(val fragment: CreateReviewPostFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Any change sets the flag, including a programmatic setText or clearing the field back to
        // empty. Nothing here resets it.
        fragment.pending = true
        (fragment.findCachedViewById(ViewIds.tv_search_anime_error) as TextView).hide()
    }
}

/*
 * Only afterTextChanged does anything. Each edit updates the counter, sets pending and rechecks
 * the post button.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.prirafen.R
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment

/**
 * Watches the review text: shows its length in the counter, marks the form as changed and lets
 * the post button follow the new text.
 */
class ContentTextWatcher(val fragment: CreateReviewPostFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        (fragment.findCachedViewById(ViewIds.tv_text_counts) as TextView).text =
            fragment.getString(R.string.text_counts_format, s?.length ?: 0)
        // pending is set on every change, even one that restores the original text.
        fragment.pending = true
        fragment.updatePostButtonState()
    }
}

/*
 * Tints the send-comment button of a DetailFragment blue while the comment input holds text and
 * gray while it is empty, updating on every text change.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.prirafen.R
import com.prirafen.mainapp.main.detail.DetailFragment

class CommentInputColorWatcher(val detailFragment: DetailFragment):TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * A null sequence counts as length zero and gives the gray tint. Only onTextChanged does any
     * work; the other two callbacks are empty.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val length = s?.length ?: 0
        if (length > 0) {
            (detailFragment.findCachedViewById(ViewIds.btn_send_comment) as ImageView).setColorFilter(ContextCompat.getColor(detailFragment.requireContext(), R.color.blue0))
        } else {
            (detailFragment.findCachedViewById(ViewIds.btn_send_comment) as ImageView).setColorFilter(ContextCompat.getColor(detailFragment.requireContext(), R.color.gray1))
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }
}

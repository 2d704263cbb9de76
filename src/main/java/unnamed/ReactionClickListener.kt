/*
 * Toggles the dislike reaction on a review post. The dislike button's checked state decides
 * whether the dislike is cleared or added. The listener is then told, the post's reaction and
 * dislike count are updated in place, and the row is redrawn.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.ReactionType
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewPost

class ReactionClickListener(
    val holder: RecyclerView.ViewHolder,
    val adapter: ReviewAdapter,
    val position: Int,
    val reviewPost: ReviewPost,
    val adapterPosition: Int,
    val reviewItem: ReviewItem
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // The holder must be a ReviewViewHolder. A checked button leads to clearing the reaction,
        // and an unchecked one to adding a dislike.
        if ((holder as ReviewAdapter.ReviewViewHolder).dislikeButton.isChecked) {
            adapter.listener?.onReactionClick(
                position,
                ReactionType.NOT_REACTION
            )
            reviewPost.reactionType =
                ReactionType.NOT_REACTION.type
            // A null count falls back to 1, so clearing gives 0. On the add branch a null count
            // falls back to 0, so adding gives 1.
            reviewPost.totalDislike = (reviewPost.totalDislike ?: 1) - 1
            // The listener gets position, while the redraw targets adapterPosition with reviewItem
            // as payload, which lets the adapter rebind only that row.
            adapter.notifyItemChanged(adapterPosition, reviewItem)
        } else {

            adapter.listener?.onReactionClick(
                position,
                ReactionType.DISLIKE
            )
            reviewPost.reactionType =
                ReactionType.DISLIKE.type
            reviewPost.totalDislike = (reviewPost.totalDislike ?: 0) + 1
            adapter.notifyItemChanged(
                adapterPosition,
                reviewItem
            )
        }
    }
}

/*
 * Toggles a review like on click. The button's current state picks the direction; the listener and
 * the local post are updated, then the row is redrawn.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.ReactionType
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewPost

class ReviewLikeClickListener(
    val holder: RecyclerView.ViewHolder,
    val adapter: ReviewAdapter,
    val position: Int,
    val reviewPost: ReviewPost,
    val adapterPosition: Int,
    val reviewItem: ReviewItem
) : View.OnClickListener {

    override fun onClick(it: View) {
        if ((holder as ReviewAdapter.ReviewViewHolder).likeButton.isLiked) {

            adapter.listener?.onReactionClick(position, ReactionType.NOT_REACTION)

            reviewPost.reactionType = ReactionType.NOT_REACTION.type
            // A null count is read as 1, so unliking gives 0 rather than -1.
            reviewPost.totalLike = (reviewPost.totalLike ?: 1) - 1
            adapter.notifyItemChanged(adapterPosition, reviewItem)
        } else {

            adapter.listener?.onReactionClick(position, ReactionType.LIKE)
            reviewPost.reactionType = ReactionType.LIKE.type
            // A null count is read as 0, so the first like gives 1.
            reviewPost.totalLike = (reviewPost.totalLike ?: 0) + 1
            adapter.notifyItemChanged(adapterPosition, reviewItem)
          }
    }
}

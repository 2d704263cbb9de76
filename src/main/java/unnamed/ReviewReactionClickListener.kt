/*
 * Toggles the love reaction on a review: the view's selected state picks removal or addition, the
 * listener is told, the count is adjusted and the row is redrawn.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prirafen.base.api.model.ReactionType
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewPost

class ReviewReactionClickListener(private val holder : RecyclerView.ViewHolder, private val adapter:ReviewAdapter, private val position:Int, private val reviewPost : ReviewPost, private val itemPosition : Int, private val reviewItem: ReviewItem) : View.OnClickListener{
    override fun onClick(v: View?) {
        val viewHolder = holder as ReviewAdapter.ReviewViewHolder
        if(viewHolder.love.isSelected){
            adapter.listener?.onReactionClick(position,ReactionType.NOT_REACTION)
            reviewPost.reactionType = ReactionType.NOT_REACTION.type
            // A null count is read as 1, so removal leaves 0.
            reviewPost.totalLove = (reviewPost.totalLove ?: 1)-1
            // Passing reviewItem as the payload asks for a partial rebind of that row.
            adapter.notifyItemChanged(itemPosition,reviewItem)
        }else{
            adapter.listener?.onReactionClick(position,ReactionType.LOVE)
            reviewPost.reactionType = ReactionType.LOVE.type
            // A null count is read as 0, so the first love gives 1.
            reviewPost.totalLove = (reviewPost.totalLove ?: 0)+1
            adapter.notifyItemChanged(itemPosition,reviewItem)
        }
    }
}

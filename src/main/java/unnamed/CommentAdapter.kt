/*
 * Shows comments with their like count, avatar and optional frame, and keeps them unique by id
 * through commentMap. addComment inserts at the top only when the id is new. onBindViewHolder
 * colours the like icon by isLike and swaps the report icon for a status once the comment is
 * reported. Taps go to a ReviewActionClickListener and a MultiClickListener, both built from this
 * adapter and the comment.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.CommentData

/**
 * The comments of the detail screen, newest page order as loaded. commentMap holds every id shown
 * so far, so a page or a pushed comment never adds one twice.
 */
class CommentAdapter(private val context: Context) : RecyclerView.Adapter<CommentAdapter.CommentHolder>() {

    /**
     * The order shown on screen; index 0 is the top row.
     */
    var comments: MutableList<CommentData> = ArrayList()
    /**
     * Keyed by id, which may be null, so at most one comment without an id can be recorded.
     * LinkedHashMap keeps insertion order.
     */
    val commentMap: MutableMap<Long?, CommentData> = LinkedHashMap()
    var listener: CommentListener? = null

    interface CommentListener {
        fun onLike(comment: CommentData)
        fun onUnlike(comment: CommentData)
        /** A tap on the comment's report icon. */
        fun onCommentSelected(comment: CommentData)
    }

    /** A comment the user just posted, or one pushed while the screen is open, goes on top. */
    fun addComment(comment: CommentData) {
        // A duplicate id returns before any change, so neither the list nor the map is touched.
        if (commentMap.containsKey(comment.id)) return
        commentMap[comment.id] = comment
        comments.add(0, comment)
        // Every row's position shifts by one after the insert at 0, and this refresh redraws them
        // all.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = comments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentHolder =
        CommentHolder(LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false))

    override fun onBindViewHolder(holder: CommentHolder, position: Int) {
        val comment = comments[position]
        holder.userName.text = comment.userName ?: ""
        holder.content.text = comment.comment ?: ""
        holder.date.text = comment.createdAt ?: ""
        // A missing count shows 0.
        holder.likeCount.text = (comment.totalLike ?: 0).toString()
        // Only an explicit true counts as liked; null shows the grey, unliked colour.
        val likeColor = if (comment.isLike == true) R.color.blue0 else R.color.gray1
        holder.like.setColorFilter(ContextCompat.getColor(context, likeColor))
        // A null or failing avatarUrl falls back to the default picture.
        Glide.with(context).load(comment.avatarUrl)
            .placeholder(R.drawable.user_avatar_default)
            .error(R.drawable.user_avatar_default)
            .into(holder.avatar)
        val frame = comment.avatarFrameUrl
        // Both branches set visibility because holders are recycled. A row without a frame must
        // hide a frame left there by an earlier bind.
        if (frame.isNullOrBlank()) {
            MiscUtils.hide(holder.avatarFrame)
        } else {
            MiscUtils.show(holder.avatarFrame)
            Glide.with(context).load(frame).into(holder.avatarFrame)
        }
        // A reported comment shows its status instead of the report icon.
        MiscUtils.setHiddenIf(holder.reportStatus, !comment.report)
        MiscUtils.setHiddenIf(holder.report, comment.report)
        holder.like.setOnClickListener(ReviewActionClickListener(1, comment, this))
        holder.report.setOnClickListener(MultiClickListener(1, this, comment))
    }

    class CommentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageView = itemView.findViewById(ViewIds.img_profile)
        val avatarFrame: ImageView = itemView.findViewById(ViewIds.img_avatar_frame)
        val userName: TextView = itemView.findViewById(ViewIds.user_name_title)
        val content: TextView = itemView.findViewById(ViewIds.comment)
        val date: TextView = itemView.findViewById(ViewIds.comment_date)
        val like: ImageView = itemView.findViewById(ViewIds.btn_like)
        val likeCount: TextView = itemView.findViewById(ViewIds.tv_like_count)
        val report: ImageView = itemView.findViewById(ViewIds.ic_report_comment)
        val reportStatus: TextView = itemView.findViewById(ViewIds.report_comment_status)
    }
}

/*
 * Binds a list of ItemMovieData to search ranking rows, loading thumbnails with Glide and setting
 * tag views from each item's nullable flags. items can be replaced as a whole, and getItemCount
 * follows its size. Each bound row gets a click handler built from its position, this adapter and
 * the item. RankingViewHolder looks up the row's views once, when it is created.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData

class SearchRankingAdapter(
    val context: Context
) : RecyclerView.Adapter<SearchRankingAdapter.RankingViewHolder>()
{
    /**
     * Assigning a new list does not notify the adapter by itself.
     */
    var items: List<ItemMovieData> = arrayListOf()
    var listener: OnItemClickListener? = null

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RankingViewHolder, position: Int)
    {
        // A position past the current list leaves the row as it was last bound.
        if (position < items.size)
        {
            val data = items[position]
            // A null thumbnail skips the load. The placeholder drawable is used both while loading
            // and on error.
            data.thumbnail?.let {
                Glide.with(context)
                    .load(it)
                    .error(ContextCompat.getDrawable(context, R.drawable.placeholder_horizontal))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_horizontal))
                    .into(holder.thumbnail)
            }
            holder.movieName.text = data.movieName ?: ""
            // A null isTop10 passes true to setHiddenIf, the same as false, and only isTop10 =
            // true passes false.
            holder.top10Tag.setHiddenIf(data.isTop10?.not() ?: true)
            holder.newEpisodeTag.setHiddenIf(data.isHaveNewEpisode?.not() ?: true)
            // A null isMovie counts as an episode: it picks the episode label and background and
            // passes false to setHiddenIf for the episode number.
            val isMovie = data.isMovie ?: false
            val labelText = context.getString(if (isMovie) R.string.new_movie_tag_label else R.string.new_episode_tag_label)
            val labelImgRes = if (isMovie) R.drawable.background_new_movie_tag_search_ranking_red else R.drawable.background_new_episode_tag_search_ranking_red
            holder.newEpisodeLabel.let {
                it.text = labelText
                it.setBackgroundResource(labelImgRes)
            }
            holder.newEpisodeNumber.let {
                it.setHiddenIf(isMovie)
                it.text = data.latestEpisode ?: ""
            }
            // Any subType other than the DUB type, null included, gets the sub tag.
            val tagImgRes = if (data.subType.equals(MovieData.Companion.SubType.DUB.type)) R.drawable.tag_dub else R.drawable.tag_sub
            holder.subTypeTag.setImageResource(tagImgRes)
            // A new listener is built on every bind, so it holds the position and item of this
            // binding.
            holder.rootView.setOnClickListener(
                ItemClickListener2(position, this, data, 5)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RankingViewHolder(LayoutInflater.from(context).inflate(R.layout.item_movie_search_ranking, parent, false))

    class RankingViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)
    {
        val thumbnail: ImageView = itemView.findViewById(ViewIds.thumbnail)
        val movieName: TextView = itemView.findViewById(ViewIds.movie_name)
        val top10Tag: ImageView = itemView.findViewById(ViewIds.top10_tag)
        val newEpisodeTag: LinearLayout = itemView.findViewById(ViewIds.new_episode_tag)
        val newEpisodeLabel: TextView = itemView.findViewById(ViewIds.new_episode_label)
        val newEpisodeNumber: TextView = itemView.findViewById(ViewIds.new_episode_number)
        // The view with id tag_sub shows either the dub or the sub drawable, set in
        // onBindViewHolder.
        val subTypeTag: ImageView = itemView.findViewById(ViewIds.tag_sub)
    }

    interface OnItemClickListener
    {
        fun onItemClick(movie: ItemMovieData)
    }
}

/*
 * Shows movie items in a RecyclerView as either ranked cards or normal cards, chosen once by
 * isTop10, and drives paged loading. The scroll listener installed in init asks the listener for
 * page + 1 once the list cannot scroll further and sets isLoading. The caller then passes the
 * result to addMovies, which appends it, records the page and clears isLoading, or sets endReached
 * when a later page comes back empty. clear resets the paging state for a fresh list. Each bind
 * sizes its card from the screen width and the column count read from resources.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData

class MovieListAdapter(private val context: Context, private val isTop10: Boolean, recyclerView: RecyclerView) :
        RecyclerView.Adapter<MovieListAdapter.BaseHolder>() {

    /**
     * Last page that addMovies accepted; 0 means none yet, and the next load-more asks for this
     * plus one.
     */
    private var page: Int = 0
    /**
     * Set once a page after the first comes back empty; it blocks further load-more requests until
     * clear resets it.
     */
    var endReached: Boolean = false
    /**
     * True from a load-more request until addMovies accepts a page; it stays true when addMovies
     * returns early for a repeated or empty page.
     */
    var isLoading: Boolean = false
    var listener: MovieAdapterListener? = null
    val movies: ArrayList<ItemMovieData> = ArrayList()

    /**
     * Stays 3 unless R.integer.column_number resolves in init.
     */
    private var columnCount = 3
    /**
     * Twenty drawables indexed by adapter position, which is why binding only shows a rank image
     * for positions 0 to 19.
     */
    private val rankImageRes = arrayListOf(
            R.drawable.ic_rank_1,
            R.drawable.ic_rank_2,
            R.drawable.ic_rank_3,
            R.drawable.ic_rank_4,
            R.drawable.ic_rank_5,
            R.drawable.ic_rank_6,
            R.drawable.ic_rank_7,
            R.drawable.ic_rank_8,
            R.drawable.ic_rank_9,
            R.drawable.ic_rank_10,
            R.drawable.ic_rank_11,
            R.drawable.ic_rank_12,
            R.drawable.ic_rank_13,
            R.drawable.ic_rank_14,
            R.drawable.ic_rank_15,
            R.drawable.ic_rank_16,
            R.drawable.ic_rank_17,
            R.drawable.ic_rank_18,
            R.drawable.ic_rank_19,
            R.drawable.ic_rank_20)

    init {
        /** init scroll listener */
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs on every scroll-state change. GridLayoutManager is tested first because it
            // extends LinearLayoutManager, so a grid would otherwise fall into the horizontal
            // branch.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                val layoutManager = recyclerView.layoutManager
                if (layoutManager is GridLayoutManager) {
                    /* vertical */
                    val canScrollVertically = recyclerView.canScrollVertically(1)
                    // canScrollVertically(1) is false only at the bottom edge; isLoading keeps
                    // repeated state changes there from requesting the same page twice.
                    if (!canScrollVertically && !endReached && !isLoading) {
                        // For example, after page 2 was added this asks for page 3.
                        listener?.onLoadMore(page + 1)
                        isLoading = true
                    }
                } else if (layoutManager is LinearLayoutManager) {
                    /* horizontal */
                    val canScrollHorizontally = recyclerView.canScrollHorizontally(1)
                    if (!canScrollHorizontally && !endReached && !isLoading) {
                        listener?.onLoadMore(page + 1)
                        isLoading = true
                    }
                }
            }
        })

        // config column for anime list
        try {
            // If the resource is missing the exception is only logged and the default of 3 columns
            // stays.
            columnCount = context.resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the page to 0, so the next addMovies is treated as a first page again; isLoading is
     * left as it is.
     */
    fun clear() {
        movies.clear()
        page = 0
        endReached = false
        notifyDataSetChanged()
    }

    /**
     * Example: with page 2 stored, addMovies(list, 2) is ignored and addMovies(empty, 3) sets
     * endReached without touching the list. With page 0, an empty list is still accepted, so page
     * moves and isLoading clears with no rows added.
     */
    fun addMovies(movies: List<ItemMovieData>, page: Int) {

        /** kết thúc load more nếu trùng page hoặc list trả về rỗng */
        if (this.page == page) return
        else if (movies.isEmpty() && this.page != 0) {
            endReached = true
            return
        }

        this.movies.addAll(movies)

        this.page = page
        isLoading = false
        notifyDataSetChanged()
    }

    fun setMovieAdapterListener(movieAdapterListener: MovieAdapterListener) {
        this.listener = movieAdapterListener
    }

    override fun getItemCount(): Int = movies.size

    /**
     * The position guard skips binding for any position past the current list size.
     */
    override fun onBindViewHolder(originalHolder: BaseHolder, position: Int) {

        if (position < movies.size) {
            val item = movies[position]
            val space10 = context.getResources().getDimension(R.dimen.space_10)
            // widthPixels / columnCount is integer division, done before the float subtraction.
            // For example, 1080 px over 3 columns gives 360, minus a space_10 of 20 px gives 340
            // px wide and 340 × 17 / 12 ≈ 481 px tall.
            val localCardWidth = (context.getResources().getDisplayMetrics().widthPixels / columnCount) - space10
            val localCardHeight = localCardWidth * (17f / 12f)

            if (isTop10) {

                val holderTop10 = originalHolder as RankingHolder

                // config kích thước thumbnail
                holderTop10.apply {
                    rankingRoot.layoutParams
                    /* thumbnail */
                    val thumbnailParam = thumbnailCard.layoutParams
                    thumbnailParam.width = localCardWidth.toInt()
                    thumbnailParam.height = localCardHeight.toInt()
                }
                item.thumbnail?.let {
                    Glide.with(context).load(it)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .error(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .into(holderTop10.thumbnail)
                }

                // Only the first ranked card has its gradient hidden; each rebind sets it again,
                // so a recycled view gets the right state.
                val hideGradient: Boolean = (position == 0)
                MiscUtils.setHiddenIf(holderTop10.gradient, hideGradient)

                // show rank for top 1 to top 20
                val rankImage = holderTop10.rankImage
                // Positions 20 and above hide the image explicitly, so a recycled view cannot keep
                // an earlier rank.
                if (position < 20) {
                    MiscUtils.show(rankImage)
                    rankImage.apply {
                        setImageResource(rankImageRes[position])
                    }
                } else {
                    MiscUtils.hide(rankImage)
                }

                // A null isHaveNewEpisode counts as no new episode, so the tag is hidden.
                val hideNewEpisodeTag: Boolean = item.isHaveNewEpisode?.not() ?: true
                MiscUtils.setHiddenIf(holderTop10.newEpisodeTag, hideNewEpisodeTag)
                // set label new episode
                val isMovie = item.isMovie ?: false
                // A null isMovie counts as a series, which gets the episode label at text_8 size;
                // movies get the movie label at text_13 size.
                val newEpisodeLabel = if (isMovie) context.getString(R.string.new_movie_tag_label) else context.getString(R.string.new_episode_tag_label)
                val labelSize = if (isMovie) context.resources.getDimension(R.dimen.text_13) else context.resources.getDimension(R.dimen.text_8)
                val newEpisodeLabelView = holderTop10.newEpisodeLabel
                newEpisodeLabelView.apply {
                    text = newEpisodeLabel
                    setTextSize(COMPLEX_UNIT_PX, labelSize)
                }
                val newEpisodeNumber = item.latestEpisode ?: ""
                val newEpisodeNumberView = holderTop10.newEpisodeNumber
                newEpisodeNumberView.apply {
                    text = newEpisodeNumber
                    // The episode number is hidden for movies and shown, possibly empty, for
                    // anything else.
                    MiscUtils.setHiddenIf(this, isMovie)
                }

                // set anime name
                holderTop10.animeName.text = item.movieName ?: ""
                // set viền SUB
                val subTag = if (item.subType?.contains(MovieData.Companion.SubType.DUB.type) == true) {
                    R.drawable.tag_dub
                } else {
                    R.drawable.tag_sub
                }
                // The dub drawable is used only when subType contains the DUB type; a null subType
                // or any other value gets the sub drawable.
                holderTop10.tagSub.setImageResource(subTag)

                // The listener is replaced on every bind so the click reports the item now shown,
                // not the one shown before recycling.
                holderTop10.rankingRoot.setOnClickListener(View.OnClickListener {
                    listener?.onMovieClick(item)
                })
            } else {

                // Safe only because onCreateViewHolder builds the holder type from the same
                // isTop10 flag.
                val holderNormal = originalHolder as NormalHolder

                // config kích thước thumbnail
                holderNormal.apply {
                    // Normal cards size their root card, while ranked cards size the inner
                    // thumbnail card and leave the root alone.
                    val localBannerParam = bannerRoot.layoutParams
                    localBannerParam.width = localCardWidth.toInt()
                    localBannerParam.height = localCardHeight.toInt()
                }
                item.thumbnail?.let {
                    Glide.with(context).load(it)
                            .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .error(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                            .into(holderNormal.thumbnail)
                }


                // show top10 tag nếu có
                val hideTop10Tag = item.isTop10?.not() ?: true
                // A null isTop10 hides the top-10 tag.
                MiscUtils.setHiddenIf(holderNormal.top10Tag, hideTop10Tag)
                // Hide new episode tag nếu ko có tập mới
                val hideNewEpisodeTag: Boolean = item.isHaveNewEpisode?.not() ?: true
                MiscUtils.setHiddenIf(holderNormal.newEpisodeTag, hideNewEpisodeTag)
                // set label new episode
                val isMovie = item.isMovie ?: false
                val newEpisodeLabel = if (isMovie) context.getString(R.string.new_movie_tag_label) else context.getString(R.string.new_episode_tag_label)
                val labelSize = if (isMovie) context.resources.getDimension(R.dimen.text_13) else context.resources.getDimension(R.dimen.text_8)
                val newEpisodeLabelView = holderNormal.newEpisodeLabel
                newEpisodeLabelView.apply {
                    text = newEpisodeLabel
                    setTextSize(COMPLEX_UNIT_PX, labelSize)
                }
                val newEpisodeNumber = item.latestEpisode ?: ""
                val newEpisodeNumberView = holderNormal.newEpisodeNumber
                newEpisodeNumberView.apply {
                    text = newEpisodeNumber
                    MiscUtils.setHiddenIf(this, isMovie)
                }
                // set anime name
                holderNormal.animeName.text = item.movieName ?: ""
                // set viền SUB
                val subTag = if (item.subType?.contains(MovieData.Companion.SubType.DUB.type) == true) {
                    R.drawable.tag_dub
                } else {
                    R.drawable.tag_sub
                }
                holderNormal.tagSub.setImageResource(subTag)

                holderNormal.bannerRoot.setOnClickListener(View.OnClickListener {
                    listener?.onMovieClick(item)
                })
            }

        }
    }

    /**
     * viewType is ignored; every holder in one adapter uses the same layout, picked by isTop10.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {

        return if (isTop10) {
            val itemRanking = LayoutInflater.from(context).inflate(R.layout.item_anime_top10, parent, false)
            RankingHolder(itemRanking)
        } else {
            val itemNormal = LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false)
            NormalHolder(itemNormal)
        }
    }

    /**
     * Clearing the Glide request stops a slow image load from landing in a view that is now
     * showing another item.
     */
    override fun onViewRecycled(originalHolder: BaseHolder) {
        super.onViewRecycled(originalHolder)

        if (isTop10)
            Glide.with(context).clear((originalHolder as RankingHolder).thumbnail)
        else Glide.with(context).clear((originalHolder as NormalHolder).thumbnail)
    }

    /**
     * onLoadMore receives the next page number; the implementer is expected to answer through
     * addMovies.
     */
    interface MovieAdapterListener {
        fun onMovieClick(item: ItemMovieData)
        fun onLoadMore(page: Int)
    }

    /**
     * A common holder type lets one adapter class return either layout.
     */
    open class BaseHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The child views are looked up once, when the holder is created, and reused on every bind.
     */
    class NormalHolder(view: View) : BaseHolder(view) {
        val bannerRoot: CardView = view.findViewById(ViewIds.normal_banner_root)
        val thumbnail: ImageView = view.findViewById(ViewIds.normal_thumbnail)
        val newEpisodeTag: LinearLayout = view.findViewById(ViewIds.normal_new_episode_tag)
        val newEpisodeLabel: TextView = view.findViewById(ViewIds.normal_new_episode_label)
        val newEpisodeNumber: TextView = view.findViewById(ViewIds.normal_new_episode_number)
        val top10Tag: ImageView = view.findViewById(ViewIds.normal_top10_tag)
        val animeName: TextView = view.findViewById(ViewIds.normal_anime_name)
        val tagSub: ImageView = view.findViewById(ViewIds.normal_tag_sub)
    }

    class RankingHolder(view: View) : BaseHolder(view) {
        val rankingRoot: ConstraintLayout = view.findViewById(ViewIds.ranking_root)
        val thumbnailCard: CardView = view.findViewById(ViewIds.ranking_card_view_thumbnail)
        val thumbnail: ImageView = view.findViewById(ViewIds.ranking_thumbnail)
        val newEpisodeTag: LinearLayout = view.findViewById(ViewIds.ranking_new_episode_tag)
        val newEpisodeLabel: TextView = view.findViewById(ViewIds.ranking_new_episode_label)
        val newEpisodeNumber: TextView = view.findViewById(ViewIds.ranking_new_episode_number)
        val rankImage: ImageView = view.findViewById(ViewIds.ranking_img_rank)
        val gradient: View = view.findViewById(ViewIds.ranking_img_gradient)
        val animeName: TextView = view.findViewById(ViewIds.ranking_anime_name)
        val tagSub: ImageView = view.findViewById(ViewIds.ranking_tag_sub)
    }

    // The names the screens and their observers use for the paging state.
    var loading: Boolean
        get() = isLoading
        /**
         * A different JVM name is needed because the default setter for loading would be
         * setLoading, the same name as the setter generated for isLoading.
         */
        @JvmName("setLoadingState") set(value) { isLoading = value }

    /**
     * Setting this changes which page addMovies treats as a repeat and which page the next
     * load-more asks for.
     */
    var currentPage: Int
        get() = page
        set(value) { page = value }

    /** Rebinds the rows, e.g. after favourite flags changed. */
    fun refresh() = notifyDataSetChanged()
}

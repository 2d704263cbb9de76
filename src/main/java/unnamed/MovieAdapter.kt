/*
 * Adapter of movie cards with scroll-driven paging. At the end of the list, its scroll listener
 * asks listener.onLoadMore for page scrollPage + 1 and blocks further requests through
 * isLastPageReached. appendMovies then merges the page, advances scrollPage and recomputes
 * isLastPageReached, which can reopen paging. onBindViewHolder sizes each card from the screen
 * width and columnCount and loads the thumbnail with Glide; onViewRecycled cancels that load. The
 * properties at the end expose the same state under other names.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData

/**
 * Registers its own scroll listener on the given RecyclerView, so building two adapters for one
 * list adds two listeners.
 */
class MovieAdapter(val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    // Dùng để tải tiếp dữ liệu
    var scrollPage = 0
    /**
     * getItemCount and onBindViewHolder read this list. Callers that change it through data must
     * follow with a notify call themselves.
     */
    val movies = ArrayList<ItemMovieData>()
    /**
     * While null, the scroll listener's onLoadMore calls are skipped, because they go through ?.
     */
    var listener: OnMovieEventListener? = null

    // Dùng để giảm số lần tải một trang được gọi từ scrollListener
    var isLoading = false
    /**
     * While true, no onLoadMore call is made. The scroll listener sets it right after a request,
     * and appendMovies recomputes it.
     */
    var isLastPageReached = false

    // Số cột của gridview
    var columnCount = 3

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs only when the scroll state changes, such as the start of a drag or a return to
            // idle, not on every scrolled pixel. So a list shorter than the screen requests the
            // next page as soon as the user drags it.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // A null layout manager, or one of any other kind, matches neither branch, and no
                // page is requested.
                val layoutManager = recyclerView.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so it must be matched first.
                // Otherwise grids would get the horizontal end check.
                when (layoutManager) {
                    is GridLayoutManager -> {
                        // canScrollVertically(1) is false once the bottom is reached. The next
                        // page is scrollPage + 1, and scrollPage is not advanced here.
                        if (!recyclerView.canScrollVertically(1)
                            && !isLoading
                            && !isLastPageReached
                        ) {
                            listener?.onLoadMore(scrollPage + 1)
                            // Set right after the request so later scroll-state changes don't ask
                            // again. No further page is requested until this is cleared.
                            isLastPageReached = true
                        }
                    }

                    is LinearLayoutManager -> {
                        // Any non-grid LinearLayoutManager is checked for its horizontal end.
                        if (!recyclerView.canScrollHorizontally(1)
                            && !isLoading
                            && !isLastPageReached
                        ) {
                            listener?.onLoadMore(scrollPage + 1)
                            isLastPageReached = true
                        }
                    }
                }
            }
        })
        // If the resource is missing, columnCount stays 3.
        try {
            // Read once at construction; later resource changes reach only a new adapter.
            columnCount =
                context.resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }


    override fun getItemCount(): Int {
        return this.movies.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe because onCreateViewHolder only creates MovieViewHolder.
        val holder = holder as MovieViewHolder
        // A position past the end of the list leaves the holder as it was last bound.
        if (position < movies.size) {
            val movie = movies[position]

            val displayMetrics = context.resources.displayMetrics
            // Pixels subtracted once from each card's column share.
            val marginWidth = context.resources.getDimension(R.dimen.space_10)
            val screenWidth = displayMetrics.widthPixels
            // getDimension returns pixels. For example, 1080 / 3 = 360, and with a 30 px margin
            // the width is 330 px. Integer division truncates, and a columnCount of 0 throws.
            val itemSizeDp = (screenWidth / columnCount) - marginWidth
            // The card's existing params object is changed in place, without calling
            // setLayoutParams.
            val params = holder.normalBannerRoot.layoutParams
            params.width = itemSizeDp.toInt()
            // Height is width × 17/12, so 330 px becomes 467 px.
            params.height = (itemSizeDp * 1.4166666f).toInt()
            val image = movie.thumbnail
            // No request is made for a null or blank thumbnail.
            if (!image.isNullOrBlank()) {
                Glide.with(context)
                    .load(image)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                    .error(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                    .into(holder.normalThumbnail)
            }
            // Các tag của item
            val top10 = movie.isTop10
            // A null flag counts as false and hides the tag.
            MiscUtils.setHiddenIf(holder.normalTop10Tag, !(top10 ?: false))

            val haveNewEpisode = movie.isHaveNewEpisode
            MiscUtils.setHiddenIf(holder.normalNewEpisodeTag, !(haveNewEpisode ?: false))

            val latestEpisode = movie.latestEpisode
            // Null text falls back to an empty string, so a reused row never keeps the previous
            // movie's label or name.
            holder.normalNewEpisodeNumber.text = latestEpisode ?: ""

            val name = movie.movieName
            holder.normalAnimeName.text = name ?: ""

            // Any subType other than DUB's type, including null, gets the sub tag.
            val src =
                if (movie.subType == MovieData.Companion.SubType.DUB.type) R.drawable.tag_dub else R.drawable.tag_sub
            holder.normalTagSub.setImageResource(src)

            // Gán sự kiện click cho item
            holder.normalBannerRoot.setOnClickListener(ItemClickListener3(position, this, movie, 1))
        }
    }

    /**
     * viewType is ignored: every row uses item_anime and the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MovieViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false)
        )
    }

    /**
     * Clearing cancels a pending load so a reused view can't receive the previous item's image.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val movieViewHolder = holder as MovieViewHolder
        super.onViewRecycled(movieViewHolder)
        Glide.with(context).clear(movieViewHolder.normalThumbnail)
    }

    /**
     * Looks up each child view once per created holder, so binding does no findViewById.
     */
    class MovieViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val normalBannerRoot: CardView = itemView.findViewById(R.id.normal_banner_root)
        val normalThumbnail: ImageView = itemView.findViewById(R.id.normal_thumbnail)
        val normalNewEpisodeTag: LinearLayout = itemView.findViewById(R.id.normal_new_episode_tag)
        val normalNewEpisodeNumber: TextView = itemView.findViewById(R.id.normal_new_episode_number)
        val normalTop10Tag: ImageView = itemView.findViewById(R.id.normal_top10_tag)
        val normalAnimeName: TextView = itemView.findViewById(R.id.normal_anime_name)
        val normalTagSub: ImageView = itemView.findViewById(R.id.normal_tag_sub)
    }

    /**
     * The answer to onLoadMore must come back through appendMovies, which is what clears
     * isLastPageReached and lets paging go on.
     */
    interface OnMovieEventListener {
        // Đây là sự kiện khi một item được nhấn

        fun onMovieClick(movie: ItemMovieData)

        // Sự kiện khi list tải đến cuối trang mà mà không bị ràng buộc của RecyclerView
        // Để tránh chỉ tải một lần, thì số lần page gọi mỗi lần đc giảm bằng biến isLoading
        fun onLoadMore(loadPage: Int)
    }

    /**
     * Merges one page of results. Page 1 starts the list again (a reload or another playlist);
     * a later page already merged is dropped. The list counts as complete once it holds
     * totalItems movies or a page comes back empty.
     */
    fun appendMovies(movies: List<ItemMovieData>, nextPage: Int?, totalPages: Int?) {
        // A null nextPage counts as page 1 and restarts the list.
        val page = nextPage ?: 1
        // Example: with scrollPage 3, a page 2 or 3 arriving again returns at once.
        // isLastPageReached is then left as it was, so paging stays blocked if the scroll listener
        // set it.
        if (page > 1 && page <= scrollPage) return
        // Pages 0 and below also clear the list.
        if (page <= 1) this.movies.clear()
        this.movies.addAll(movies)
        scrollPage = page
        isLoading = false
        // Traced: with totalPages 50, a list of 48 movies after merging leaves paging open. A page
        // that brings the list to 50 or more, or any empty page, closes it. A null totalPages
        // closes it only on an empty page.
        isLastPageReached = movies.isEmpty() || (totalPages != null && this.movies.size >= totalPages)
        // Every row is rebound, since the whole list may have been replaced.
        notifyDataSetChanged()
    }

    /**
     * Replaces any earlier listener, so only one receives events.
     */
    fun setMovieEventListener(listener: OnMovieEventListener) {
        this.listener = listener
    }

    /**
     * Review mode, as the app config reports it. No row changes with it.
     */
    private var inReview = true

    fun setInReview(inReview: Boolean) {
        this.inReview = inReview
    }

    // The names other callers use for the list, the paging flags and the listener.
    val data: ArrayList<ItemMovieData>
        get() = movies

    /**
     * Setting it rewinds paging to that page and clears the finished state.
     */
    var noMoreItems: Int
        get() = scrollPage
        set(value) {
            // Example: setting 0 makes the next end-of-list request ask for page 1, which
            // appendMovies treats as a fresh list.
            scrollPage = value
            isLastPageReached = false
        }

    var lastPageReached: Boolean
        get() = isLastPageReached
        /**
         * The property setter of isLastPageReached, this setter and setLastPageReached would all
         * compile to the JVM name setLastPageReached. The JVM names given here keep them apart.
         */
        @JvmName("updateLastPageReached")
        set(value) {
            isLastPageReached = value
        }

    @JvmName("markLastPageReached")
    fun setLastPageReached(value: Boolean) {
        isLastPageReached = value
    }

    var loading: Boolean
        get() = isLoading
        /**
         * Renamed because isLoading's setter already compiles to setLoading.
         */
        @JvmName("updateLoading")
        set(value) {
            isLoading = value
        }
}

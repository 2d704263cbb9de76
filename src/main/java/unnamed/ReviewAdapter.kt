/*
 * Drives the reviews list. reviewItems holds the rows, and each row's itemType picks an ad layout
 * or a review layout. Review rows fill movie, reviewer and post sections, each skipped when its
 * object is null, and get new click listeners built with the adapter and that row's data. Ad rows
 * build an AdBannerManager from adData on each bind; its BannerListener sizes the native banner
 * into the row, and onViewRecycled destroys the manager. The constructor attaches a
 * ReviewScrollListener to the given RecyclerView.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.base.api.model.AdData
import com.prirafen.base.api.model.FamousTag
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.MovieData
import com.prirafen.base.api.model.ReactionType
import com.prirafen.base.api.model.RecommendTag
import com.prirafen.base.api.model.ReviewItem
import com.prirafen.base.api.model.ReviewItemType
import com.prirafen.base.api.model.recommendTagValues
import com.prirafen.base.api.model.spoilerTagValues
import com.prirafen.base.api.model.ReviewerProfile
import com.prirafen.base.api.model.SpoilerTag
import com.prirafen.base.ui.ExpandableTextView
import com.prirafen.base.ui.ReactionButton

import de.hdodenhof.circleimageview.CircleImageView


/**
 * Adapter that mixes review rows and ad rows in one list, with each row's type taken from the
 * ReviewItem's itemType. The constructor takes a FragmentActivity, so the later `context as
 * Activity` casts always succeed.
 */
class ReviewAdapter(context: FragmentActivity, rcvReviews: RecyclerView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the constructor's activity for inflating, Glide and resources, so the adapter keeps
     * that activity referenced.
     */
    val context: Context
    /**
     * Set through setListener or directly, and null until then.
     */
    var listener: ReviewListener? = null
    var scrollPosition = 0
    var isLoading = false
    var hasMore = false
    var showAds = false
    /**
     * Read on each ad bind, so changing it affects only rows bound afterwards.
     */
    var adData: AdData? = null
    /**
     * Every manager a bind creates is added here; a rebind of the same holder removes the one it
     * destroys.
     */
    val adViews = ArrayList<AdBannerManager?>()
    /**
     * Row data in display order; after changing it, a caller has to notify the adapter.
     */
    val reviewItems = ArrayList<ReviewItem>()
    val itemIdCache: HashMap<Int?, Int?>

    init {
        itemIdCache = HashMap()
        this.context = context
        // The adapter attaches its own scroll listener here, so it is tied to the RecyclerView
        // passed in at construction.
        rcvReviews.addOnScrollListener(ReviewScrollListener(this))
    }

    /**
     * Ad rows are counted like reviews, since both live in reviewItems.
     */
    override fun getItemCount(): Int {
        return reviewItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // A position past the end reports the review-post type instead of throwing, which matches
        // the early return in onBindViewHolder.
        if (position >= reviewItems.size) return ReviewItemType.POST.type
        return reviewItems[position].itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A position past the end binds nothing and leaves the holder as it was.
        if (position >= reviewItems.size) return
        val currentItem = reviewItems[position]
        if (currentItem.itemType == ReviewItemType.ADS.type) {
            // This cast holds because onCreateViewHolder inflates an AdViewHolder for exactly this
            // view type.
            val adHolder = holder as AdViewHolder
            // Copied into a local so the null check holds, because Kotlin cannot smart-cast the
            // mutable adData property.
            val currentAdData = adData
            // Without ad data the ad row stays empty and nothing is loaded.
            if (currentAdData != null) {
                // A new manager is created on every bind, and the holder's previous one is destroyed.
                // The holder keeps it through setAdView so onViewRecycled can destroy it.
                adHolder.getAdView()?.let { it.destroy(); adViews.remove(it) }
                val adManager = AdBannerManager(context as Activity, false)
                // The listener gets this holder, so the native banner lands in this row's
                // container.
                adManager.setListener(BannerListener(holder, this))
                adManager.setAdData(currentAdData)
                // The listener and data are set before loadAds, so the load has both when it runs.
                adManager.loadAds()
                // adViews keeps every manager created, while the holder keeps only the latest.
                adViews.add(adManager)
                adHolder.setAdView(adManager)
            }
            // Ad rows stop here; the review code below would fail its cast.
            return
        }
        // Every type other than ADS is treated as a review row, both here and in
        // onCreateViewHolder.
        val viewHolder = holder as ReviewViewHolder
        // When movie is null, the movie views keep whatever the previous bind put in them.
        val movie = currentItem.movie
        if (movie != null) {
            viewHolder.getMovieName().setText(movie.movieName ?: "")
            viewHolder.getMovieName().setOnClickListener(AdapterClickListener2(this, movie, 1))
            val thumbnail = movie.thumbnail
            val movieBanner = viewHolder.getMovieBanner()
            // Without a thumbnail, Glide.clear cancels any load from the row's earlier bind, so an
            // old image cannot arrive late.
            if (thumbnail != null) {
                // The same placeholder drawable is shown while loading and on error, so a broken
                // thumbnail looks like one still loading.
                Glide.with(context).load(thumbnail).error(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical))
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder_vertical)).into(movieBanner)
            } else Glide.with(context).clear(movieBanner)
            // The banner and the name both open the movie, through MovieClickListener and
            // AdapterClickListener2, each with kind 1.
            viewHolder.getMovieBanner().setOnClickListener(MovieClickListener(this, movie, 1))
            // A null isTop10 hides the tag, the same as false.
            MiscUtils.setHiddenIf(viewHolder.getTop10Tag(), movie.isTop10 != true)
            // Objects.equals is null-safe: a null subType, or any value other than DUB, shows the
            // sub tag.
            viewHolder.getSubTag().setImageResource(
                if (java.util.Objects.equals(
                        movie.subType,
                        MovieData.Companion.SubType.DUB.type
                    )
                ) R.drawable.tag_dub else R.drawable.tag_sub
            )
        }
        // When reviewer is null, the name, avatar, frame and checkmark keep the previous bind's
        // state.
        val reviewer = currentItem.reviewer
        if (reviewer != null) {
            val reviewerName = viewHolder.getReviewerName()
            reviewerName.setText(reviewer.userName ?: "")
            // The name and the avatar both get click listeners carrying this reviewer, with kinds
            // 3 and 2.
            viewHolder.getReviewerName().setOnClickListener(MultiClickListener2(3, this, reviewer))
            // A blank or missing avatar URL uses the bundled default image directly. A URL that
            // fails to load falls back to the same image.
            val isUserAvatarDefault = reviewer.avatarUrl.isNullOrBlank()
            val avatarUrl = reviewer.avatarUrl
            val reviewerAvatar = viewHolder.getReviewerAvatar()
            if (isUserAvatarDefault) {
                reviewerAvatar.setImageResource(R.drawable.user_avatar_default)
            } else {
                Glide.with(context).load(avatarUrl).error(R.drawable.user_avatar_default).into(
                    reviewerAvatar
                )
            }
            reviewerAvatar.setOnClickListener(ItemClickListener(2, this, reviewer))
            // The frame URL gets the same blank check as the avatar, and a null or blank one hides
            // the frame.
            val isAvatarFrameEmpty = reviewer.avatarFrameUrl.isNullOrBlank()
            val avatarFrameUrl = reviewer.avatarFrameUrl
            val avatarFrame = viewHolder.getAvatarFrame()
            // Both branches set the border width: space_1 without a frame, 0 with one. A reused
            // row therefore never keeps the previous reviewer's border.
            if (isAvatarFrameEmpty) {
                MiscUtils.hide(avatarFrame)
                // space_1 is read as a float in pixels and truncated, so 2.75 becomes 2.
                reviewerAvatar.setBorderWidth(context.resources.getDimension(R.dimen.space_1).toInt())
            } else {
                MiscUtils.show(avatarFrame)
                reviewerAvatar.setBorderWidth(0)
                // The suffix test is case-sensitive, so a name ending in .GIF goes through the
                // plain load below.
                val endsWithGif = reviewer.avatarFrameUrl?.endsWith(".gif") == true
                if (endsWithGif) {
                    // asGif decodes the file as an animated GIF, so a URL ending in .gif that is
                    // not a GIF fails to load.
                    Glide.with(context).asGif().load(avatarFrameUrl).into(avatarFrame)
                } else {
                    Glide.with(context).load(avatarFrameUrl).into(avatarFrame)
                }
            }
            val famousTag = reviewer.famousTag
            // A missing famous tag counts as 0. Any value other than NORMAL, including unknown
            // ones, shows the blue checkmark, and both branches set the drawables so a reused row
            // drops a stale one.
            val value = if (famousTag == null) 0 else famousTag
            if (value == FamousTag.NORMAL.value) {
                viewHolder.getReviewerName().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            } else {
                viewHolder.getReviewerName().setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_blue_checkmark_13,
                    0
                )
            }
        }
        val reviewPost = currentItem.reviewPost
        if (reviewPost != null) {
            val id = reviewPost.id
            // A post without an id is passed to the reaction listeners as 0.
            val postId = id ?: 0
            val ratingTag = viewHolder.getRatingTag()
            // A missing rating is shown as 5.
            ratingTag.setText(
                context.getString(R.string.review_rating_format,
                    (if (reviewPost.reviewRating == null) 5 else reviewPost.reviewRating))
            )
            // Each tag is shown or hidden in every branch, so reused rows never keep a tag from
            // the last bind.
            if (reviewPost.recommendTag != null) {
                MiscUtils.show(viewHolder.getRecommendTag())
                val tagContent = reviewPost.recommendTag
                // Unrecognised recommend values fall back to the green background.
                val tagColor = if (tagContent == RecommendTag.RECOMMENDED.value) R.drawable.background_green_tag
                    else if (tagContent == RecommendTag.MIXED_FEELINGS.value) R.drawable.background_orange_tag
                    else if (tagContent == RecommendTag.NOT_RECOMMENDED.value) R.drawable.background_red_tag
                    else R.drawable.background_green_tag
                viewHolder.getRecommendTag().setBackgroundResource(tagColor)
                // The label comes from the first entry in recommendTagValues with a matching
                // value. No match leaves the tag visible with empty text.
                var foundItem: FilterItem? = null
                for (item in recommendTagValues) {
                    if (item.value == reviewPost.recommendTag) {
                        foundItem = item
                        break
                    }
                }
                viewHolder.getRecommendTag().setText(foundItem?.title ?: "")
            } else {
                MiscUtils.hide(viewHolder.getRecommendTag())
            }
            // For example, a spoiler value equal to A_FEW_SPOILERS' value gets the orange
            // background and the title of its spoilerTagValues entry.
            if (reviewPost.spoilerTag != null) {
                MiscUtils.show(viewHolder.getSpoilerTag())
                val tagContent = reviewPost.spoilerTag
                // This uses the same mapping as the recommend tag. Unknown spoiler values get
                // green, and an unmatched value shows an empty label.
                val tagColor = if (tagContent == SpoilerTag.NO_SPOILER.value) R.drawable.background_green_tag
                    else if (tagContent == SpoilerTag.A_FEW_SPOILERS.value) R.drawable.background_orange_tag
                    else if (tagContent == SpoilerTag.SPOILER.value) R.drawable.background_red_tag
                    else R.drawable.background_green_tag
                viewHolder.getSpoilerTag().setBackgroundResource(tagColor)
                var foundItem: FilterItem? = null
                for (item in spoilerTagValues) {
                    if (item.value == reviewPost.spoilerTag) {
                        foundItem = item
                        break
                    }
                }
                viewHolder.getSpoilerTag().setText(foundItem?.title ?: "")
            } else {
                MiscUtils.hide(viewHolder.getSpoilerTag())
            }
            val contentHtml = reviewPost.content
            // Null content shows as an empty string. Otherwise the HTML is converted by
            // fromHtmlWithLineBreaks before display.
            val content = if (contentHtml == null) null else MiscUtils.fromHtmlWithLineBreaks(contentHtml)
            viewHolder.getContentText().setText(content ?: "")
            val createdAt = reviewPost.createdAt
            // isNullOrBlank covers null, an empty string and spaces, and all three show an empty
            // date.
            if (createdAt.isNullOrBlank()) {
                viewHolder.getCreatedAt().setText("")
            } else {
                // The !! cannot throw here because the blank check above already rules out null.
                val formattedDate = MiscUtils.formatIsoDate(reviewPost.createdAt!!)
                viewHolder.getCreatedAt().setText(formattedDate)
            }
            val totalLove = reviewPost.totalLove
            // The counts come from the post as received; nothing here adjusts them.
            viewHolder.getLoveButton().setReactionCount(totalLove)
            val loveButton = viewHolder.getLoveButton()
            val totalLike = reviewPost.totalLike
            viewHolder.getLikeButton().setReactionCount(totalLike)
            val likeButton = viewHolder.getLikeButton()
            val totalDislike = reviewPost.totalDislike
            viewHolder.getDislikeButton().setReactionCount(totalDislike)
            val dislikeButton = viewHolder.getDislikeButton()
            val reactionType = reviewPost.reactionType
            val hasLoveReaction = reactionType == ReactionType.LOVE.type
            val hasLikeReaction = reactionType == ReactionType.LIKE.type
            val hasDislikeReaction = reactionType == ReactionType.DISLIKE.type
            // All three buttons are set in every branch because holders are reused. A reaction
            // type matching none of LOVE, LIKE or DISLIKE leaves all three unselected.
            if (hasLoveReaction) {
                loveButton.showSelected()
                likeButton.showUnselected()
                dislikeButton.showUnselected()
            } else if (hasLikeReaction) {
                loveButton.showUnselected()
                likeButton.showSelected()
                dislikeButton.showUnselected()
            } else if (hasDislikeReaction) {
                loveButton.showUnselected()
                likeButton.showUnselected()
                dislikeButton.showSelected()
            } else {
                loveButton.showUnselected()
                likeButton.showUnselected()
                dislikeButton.showUnselected()
            }
            // Each button gets a new listener carrying this row's holder, post id, post, position
            // and item. It replaces the listener from the previous bind.
            loveButton.setOnClickListener(
                ReviewReactionClickListener(
                    holder,
                    this, postId, reviewPost, position, currentItem
                )
            )
            // Like and dislike use their own listener classes, as love does above, and each gets
            // the same row data.
            likeButton.setOnClickListener(
                ReviewLikeClickListener(
                    holder,
                    this, postId, reviewPost, position, currentItem
                )
            )
            dislikeButton.setOnClickListener(
                ReactionClickListener(
                    holder,
                    this, postId, reviewPost, position, currentItem
                )
            )
        }
        // The close button is wired for every review row, even when reviewPost is null.
        viewHolder.getCloseButton().setOnClickListener(ReviewActionClickListener(4, currentItem, this))
    }

    /**
     * Inflating with the parent and attachToRoot false gives the row the RecyclerView's layout
     * params without adding it; RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ReviewItemType.ADS.type) {
            val itemView =
                LayoutInflater.from(context).inflate(R.layout.item_review_ads, parent, false)
            return AdViewHolder(itemView)
        }
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_review, parent, false)
        return ReviewViewHolder(itemView)
    }

    /**
     * Only ad rows need cleanup. The manager stored by the last bind is destroyed when the holder
     * is recycled.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is AdViewHolder) {
            val adManager = holder.getAdView()
            if (adManager != null) adManager.destroy()
        }
    }

    /**
     * Row actions that the adapter's owner handles; the adapter only stores the implementation.
     */
    interface ReviewListener {
        fun onMovieClick(movieData: ItemMovieData)
        fun onPositionClick(movie: Int)
        fun onItemChanged(position: Int, reviewItem: ReviewItem)
        fun onReviewerClick(reviewProfile: ReviewerProfile)
        fun onReactionClick(position: Int, reactionType: ReactionType)
    }

    /**
     * Tied to one holder and this adapter, and created anew on every ad bind.
     */
    class BannerListener(
        private val holder: RecyclerView.ViewHolder,
        private val adapter: ReviewAdapter
    ) : AdBannerManager.Listener {

        override fun onNativeBannerLoaded(nativeBanner: View) {
            // The cast holds because only ad binds create a BannerListener, always with an
            // AdViewHolder.
            val adContainer = (holder as AdViewHolder).getAdContainer()
            // Clearing first keeps a repeated load into the same container from stacking banners.
            adContainer.removeAllViews()
            // The width comes from the window size of the adapter's activity, not from the
            // RecyclerView's width.
            val screenSize = MiscUtils.getWindowSize(adapter.context as Activity)
            val layoutParams = adContainer.layoutParams
            // With null layoutParams both size steps are skipped, and the banner is added at the
            // container's current size.
            val width = screenSize.width
            // The banner fills the screen width with a 3:1 aspect ratio
            if (layoutParams != null) {
                layoutParams.width = width
            }
            if (layoutParams != null) {
                // This uses integer division: a 1080-pixel-wide screen gives a 360-pixel-tall
                // container, and 1081 also gives 360.
                layoutParams.height = width / 3
            }
            adContainer.addView(nativeBanner)
        }

        /**
         * Standard banners are not placed here; only native banners fill the ad row.
         */
        override fun onBannerLoaded(banner: ViewGroup) {
        }
    }

    /**
     * Views are looked up once when the holder is created, so binding never repeats findViewById.
     */
    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val movieBanner: ImageView
        private val movieName: TextView
        private val top10Tag: ImageView
        private val subTag: ImageView
        private val reviewerName: TextView
        private val reviewerAvatar: CircleImageView
        private val avatarFrame: ImageView
        private val ratingTag: TextView
        private val contentText: ExpandableTextView
        private val createdAt: TextView
        private val recommendTag: TextView
        private val spoilerTag: TextView
        private val likeButton: ReactionButton
        private val loveButton: ReactionButton
        private val dislikeButton: ReactionButton
        private val closeButton: ImageView

        /**
         * findViewById infers each view's type from the field it is assigned to.
         */
        init {
            closeButton = itemView.findViewById(ViewIds.button_close)
            movieBanner = itemView.findViewById(ViewIds.movie_banner)
            movieName = itemView.findViewById(ViewIds.tv_movie_name)
            top10Tag = itemView.findViewById(ViewIds.movie_top10_tag)
            subTag = itemView.findViewById(ViewIds.movie_sub_tag)
            reviewerAvatar = itemView.findViewById(ViewIds.reviewer_ava)
            avatarFrame = itemView.findViewById(ViewIds.reviewer_ava_frame)
            reviewerName = itemView.findViewById(ViewIds.tv_reviewer_name)
            ratingTag = itemView.findViewById(ViewIds.review_rating_tag)
            recommendTag = itemView.findViewById(ViewIds.recommend_tag)
            spoilerTag = itemView.findViewById(ViewIds.spoiler_tag)
            contentText = itemView.findViewById(ViewIds.tv_content_review)
            createdAt = itemView.findViewById(ViewIds.tv_created_at)
            loveButton = itemView.findViewById(ViewIds.btn_love)
            likeButton = itemView.findViewById(ViewIds.btn_like)
            dislikeButton = itemView.findViewById(ViewIds.btn_dislike)
        }

        fun getMovieBanner(): ImageView {
            return movieBanner
        }

        fun getMovieName(): TextView {
            return movieName
        }

        fun getTop10Tag(): ImageView {
            return top10Tag
        }

        fun getSubTag(): ImageView {
            return subTag
        }

        fun getReviewerAvatar(): CircleImageView {
            return reviewerAvatar
        }

        fun getAvatarFrame(): ImageView {
            return avatarFrame
        }

        fun getReviewerName(): TextView {
            return reviewerName
        }

        fun getRatingTag(): TextView {
            return ratingTag
        }

        fun getContentText(): ExpandableTextView {
            return contentText
        }

        fun getCreatedAt(): TextView {
            return createdAt
        }

        fun getLoveButton(): ReactionButton {
            return loveButton
        }

        fun getLikeButton(): ReactionButton {
            return likeButton
        }

        fun getDislikeButton(): ReactionButton {
            return dislikeButton
        }

        fun getRecommendTag(): TextView {
            return recommendTag
        }

        fun getSpoilerTag(): TextView {
            return spoilerTag
        }

        fun getCloseButton(): ImageView {
            return closeButton
        }

        /**
         * The love button under the name the love click listener reads.
         */
        val love: ReactionButton
            get() = loveButton
    }

    /**
     * Holds one ad container and the manager last bound into it.
     */
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The container that BannerListener sizes and adds native banners into.
         */
        private val adContainer: RelativeLayout
        /**
         * Holds the manager from the most recent bind that had ad data, so onViewRecycled can
         * destroy it. It stays null until such a bind.
         */
        private var adView: AdBannerManager? = null

        init {
            adContainer = itemView.findViewById(ViewIds.root_ads_container)
        }

        fun getAdContainer(): RelativeLayout {
            return adContainer
        }

        fun setAdView(manager: AdBannerManager?) {
            // setAdView itself does not destroy the manager it replaces; onBindViewHolder does
            // that first.
            this.adView = manager
        }

        fun getAdView(): AdBannerManager? {
            return adView
        }
    }
}

/**
 * Sets the listener, for the callers that use the setter form.
 */
fun ReviewAdapter.setListener(listener: ReviewAdapter.ReviewListener?) {
    // Replaces the previous listener, and null removes it.
    this.listener = listener
}

/**
 * Sets the ad data the ad rows load, for the callers that use the setter form.
 */
fun ReviewAdapter.setAdData(adData: AdData?) {
    // Ad rows already bound keep their managers; only rows bound afterwards use the new data, and
    // nothing is redrawn here.
    this.adData = adData
}

// The names the reaction listeners read the holder's buttons by.
val ReviewAdapter.ReviewViewHolder.likeButton: ReactionButton
    get() = getLikeButton()
/**
 * Outside ReviewViewHolder its private dislikeButton field is out of reach, so callers resolve to
 * this extension; inside the class the field takes precedence.
 */
val ReviewAdapter.ReviewViewHolder.dislikeButton: ReactionButton
    get() = getDislikeButton()

package unnamed

import com.prirafen.mainapp.main.reviews.ReviewsFragment

/**
 * The reviews screen's adapter, in the getter form the ad-data observer calls.
 */
fun ReviewsFragment.getReviewAdapter(): ReviewAdapter? = reviewAdapter

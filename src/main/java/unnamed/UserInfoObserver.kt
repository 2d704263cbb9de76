package unnamed

/**
 * The observer dispatcher under the name the review form uses for the user info (kind 0: coin balance and cost).
 */
typealias UserInfoObserver = FragmentLiveDataObserver

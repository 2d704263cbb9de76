/*
 * Hosts every screen of the app in one container and moves between them by tag: the current
 * fragment is hidden and the target is shown, added, or built from a fixed table. Opening a detail
 * screen or an external link can be held back behind an interstitial ad. In that case the target
 * is stored in the pending fields, and adClosedListener or onResume carries it out later. onCreate
 * starts the remote fetches, registers the LiveData observers and the connectivity receiver, and
 * shows the splash screen. The ad SDK init methods use view model flags so that they run at most
 * once after a success. onDestroy releases the ad manager and enqueues the periodic reminder that
 * onCreate cancels.
 */
package com.prirafen.mainapp.main

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.applovin.sdk.AppLovinSdk
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.messaging.FirebaseMessaging
import com.ironsource.mediationsdk.IronSource
import com.safedk.android.utils.Logger
import com.tapjoy.TJConnectListener
import com.tapjoy.Tapjoy
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.prirafen.R
import com.prirafen.base.api.model.ItemMovieData
import com.prirafen.base.api.model.PlayList
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.BaseFragment
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.main.bottomsheet.MovieDetailBottomSheet
import com.prirafen.mainapp.main.bottomsheet.playlist.PlayListBottomSheetFragment
import com.prirafen.mainapp.main.changepassword.ChangePasswordFragment
import com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment
import com.prirafen.mainapp.main.detail.DetailFragment
import com.prirafen.mainapp.main.dmca.DMCAFragment
import com.prirafen.mainapp.main.download.DownloadListFragment
import com.prirafen.mainapp.main.editprofile.EditProfileFragment
import com.prirafen.mainapp.main.favorites.FavoritesFragment
import com.prirafen.mainapp.main.filter.FilterFragment
import com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment
import com.prirafen.mainapp.main.home.HomeFragment
import com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment
import com.prirafen.mainapp.main.profile.ProfileFragment
import com.prirafen.mainapp.main.reviews.ReviewsFragment
import com.prirafen.mainapp.main.search.SearchFragment
import com.prirafen.mainapp.main.splash.SplashFragment
import com.prirafen.mainapp.main.store.StoreFragment
import com.prirafen.mainapp.service.RemindUserService
import io.reactivex.disposables.Disposable
import java.util.Hashtable
import java.util.concurrent.TimeUnit
import unnamed.BottomTabSelectedListener
import unnamed.CallbackObserver
import unnamed.ClickDispatcher
import unnamed.ClickDispatcher3
import unnamed.ConfirmDeleteClickListener
import unnamed.CookieWebViewClient
import unnamed.DialogClickListener
import unnamed.DispatchingClickListener
import unnamed.EarnedCurrencyListener
import unnamed.FcmTokenCompleteListener
import unnamed.FragmentChangeObserver
import unnamed.InterstitialAdManager
import unnamed.ListenerBridge
import unnamed.LiveDataObserver
import unnamed.LiveDataObserver2
import unnamed.LoadingDialog
import unnamed.MiscUtils
import unnamed.MovieCategoryAdapter
import unnamed.MovieViewModel2
import unnamed.ObserverDispatch
import unnamed.ObserverDispatcher
import unnamed.PlayClick
import unnamed.RefreshListener
import unnamed.SchedulerUtils
import unnamed.StoreFrameListObserver
import unnamed.SwitchObserver2
import unnamed.SwitchObserver3
import unnamed.SwitchRunnable
import unnamed.TaskRunnable
import unnamed.TaskRunner
import unnamed.ViewIds
import unnamed.getAndroidId
import unnamed.setHiddenIf

class MainActivity : AppCompatActivity() {

    /**
     * Filled by findCachedView on the first lookup of each id. Entries are never removed, so a
     * view stays cached for the life of this activity instance.
     */
    val viewCache = LinkedHashMap<Int, View>()

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access must not race across threads.
     * Every access shown here comes from lifecycle callbacks, listeners or observers.
     */
    val viewModel: MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE, ViewModelLazyInitializer(this))

    /**
     * Assigned in onCreate. onDestroy enqueues work on it, so it must be set before any destroy
     * runs.
     */
    lateinit var workManager: WorkManager

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. onDestroy removes every callback posted to it.
     */
    val handler = Handler()
    /**
     * Set by subscribeCategoryTopics to the first entry of categoryTopics, or to null when that
     * list is empty, before its runnable is posted.
     */
    var pendingCategoryTopic: String? = null
    /**
     * Set by subscribeMovieTopics to the first entry of movieTopics, or to null when that list is
     * empty.
     */
    var pendingMovieTopic: Int? = null
    /**
     * Starts at 0 for every new activity instance. That makes the one-hour check in onCreate pass
     * the first time: now minus 0 is far above 3,600,000 ms.
     */
    var lastLoadTime: Long = 0
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour. This is the minimum gap between cookie page loads.
     */
    val adDelayMillis = 60 * 60 * 1000L
    var movieDetailBottomSheet: MovieDetailBottomSheet? = null
    var playListSheet: PlayListBottomSheetFragment? = null
    var loadingDialog: LoadingDialog? = null
    var noticeDialog: Dialog? = null
    var countryRestrictionDialog: Dialog? = null

    var castContext: CastContext? = null
    /**
     * Added in onResume and removed in onPause, so it only receives cast state changes while the
     * activity is in the foreground.
     */
    val castStateListener = ListenerBridge(this, 7)

    /**
     * Filled in onCreate from the system "status_bar_height" dimension. It stays 0 when the
     * platform does not define that resource.
     */
    var statusBarHeight: Int = 0
    // Named apart from Activity.isResumed() in the class file.
    @get:JvmName("isActivityResumed") @set:JvmName("setActivityResumed")
    var isResumed = false
    /**
     * Set when an ad closes while the activity is not resumed. onResume then performs the stored
     * switch and clears the flag.
     */
    var shouldSwitchOnResume = false
    var currentFragmentTag: String? = null

    /**
     * Set by openDetail just before showInterstitial. adClosedListener consumes it, and it takes
     * priority over pendingExternalUrl when both are set.
     */
    var pendingFragmentSwitch = false
    var pendingFragmentTag: String? = null
    var pendingFragment: Fragment? = null
    var adManager: InterstitialAdManager? = null

    /**
     * Starts at construction time, so the first detail-screen ad waits a full adDetailIntervalMs
     * after the activity is created. Only a closed ad that guarded a fragment switch resets it.
     * Ads shown by openUrl leave it unchanged.
     */
    var lastAdShownTime = System.currentTimeMillis()

    /**
     * The interstitial manager calls this listener. Only onAdClosed acts: it finishes whatever
     * action was deferred when the ad was shown.
     */
    val adClosedListener = object : InterstitialAdManager.AdListener {
        override fun onAdLoaded() {}
        override fun onAdLoadFailed() {}
        override fun onAdShown() {}
        override fun onAdClosed() {
            // After finish or destroy, no transaction is committed and no activity is started.
            if (isFinishing || isDestroyed) {
                return
            }

            if (pendingFragmentSwitch) {
                pendingFragmentSwitch = false
                // Restarts the interval that openDetail compares against adDetailIntervalMs.
                lastAdShownTime = System.currentTimeMillis()
                // switchFragment commits with commit(), not commitAllowingStateLoss, so the switch
                // only runs while resumed. Otherwise it is left for onResume.
                if (isResumed) {
                    val fragment = pendingFragment
                    val tag = pendingFragmentTag
                    if (fragment != null && tag != null) {
                        shouldSwitchOnResume = false
                        switchFragment(tag, fragment, animated = true)
                    }
                } else {
                    // pendingFragment and pendingFragmentTag stay set, so onResume can read them.
                    shouldSwitchOnResume = true
                }
            } else if (pendingExternalUrl) {
                pendingExternalUrl = false
                val url = pendingUrl
                if (url != null) {
                    val uri = Uri.parse(url)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // FLAG_ACTIVITY_NEW_TASK starts the viewer in its own task.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivitySafely(this@MainActivity, intent)
                }
            }
        }
    }

    var pendingExternalUrl = false
    var pendingUrl: String? = null

    /**
     * Nothing happens until adData holds a Unity game id. loginRequired acts as the done flag: the
     * success callback sets it to true and later calls return at once. The false argument is the
     * SDK's test-mode switch.
     */
    fun initUnityAds() {
        if (viewModel.loginRequired.value == true) return
        val unityData = viewModel.adData.value?.unityData ?: return
        val gameId = unityData.gameId ?: return
        UnityAds.initialize(applicationContext, gameId, false, unityAdsListener)
    }

    val unityAdsListener = object : IUnityAdsInitializationListener {
        override fun onInitializationComplete() {
            // Marks the SDK as ready so initUnityAds is not run again, then lets the ad manager
            // load a Unity ad.
            viewModel.loginRequired.value = true
            adManager?.loadUnityAd()
        }

        override fun onInitializationFailed(error: UnityAds.UnityAdsInitializationError?, message: String?) {
            error?.name
            // Setting false on failure lets a later initUnityAds call try again.
            viewModel.loginRequired.value = false
        }
    }

    /**
     * Same pattern as initUnityAds, with playerReady as the done flag. It needs adData with a
     * Tapjoy app id, and connects with SDK logging turned off.
     */
    fun initTapjoy() {
        if (viewModel.playerReady.value == true) return
        val data = viewModel.adData.value ?: return
        val tapjoyData = data.tapjoyData ?: return
        val appId = tapjoyData.appId ?: return

        val hashtable = Hashtable<String, String>()
        hashtable["TJC_OPTION_ENABLE_LOGGING"] = "false"
        Tapjoy.connect(applicationContext, appId, hashtable, tapjoyListener)
        // getPrivacyPolicy may return null, in which case no consent value is set.
        Tapjoy.getPrivacyPolicy()?.setUserConsent("1")
    }

    val tapjoyListener = object : TJConnectListener {
        override fun onConnectSuccess() {
            // Blocks further connects, registers the currency listener, then asks the ad manager
            // for a Tapjoy ad.
            viewModel.playerReady.value = true
            Tapjoy.setEarnedCurrencyListener(EarnedCurrencyListener(10))
            adManager?.loadTapjoyAd()
        }

        override fun onConnectFailure() {
            // False lets initTapjoy reconnect on a later call.
            viewModel.playerReady.value = false
        }
    }

    /**
     * Handles the actions of the movie detail bottom sheet. Each action needs a non-null movie id
     * or download URL and otherwise does nothing. The two flags passed to openDetail are play and
     * onMoreMovieList.
     */
    val movieDetailListener = object : MovieDetailBottomSheet.MovieDetailListener {
        override fun onShowDetail(dataMovie: ItemMovieData) {
            val id = dataMovie.id
            if (id != null) {
                openDetail(id, false, false)
            }
        }

        // A movie already in favorites is removed, using a null playlist. Otherwise the playlist
        // picker opens, and onPlayListSelected adds the movie to the chosen list.
        override fun onAddToWatchlist(dataMovie: ItemMovieData) {
            if (dataMovie.isFavorite == true) {
                viewModel.toggleFavorite(dataMovie, null)
                movieDetailBottomSheet?.setWatchlistIcon(R.drawable.ic_add)
            } else {
                // The picker sheet is built once, with playListListener attached, and reused on
                // every later add.
                if (playListSheet == null) {
                    val headerTitle = getString(R.string.play_list_bottom_sheet_header_title_select)
                    val newSheet = PlayListBottomSheetFragment(headerTitle)
                    playListSheet = newSheet
                    newSheet.listener = playListListener
                }
                val sheet = playListSheet
                // isDialogShowing guards against a second show while the sheet is open. It is set
                // to true before show is called.
                if (!(sheet != null && sheet.isDialogShowing)) {
                    if (sheet != null) {
                        sheet.isDialogShowing = true
                    }
                    if (sheet != null) {
                        try {
                            // Before the first show the sheet has no tag yet, so the fixed
                            // fallback tag is used.
                            val tag = playListSheet?.tag ?: "playListBottomSheetForAddFavorite"
                            sheet.show(supportFragmentManager, tag)
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }

        override fun onDownload(dataMovie: ItemMovieData) {
            // A movie with a download URL goes through openUrl, which may show an ad first. Any
            // other item opens its detail screen with onMoreMovieList set to true.
            if (dataMovie.isMovie == true) {
                val downloadUrl = dataMovie.downloadUrl
                if (downloadUrl != null) {
                    openUrl(downloadUrl)
                }
            } else {
                val id = dataMovie.id
                if (id != null) {
                    openDetail(id, false, true)
                }
            }
        }

        override fun onPlay(dataMovie: ItemMovieData) {
            val id = dataMovie.id
            if (id != null) {
                openDetail(id, true, false)
            }
        }
    }

    /**
     * Callbacks from the playlist picker. Delete and create are passed straight to the view model.
     */
    val playListListener = object : PlayListBottomSheetFragment.PlayListSheetListener {
        override fun onDeleteRequested(playList: PlayList) {
            viewModel.deleteUserPlayList(playList)
        }

        override fun onPlayListSelected(playList: PlayList) {
            // Adds the movie currently held by the detail sheet to the chosen list. If that sheet
            // was never created, nothing happens.
            val movie = movieDetailBottomSheet?.movieData
            if (movie != null) {
                viewModel.toggleFavorite(movie, playList.id)
                movieDetailBottomSheet?.setWatchlistIcon(R.drawable.ic_favorite_pink_36)
            }
        }

        override fun onNewPlayListCreated(playListName: String) {
            viewModel.createPlayList(playListName)
        }
    }

    /**
     * premiumStatus is set to true right after init, with no callback. From then on every later
     * call returns early, even if the SDK fails later.
     */
    fun initIronSource() {
        if (viewModel.premiumStatus.value == true) return
        val data = viewModel.adData.value ?: return
        val ironSourceData = data.ironSourceData ?: return
        val appId = ironSourceData.ironSourceAppId ?: return

        // Initialises only the interstitial and banner ad units.
        IronSource.init(this, appId, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER)
        viewModel.premiumStatus.value = true
        adManager?.loadIronSourceAd()
    }

    fun initAppLovin() {
        // castEnabled is the guard here, and this method never sets it. RefreshListener receives
        // the result of SDK initialisation.
        if (viewModel.castEnabled.value == true) return

        AppLovinSdk.getInstance(this).setMediationProvider("max")
        AppLovinSdk.initializeSdk(this, RefreshListener(this))
    }

    val connectivityAction = ConnectivityManager.CONNECTIVITY_ACTION
    /**
     * Registered at the end of onCreate and unregistered in onDestroy. It reacts only to the
     * legacy connectivity broadcast.
     */
    val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent != null && intent.action == connectivityAction) {

                val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    // The result is not used further.
                    val isConnected = capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
                }
                viewModel.connectionState.value
            }
        }
    }

    fun showLoadingDialog() {
        // One LoadingDialog is created on first use and reused for every later show.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }

        loadingDialog?.show()
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        // Clears the message so the next show does not display stale text.
        loadingDialog?.loadingMessage = ""
    }

    /**
     * The dialog is built once and reused. Title, text, gravity, button label and its OK action are
     * set again on every call.
     */
    fun showNoticeDialog(title: String, message: CharSequence, isCentered: Boolean) {
        if (noticeDialog == null) {

            noticeDialog = Dialog(this)
            noticeDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            noticeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            noticeDialog?.setContentView(R.layout.dialog_notice)
        }
        // The OK listener is set again on every call because showErrorDialog reuses this same
        // dialog and installs other listeners on its button.
        noticeDialog?.findViewById<TextView>(ViewIds.ok_button)?.setOnClickListener(ClickDispatcher(this, 1))

        val descriptionView = noticeDialog?.findViewById<TextView>(ViewIds.description)
        // isCentered false aligns the text to the start edge. True centres it horizontally.
        descriptionView?.gravity = if (!isCentered) Gravity.START else Gravity.CENTER_HORIZONTAL

        noticeDialog?.findViewById<TextView>(ViewIds.title)?.text = title
        noticeDialog?.findViewById<TextView>(ViewIds.description)?.text = message
        noticeDialog?.findViewById<TextView>(ViewIds.ok_button)?.text = getString(R.string.ok)
        noticeDialog?.show()
    }

    var categoryDialog: Dialog? = null
    var categoryAdapter: MovieCategoryAdapter? = null
    var categoryListener: MovieCategoryAdapter.Listener? = null

    /**
     * The dialog, its adapter and its listeners are set up only on the first call. The adapter is
     * filled from categoryData as it stands then, or with an empty list. Later calls show the same
     * items, and a categoryListener set after the first call does not reach the adapter.
     */
    fun showCategoryDialog() {
        if (categoryDialog == null) {
            categoryDialog = Dialog(this, R.style.DialogFullScreen)
            categoryDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            categoryDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            categoryDialog?.setContentView(R.layout.dialog_movie_category)
            // Not cancelable, so back and outside taps do not close it. Only the two click
            // listeners below can.
            categoryDialog?.setCancelable(false)

            val adapter = MovieCategoryAdapter(this)
            categoryAdapter = adapter
            adapter.listener = categoryListener

            val movieCategory = viewModel.categoryData.value?.data ?: arrayListOf()
            adapter.setItems(movieCategory)

            val withMovieRecyclerView = categoryDialog?.findViewById<RecyclerView>(ViewIds.rcv_movie_category)
            withMovieRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            categoryDialog?.findViewById<RecyclerView>(ViewIds.rcv_movie_category)?.adapter = categoryAdapter

            categoryDialog?.findViewById<ConstraintLayout>(ViewIds.bottom_layout)?.setOnClickListener(DispatchingClickListener(this, 0))

            categoryDialog?.findViewById<ImageView>(ViewIds.button_close)?.setOnClickListener(DispatchingClickListener(this, 1))
        }

        categoryDialog?.show()
    }

    fun selectTab(tabPosition: BottomNavigation.TabPosition) {
        // The cast throws if bottom_navigation is missing from the layout, because findCachedView
        // then returns null.
        val bottomNavigation = findCachedView(ViewIds.bottom_navigation) as BottomNavigation
        bottomNavigation.setSelectedTabViewByPosition(tabPosition)
    }

    /**
     * replace removes every fragment in the container and adds no back-stack entry.
     * commitAllowingStateLoss commits even after state is saved. The tag is recorded so the next
     * switchFragment hides this fragment.
     */
    fun showHomeFragment() {
        val transaction = supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.right_enter, R.anim.fade_out)
        val homeFragment = HomeFragment()
        transaction.replace(R.id.container, homeFragment, "com.prirafen.mainapp.main.home.HomeFragment")
            .commitAllowingStateLoss()
        currentFragmentTag = "com.prirafen.mainapp.main.home.HomeFragment"
        // Runs SwitchRunnable 700 ms later. onDestroy drops it if it has not run yet.
        handler.postDelayed(SwitchRunnable(this, 10), 700)
    }

    fun setBottomNavVisible(visible: Boolean) {
        val bottomNavigation = findCachedView(ViewIds.bottom_navigation) as BottomNavigation
        MiscUtils.setHiddenIf(bottomNavigation, visible)
    }

    fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the window token passed below is null.
        val view = currentFocus
        inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * super runs first so the touch still reaches the views. Then, on a finger-down with an
     * EditText focused, a touch outside the field's on-screen rectangle clears its focus, hides
     * the keyboard and posts true to loadingState. A touch inside posts false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val ret = super.dispatchTouchEvent(ev)
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                val outRect = Rect()
                v.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
                    viewModel.loadingState.postValue(true)
                } else {
                    viewModel.loadingState.postValue(false)
                }
            }
        }
        return ret
    }

    /**
     * Only non-null results are cached. An id that is not in the layout is looked up again on
     * every call.
     */
    fun findCachedView(id: Int): View? {
        val map = viewCache
        var view = map[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    /**
     * Does nothing when fragmentTag is already current. Otherwise the current fragment is hidden
     * and the target is chosen: an existing fragment under the tag first, then the given fragment,
     * then a new one from the tag table. Every switch adds a back-stack entry, so back reverses
     * the hide and add. commit() throws once state is saved, which is why adClosedListener defers
     * to onResume.
     */
    fun switchFragment(fragmentTag: String, fragment: Fragment? = null, animated: Boolean = false) {
        if (currentFragmentTag == fragmentTag) return

        // Matches any tag containing the DetailFragment class name. A detail switch made now
        // cancels a deferred switch, so onResume does not switch again.
        if (fragmentTag.contains("com.prirafen.mainapp.main.detail.DetailFragment") && shouldSwitchOnResume) {
            shouldSwitchOnResume = false
        }

        val transaction = supportFragmentManager.beginTransaction()
            .addToBackStack(null)

        if (animated) {
            transaction.setCustomAnimations(R.anim.right_enter, R.anim.fade_out, R.anim.fade_in, R.anim.right_exit)
        }

        val currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        currentFragment?.let { transaction.hide(it) }
        currentFragmentTag = fragmentTag

        val existingFragment = supportFragmentManager.findFragmentByTag(fragmentTag)
        // A fragment found by tag but no longer added is attached to the container again, keeping
        // the same instance.
        if (existingFragment != null) {
            if (existingFragment.isAdded) {
                transaction.show(existingFragment).commit()
            } else {
                transaction.add(R.id.container, existingFragment, fragmentTag).commit()
            }
        } else if (fragment != null) {
            transaction.add(R.id.container, fragment, fragmentTag).commit()
        } else {

        // An unknown tag falls back to a HomeFragment stored under that tag. For example,
        // switching to "x" with no fragment given adds a HomeFragment tagged "x", and a later
        // switch to "x" shows that same instance.
        val newFragment: BaseFragment = when (fragmentTag) {
            "com.prirafen.mainapp.main.home.HomeFragment" -> HomeFragment()
            "com.prirafen.mainapp.main.search.SearchFragment" -> SearchFragment()
            "com.prirafen.mainapp.main.favorites.FavoritesFragment" -> FavoritesFragment()
            "com.prirafen.mainapp.main.privacypolicy.PrivacyPolicyFragment" -> PrivacyPolicyFragment()
            "com.prirafen.mainapp.main.profile.ProfileFragment" -> ProfileFragment()
            "com.prirafen.mainapp.main.store.StoreFragment" -> StoreFragment()
            "com.prirafen.mainapp.main.download.DownloadListFragment" -> DownloadListFragment()
            "com.prirafen.mainapp.main.reviews.ReviewsFragment" -> ReviewsFragment()
            "com.prirafen.mainapp.main.changepassword.ChangePasswordFragment" -> ChangePasswordFragment()
            "com.prirafen.mainapp.main.editprofile.EditProfileFragment" -> EditProfileFragment()
            "com.prirafen.mainapp.main.forgotpassword.ForgotPasswordFragment" -> ForgotPasswordFragment()
            "com.prirafen.mainapp.main.createreviewpost.CreateReviewPostFragment" -> CreateReviewPostFragment()
            "com.prirafen.mainapp.main.dmca.DMCAFragment" -> DMCAFragment()
            else -> HomeFragment()
        }

        transaction.add(R.id.container, newFragment, fragmentTag).commit()
        }
    }

    /**
     * rootWindowInsets is only available once the window is attached, so the cutout check runs
     * here. It needs API 28. onCreate covers older versions by setting false.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val hasCutout = window.decorView.rootWindowInsets.displayCutout != null
            viewModel.loadingAux.value = hasCutout
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // getIdentifier returns 0 when the resource does not exist, which leads to the 0 height
        // below.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        statusBarHeight = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            viewModel.loadingAux.value = false
        }

        val preferences = viewModel.appPreferences.preferences
        // The first launch time is written only while the stored value is still the default 0, so
        // later launches keep the original value.
        if (preferences.getLong("first_time_launch_app", 0L) == 0L) {
            val currentTimeMillis = System.currentTimeMillis()
            preferences.edit().putLong("first_time_launch_app", currentTimeMillis).apply()
        }

        workManager = WorkManager.getInstance(this)

        val webSettings = (findCachedView(ViewIds.webview_cookie) as WebView).settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.allowFileAccess = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccessFromFileURLs = true
        webSettings.databaseEnabled = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true

        (findCachedView(ViewIds.webview_cookie) as WebView).webViewClient =
            CookieWebViewClient(this)

        viewModel.getCookieUrl()
        // Loads the cookie page at most once per hour per activity instance. A blank URL loads
        // nothing and leaves lastLoadTime unchanged.
        if (System.currentTimeMillis() - lastLoadTime >= adDelayMillis) {

            if (viewModel.getCookieUrl().isNotBlank()) {
                lastLoadTime = System.currentTimeMillis()
                (findCachedView(ViewIds.webview_cookie) as WebView)
                    .loadUrl(viewModel.getCookieUrl())
            }
        }

        // Runs asynchronously. Only a failure does anything, through providerInstallListener.
        ProviderInstaller.installIfNeededAsync(this, providerInstallListener)

        val userCountry = viewModel.appPreferences.preferences.getString("user_country", "")
        // The location lookup runs only while no non-blank "user_country" is stored. The request
        // is subscribed on the data source schedulers, observed on the main thread, and handled by
        // IpGeolocationObserver. Its disposable is kept in the view model, not in this activity.
        if ((userCountry ?: "").isBlank()) {
            val geoViewModel = viewModel
            val geoDataSource = geoViewModel.movieRepository.movieRemoteDataSource
            val geoResult = retrofitResponseToResult(geoDataSource.movieApi.fetchIPGeolocation(getString(R.string.ip_geolocation_url)))
            val geoDisposable = SchedulerUtils.observeOnMainThread(
                SchedulerUtils.subscribeOn(geoDataSource.schedulers, geoResult),
                "movieApi.fetchIPGeolocat\u2026lers.androidMainThread())"
            ).subscribeWith(geoViewModel.IpGeolocationObserver())
            geoViewModel.disposables.add(geoDisposable)
        }

        fetchInitialData()
        viewModel.fetchAdConfig()

        // Observers are registered after the fetches start. LiveData delivers the latest value to
        // a new observer, so results that arrived earlier are still seen. Binding to this activity
        // removes the observers when it is destroyed.
        viewModel.inReview.observe(this, FragmentChangeObserver(this, 0))
        viewModel.adData.observe(this, StoreFrameListObserver(this, 0))
        viewModel.categoryData.observe(this, ObserverDispatcher(this, 0))
        viewModel.playLists.observe(this, SwitchObserver3(this, 0))
        viewModel.favoriteCategories.observe(this, CallbackObserver(this, 0))
        viewModel.favoriteMovieIds.observe(this, LiveDataObserver2(this, 0))
        viewModel.adConfigLoaded.observe(this, LiveDataObserver(this, 0))
        viewModel.adsRemoved.observe(this, ObserverDispatch(this, 0))
        viewModel.appConfigLoaded.observe(this, SwitchObserver2(this, 0))
        startNotices()

        MiscUtils.setHiddenIf(findCachedView(ViewIds.bottom_navigation) as BottomNavigation, true)
        (findCachedView(ViewIds.bottom_navigation) as BottomNavigation)
            .setOnTabSelected(BottomTabSelectedListener(this))
        setBottomNavVisible(true)

        // backStackEntryCount can only be above zero here when the fragment state was restored
        // from savedInstanceState. One entry is popped before the splash screen replaces the
        // container.
        try {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStackImmediate()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        supportFragmentManager.beginTransaction()
            .replace(R.id.container, SplashFragment(), "com.prirafen.mainapp.main.splash.SplashFragment")
            .commitAllowingStateLoss()
        currentFragmentTag = "com.prirafen.mainapp.main.splash.SplashFragment"

        // If this throws, castContext stays null and every castContext?. call in the activity is
        // skipped.
        try {
            castContext = CastContext.getSharedInstance(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Pending reminders are cancelled while the app is open. onDestroy enqueues
        // "remind_use_app" again, and "remind_next_episode" is only cancelled here.
        workManager.cancelAllWorkByTag("remind_use_app")
        workManager.cancelAllWorkByTag("remind_next_episode")
        // The messaging token is delivered to FcmTokenCompleteListener when the task completes.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenCompleteListener(this))

        val intentFilter = IntentFilter()
        intentFilter.addAction(connectivityAction)
        registerReceiver(connectivityReceiver, intentFilter)
    }

    /**
     * Starts each request without waiting for the others, so their completion order is not fixed.
     * Results reach the view model through its own observers or LiveData.
     */
    fun fetchInitialData() {
        viewModel.fetchAppConfig()
        viewModel.fetchUserInfo(MiscUtils.getAndroidId(this))

        val coinViewModel = viewModel
        val coinDataSource = coinViewModel.movieRepository.movieRemoteDataSource
        val coinResult = retrofitResponseToResult(coinDataSource.movieApi.fetchCoinConfig())
        val coinDisposable = SchedulerUtils.observeOnMainThread(
            SchedulerUtils.subscribeOn(coinDataSource.schedulers, coinResult),
            "movieApi.fetchCoinConfig\u2026lers.androidMainThread())"
        ).subscribeWith(coinViewModel.CoinConfigObserver())
        coinViewModel.disposables.add(coinDisposable)

        viewModel.fetchUserPlayLists()
        viewModel.fetchCountryRestriction()

        val categoryViewModel = viewModel
        val categoryDataSource = categoryViewModel.movieRepository.movieRemoteDataSource
        val categoryResult = retrofitResponseToResult(categoryDataSource.movieApi.fetchMovieCategories())
        val categoryDisposable = SchedulerUtils.observeOnMainThread(
            SchedulerUtils.subscribeOn(categoryDataSource.schedulers, categoryResult),
            "movieApi.fetchMovieCateg\u2026lers.androidMainThread())"
        ).subscribeWith(categoryViewModel.CategoryObserver())
        categoryViewModel.disposables.add(categoryDisposable)

        viewModel.fetchUserFavoriteCategories()
        viewModel.fetchUserFavoriteMovies()
    }

    override fun onResume() {
        super.onResume()
        IronSource.onResume(this)
        // Set before the deferred switch below. Because super.onResume has already run, the
        // commit() inside switchFragment is allowed.
        isResumed = true

        castContext?.addCastStateListener(castStateListener)

        if (shouldSwitchOnResume) {
            val fragment = pendingFragment
            val tag = pendingFragmentTag
            if (fragment != null && tag != null) {
                shouldSwitchOnResume = false
                switchFragment(tag, fragment, animated = true)
            }
        }

        // Checks the remove-ads state again on every resume. RemoveAdsObserver handles the result.
        val removeAdsViewModel = viewModel
        val removeAdsDataSource = removeAdsViewModel.movieRepository.movieRemoteDataSource
        val removeAdsResult = retrofitResponseToResult(removeAdsDataSource.movieApi.checkRemoveAds())
        val removeAdsDisposable = SchedulerUtils.observeOnMainThread(
            SchedulerUtils.subscribeOn(removeAdsDataSource.schedulers, removeAdsResult),
            "movieApi.checkRemoveAds(\u2026lers.androidMainThread())"
        ).subscribeWith(removeAdsViewModel.RemoveAdsObserver())
        removeAdsViewModel.disposables.add(removeAdsDisposable)
    }

    override fun onPause() {
        super.onPause()
        isResumed = false

        // Mirrors onResume, so the cast listener is never registered twice.
        castContext?.removeCastStateListener(castStateListener)

        IronSource.onPause(this)
    }

    override fun onStart() {
        super.onStart()
        // Tapjoy is told of each start and stop of this activity.
        Tapjoy.onActivityStart(this)
    }

    override fun onStop() {
        super.onStop()
        Tapjoy.onActivityStop(this)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            // Immersive sticky full screen with hidden navigation bar.
            window.decorView.systemUiVisibility = 5894
        }
    }

    override fun onDestroy() {

            // Releases the ad manager before the activity goes away.
            adManager?.release()

        // Drops pending runnables, such as the topic subscriptions and the 700 ms switch, so none
        // of them runs on a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        // Pairs with registerReceiver at the end of onCreate.
        unregisterReceiver(connectivityReceiver)

        val workConstraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        // 4 * 24 = 96 hours, used both as the repeat interval and as the first delay. The work
        // needs a connected network.
        val duration = 4
        val repeatIntervalTimeUnit = TimeUnit.HOURS
        val repeatingRequest = PeriodicWorkRequest.Builder(RemindUserService::class.java,
                (duration * 24).toLong(), repeatIntervalTimeUnit)
                .addTag("remind_use_app")
                .setInitialDelay((duration * 24).toLong(), repeatIntervalTimeUnit)
                .setConstraints(workConstraints)
                .build()

        // enqueue is not unique, so each destroy adds one more request. The next onCreate cancels
        // all of them by tag.
        workManager.enqueue(repeatingRequest)

        super.onDestroy()
    }

    override fun onBackPressed() {
        // The current fragment handles back first and returning true consumes it. The fragment
        // under currentFragmentTag is cast to BaseFragment.
        val currentFragment = supportFragmentManager.findFragmentByTag(currentFragmentTag)
        if (currentFragment != null && (currentFragment as BaseFragment).onBackPressed()) return
        super.onBackPressed()
    }

    val providerInstallListener = object : ProviderInstaller.ProviderInstallListener {
        override fun onProviderInstalled() {
        }

        // Only errors the user can resolve get a dialog. It is a new dialog each time, separate
        // from noticeDialog, with PlayClick on its button.
        override fun onProviderInstallFailed(errorCode: Int, intent: Intent?) {
            val availability = GoogleApiAvailability.getInstance()
            if (availability.isUserResolvableError(errorCode)) {
                this@MainActivity.let { activity ->
                    val dialog = Dialog(activity)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                    dialog.setContentView(R.layout.dialog_notice)

                    (dialog.findViewById<TextView>(ViewIds.title)).text = activity.getString(R.string.install_or_update_google_play_services_title)
                    (dialog.findViewById<TextView>(ViewIds.description)).text = activity.getString(R.string.install_or_update_google_play_services_decs)
                    (dialog.findViewById<TextView>(ViewIds.ok_button)).text = activity.getString(R.string.install_or_update_google_play_services_button_label)
                    (dialog.findViewById<TextView>(ViewIds.ok_button)).setOnClickListener(PlayClick(0, activity, dialog))
                    dialog.show()
                }
            }
        }
    }

    /**
     * Topic lists read through the pending fields. Their runnables are posted on handler with a
     * one-second delay.
     */
    val categoryTopics = arrayListOf<String>()
    val subscribeCategoryRunnable = TaskRunner(this, 16)
    val movieTopics = arrayListOf<Int>()
    val subscribeMovieRunnable = TaskRunnable(this, 15)

    fun subscribeMovieTopics() {
        // Returns at once once the stored done flag is true. Otherwise the first movie topic is
        // staged and the runnable is posted, even when the list is empty.
        if (viewModel.appPreferences.preferences.getBoolean("user_subscribe_movie_topics_done", false)) return

        pendingMovieTopic = movieTopics.firstOrNull()
        handler.postDelayed(subscribeMovieRunnable, 1000)
    }

    fun subscribeCategoryTopics() {
        // Same flow as subscribeMovieTopics, for category topics and their own done flag.
        if (viewModel.appPreferences.preferences.getBoolean("user_subscribe_category_topics_done", false)) return

        pendingCategoryTopic = categoryTopics.firstOrNull()
        handler.postDelayed(subscribeCategoryRunnable, 1000)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents delivered to the running activity go through handleIntent. A null intent is
        // ignored.
        intent?.let { handleIntent(it) }
    }

    /**
     * Three cases. The cast join URI starts a cast session. An ACTION_VIEW link opens the detail
     * screen for the numeric last path segment. Any other intent reads notification extras. For
     * example, a link ending in "/123" opens detail 123. A segment such as "abc" becomes -1 and is
     * ignored, as is "-1" itself.
     */
    fun handleIntent(intent: Intent) {
        val url = Uri.parse("https://castvideos.com/cast/join")

        if (intent.data != null && intent.data == url) {

            castContext?.let { context ->
                val sessionManager = context.sessionManager
                sessionManager?.startSession(intent)
            }
        } else if (intent.action == Intent.ACTION_VIEW) {

            intent.data?.let { data ->
                data.lastPathSegment?.let { value ->
                    val movieId = try {
                        value.toInt()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        -1
                    }
                    if (movieId != -1) {
                        val detailTag = DetailFragment.Factory.createTag(movieId)
                        val detailFragment = DetailFragment.Factory.newInstance(detailTag, movieId, false, false)
                        switchFragment(detailTag, detailFragment, animated = true)
                    }
                }
            }
        } else {

            // -10 is the default when no detail is stored, so it never matches a real id below.
            val currentNotifyId = viewModel.appPreferences.preferences.getInt("current_detail_open_key", -10)
            val movieId = intent.getIntExtra("notification_movie_id", -1)
            // The int extra wins when it is set and differs from the detail already stored.
            // Otherwise the string extra is tried. For example, notification_movie_id 42 with a
            // stored 42 falls through to push_movie_id.
            val openMovieId = if ((movieId != -1) && (movieId != currentNotifyId)) {
                // Set before the detail opens, for both notification sources.
                viewModel.playListDeleted.value = true
                movieId
            } else {
                val pushMovieId = if (intent.extras?.containsKey("push_movie_id") == true) {
                    intent.extras?.getString("push_movie_id")?.let { value ->
                        try {
                            value.toInt()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            -1
                        }
                    } ?: -1
                } else {
                    -1
                }

                if ((pushMovieId != -1) && (pushMovieId != currentNotifyId)) {
                    viewModel.playListDeleted.value = true
                    pushMovieId
                } else {
                    -1
                }
            }

            when (openMovieId) {
                -1 -> { }
                else -> {
                    val detailTag = DetailFragment.Factory.createTag(openMovieId)
                    val detailFragment = DetailFragment.Factory.newInstance(detailTag, openMovieId, false, false)
                    switchFragment(detailTag, detailFragment, animated = true)
                }
            }
        }
    }

    /**
     * The sheet is built once. The inReview value read at that moment, or true if it is unset,
     * stays fixed for its lifetime.
     */
    fun showMovieDetail(dataMovie: ItemMovieData) {
        if (movieDetailBottomSheet == null) {
            movieDetailBottomSheet = MovieDetailBottomSheet(viewModel.inReview.value ?: true, movieDetailListener)
        }
        val sheet = movieDetailBottomSheet
        // isShown blocks a second show while the sheet is visible.
        if (sheet != null && sheet.isShown) {
            return
        }
        if (sheet != null) {
            sheet.isShown = true
        }
        if (sheet != null) {
            sheet.movieData = dataMovie
        }
        try {
            val bottomSheet = movieDetailBottomSheet
            if (bottomSheet != null) {
                // Before the first show the sheet tag is null, so the tag is just the id. For
                // example, id 7 gives "7", and a later show of id 9 gives "79", because the
                // sheet's tag is then "7".
                val tag = (movieDetailBottomSheet?.tag ?: "") + (dataMovie.id ?: 0)
                bottomSheet.show(supportFragmentManager, tag)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * The detail fragment is built before the ad check so it can be stored for later. An
     * interstitial is shown only when the manager has an ad ready, adDetailIntervalMs has passed
     * since lastAdShownTime, and ads are not removed. For example, with a 120,000 ms interval and
     * 90,000 ms elapsed, the screen opens at once.
     */
    fun openDetail(movieId: Int, play: Boolean, onMoreMovieList: Boolean) {
        val detailTag = DetailFragment.Factory.createTag(movieId)
        val detailFragment = DetailFragment.Factory.newInstance(detailTag, movieId, play, onMoreMovieList)

        val timeSinceLastAd = System.currentTimeMillis() - lastAdShownTime
        val intervalReached = timeSinceLastAd >= viewModel.adDetailIntervalMs

        if (adManager != null && adManager?.isAdReady() == true &&
            intervalReached && viewModel.adsRemoved.value != true
        ) {

            pendingFragmentSwitch = true
            pendingFragmentTag = detailTag
            pendingFragment = detailFragment
            adManager?.showInterstitial()
        } else {

            switchFragment(detailTag, detailFragment, animated = true)
        }
    }

    /**
     * Unlike openDetail there is no interval check. The ad shown here does not reset
     * lastAdShownTime.
     */
    fun openUrl(url: String) {
        if (adManager != null && adManager?.isAdReady() == true &&
            viewModel.adsRemoved.value != true) {
            pendingExternalUrl = true
            pendingUrl = url
            adManager?.showInterstitial()
        } else {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivitySafely(this, intent)
        }
    }

    fun showCountryRestrictionDialog() {
        // Read on every call, but only used when the dialog is first built. Later calls show the
        // text, label and listener captured then.
        val countryRestriction = viewModel.countryRestriction.value

        if (countryRestrictionDialog == null) {
            countryRestrictionDialog = Dialog(this)
            countryRestrictionDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            countryRestrictionDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            countryRestrictionDialog?.setContentView(R.layout.dialog_notice)
            countryRestrictionDialog?.findViewById<TextView>(ViewIds.title)?.text =
                getString(R.string.country_restriction_title)

            // buyMessage is parsed as HTML. Without it the default text is used.
            countryRestrictionDialog?.findViewById<TextView>(ViewIds.description)?.text =
                countryRestriction?.buyMessage?.let {
                    MiscUtils.fromHtml(it)
                } ?: getString(R.string.country_restriction_desc)
            countryRestrictionDialog?.findViewById<TextView>(ViewIds.description)?.gravity = Gravity.START

            val buttonLabel = countryRestriction?.buttonLabel ?: getString(R.string.ok)
            countryRestrictionDialog?.findViewById<TextView>(ViewIds.ok_button)?.text = buttonLabel

            countryRestrictionDialog?.findViewById<TextView>(ViewIds.ok_button)
                ?.setOnClickListener(ConfirmDeleteClickListener(0, this, countryRestriction))
        }

        // A dialog that is already showing is dismissed first, then shown again.
        if (countryRestrictionDialog?.isShowing == true) {
            countryRestrictionDialog?.dismiss()
        }

        countryRestrictionDialog?.show()
    }

    /**
     * Reuses noticeDialog and rewrites its title, text, button, cancelable state and listener for
     * each error code. Code 526 gives a forced update with an HTML message and a non-cancelable
     * dialog. Code 503 gives a non-cancelable maintenance notice. Any other code gives a
     * cancelable error.
     */
    fun showErrorDialog(error: com.prirafen.base.api.model.Error) {

        if (noticeDialog == null) {
            noticeDialog = Dialog(this)
            noticeDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            noticeDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
            noticeDialog?.setContentView(R.layout.dialog_notice)
        }

        // Centred by default. Only the 526 branch switches the text to START.
        noticeDialog?.findViewById<TextView>(ViewIds.description)?.gravity = Gravity.CENTER_HORIZONTAL

        val errorCode = error.errorCode
        when {
            errorCode == 526 -> {
                noticeDialog?.findViewById<TextView>(ViewIds.title)
                    ?.text = getString(R.string.force_update_title)
                noticeDialog?.findViewById<TextView>(ViewIds.description)
                    ?.gravity = Gravity.START
                val message: String = error.message ?: getString(R.string.force_update_message)
                noticeDialog?.findViewById<TextView>(ViewIds.description)
                    ?.text = MiscUtils.fromHtml(message)
                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.text = getString(R.string.update)

                    noticeDialog?.setCancelable(false)

                // With no update URL from the server, a store link for this app's package name is
                // used.
                val updateUrl = error.updateUrl ?: "market://details?id=${packageName}"
                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.setOnClickListener(DialogClickListener(1, this, updateUrl))
            }
            errorCode == 503 -> {

                noticeDialog?.findViewById<TextView>(ViewIds.title)
                    ?.text = getString(R.string.maintenance_title)
                noticeDialog?.findViewById<TextView>(ViewIds.description)
                    ?.text = error.message ?: getString(R.string.maintenance_message)
                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.text = getString(R.string.ok)

                    noticeDialog?.setCancelable(false)

                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.setOnClickListener(ClickDispatcher(this, 1))
            }
            else -> {
                noticeDialog?.findViewById<TextView>(ViewIds.title)
                    ?.text = getString(R.string.error_title)
                noticeDialog?.findViewById<TextView>(ViewIds.description)
                    ?.text = error.message ?: getString(R.string.error_message)
                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.text = getString(R.string.ok)

                    noticeDialog?.setCancelable(true)

                noticeDialog?.findViewById<TextView>(ViewIds.ok_button)
                    ?.setOnClickListener(ClickDispatcher3(this, 3))
            }
        }

        noticeDialog?.show()
    }

    /**
     * Unlike switchFragment, the fragment is always added, even when one with the same tag exists:
     * the login screen opens a new copy of itself in the other mode.
     */
    fun addFragment(fragment: Fragment) {
        // The tag is the fragment's class name. The current fragment is hidden within a back-stack
        // entry, so back brings it back.
        val fragmentTag = fragment.javaClass.name
        val transaction = supportFragmentManager.beginTransaction()
            .addToBackStack(null)
            .setCustomAnimations(R.anim.right_enter, R.anim.fade_out, R.anim.fade_in, R.anim.right_exit)
        supportFragmentManager.findFragmentByTag(currentFragmentTag)?.let { transaction.hide(it) }
        currentFragmentTag = fragmentTag
        transaction.add(R.id.container, fragment, fragmentTag).commit()
    }

    fun openWriteReview() {
        // No fragment is passed, so an existing one under this tag is shown, or the tag table
        // builds a new one.
        switchFragment(CreateReviewPostFragment::class.java.name, null, true)
    }

    fun onSearchClicked() {
        switchFragment("com.prirafen.mainapp.main.search.SearchFragment", null, true)
    }

    /**
     * Where the login screen goes after a successful login: "sub", "dub", "download", "home" or
     * "profile". Null or empty goes back instead.
     */
    var redirectFragment: String? = null

    /**
     * Whether the login screen reports success and errors with a toast.
     */
    var showSnackBar = true

    fun navigateHome() {
        switchFragment("com.prirafen.mainapp.main.home.HomeFragment", null, true)
    }

    fun navigateDownload() {
        switchFragment("com.prirafen.mainapp.main.download.DownloadListFragment", null, true)
    }

    fun navigateProfile() {
        switchFragment("com.prirafen.mainapp.main.profile.ProfileFragment", null, true)
    }

    fun navigateToSub() = openFilter("sub")

    fun navigateDub() = openFilter("dub")

    /**
     * The filtered browse screen for one type, tagged per type so Sub and Dub are kept apart. The
     * type goes in the "filter_type" argument.
     */
    private fun openFilter(filterType: String) {
        // The type is appended to the class name, for example FilterFragment's name plus "sub". A
        // new FilterFragment is built on every call, but switchFragment uses the one already under
        // the tag if it exists.
        val fragmentTag = FilterFragment::class.java.name + filterType
        val fragment = FilterFragment()
        fragment.arguments = bundleOf("filter_type" to filterType)
        switchFragment(fragmentTag, fragment, true)
    }

    companion object {
        // Read by the cast-state, category-topic and update-dialog handlers.
        const val DEFAULT_INDEX = 0

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            // The log call runs before the null check, so it runs even when the intent is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }
}

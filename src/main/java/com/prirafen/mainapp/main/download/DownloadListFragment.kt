/*
 * Lists the videos found in the device's shared MediaStore video collection, plays a tapped one in
 * PlayerActivity and deletes one after a confirm dialog. Once the view exists, a delayed task
 * checks storage permission and then either scans MediaStore or asks for permission. The
 * permission result, pull-to-refresh and a successful delete all lead back into the same scan,
 * loadLocalVideos. The scan keeps the unsorted result in videoList, and the adapter is only ever
 * given a copy ordered by sortFilter, which the sort bottom sheet changes. Playback reads
 * selectedVideo first and pendingUri second, so callers set one of them before calling
 * playSelected.
 */
package com.prirafen.mainapp.main.download

import android.Manifest
import android.app.Activity.RESULT_OK
import android.app.Dialog
import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.analytics.FirebaseAnalytics
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.safedk.android.utils.Logger
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.base.ui.BottomNavigation
import com.prirafen.mainapp.login.LoginActivity
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.bottomsheet.filter.FilterBottomSheetDialogFragment
import com.prirafen.mainapp.main.player.PlayerActivity

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.AdBannerManager
import unnamed.SearchFilterKeys
import unnamed.ClickDispatcher3
import unnamed.DownloadListAdapter
import unnamed.DownloadVideoData
import unnamed.FilterItem
import unnamed.MiscUtils
import unnamed.getWindowSize
import unnamed.MovieViewModel2
import unnamed.MovieViewModel4
import unnamed.ObserverDispatch
import unnamed.SearchFilterRequest
import com.prirafen.mainapp.main.openSearchFragment
import unnamed.isPremium
import unnamed.admobBannerAdUnitId
import unnamed.facebookBannerAdUnitId
import unnamed.initIronSourceAd

/**
 * Banner and interstitial setup runs only when ad data arrives for a non-premium user; the
 * lifecycle callbacks below pause, resume and tear that setup down.
 */
class DownloadListFragment : BaseFragment() {
    val viewModel by sharedViewModel<MovieViewModel2>()
    private val movieViewModel by sharedViewModel<MovieViewModel4>()
    /**
     * The first source playSelected tries; once it is set, pendingUri is ignored.
     */
    var selectedVideo: DownloadVideoData? = null
    /**
     * Fallback playback source used only while selectedVideo is null; it is filled by the file
     * picker and cleared on every list tap.
     */
    var pendingUri: Uri? = null
    /**
     * Holds a video while an interstitial is showing; on close it is moved into selectedVideo and
     * then cleared.
     */
    var cachedVideo: DownloadVideoData? = null
    /**
     * Set just before the login screen opens, so that onResume plays selectedVideo once the user
     * comes back.
     */
    var playOnResume: Boolean = false
    lateinit var videoAdapter: DownloadListAdapter
    private var sortFilter: FilterItem? = null
    var filterDialog: FilterBottomSheetDialogFragment? = null
    /**
     * Unsorted scan result. Re-sorting starts from this list, so a new sort choice never needs a
     * new MediaStore query.
     */
    var videoList: MutableList<DownloadVideoData> = mutableListOf()
    private var mainActivity: MainActivity? = null
    var deleteDialog: Dialog? = null
    var bannerAd: AdBannerManager? = null
    /**
     * Guards onBannerAdReady so only the first banner is placed; it is reset in onDestroyView.
     */
    private var bannerLoaded = false
    private val handler = Handler()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_download_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bannerAd?.destroy()
        // Drops the posted initIronSourceAd and first scan so they cannot run after the view is gone.
        handler.removeCallbacksAndMessages(null)
        bannerLoaded = false
        IronSource.removeInterstitialListener()
        // The interstitial listener belongs to this view, so it is detached here and the
        // activity's ad manager is asked to preload the next ad.
        mainActivity?.adManager?.loadIronSourceAd()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Uses isHidden rather than the parameter; after super returns both give the same state.
        // When visible again, the fragment re-registers as the current tab and hides the bottom
        // bar.
        if (!isHidden) {
            mainActivity?.currentFragmentTag = TAG
            mainActivity?.setBottomNavVisible(false)
            mainActivity?.selectTab(BottomNavigation.TabPosition.DOWNLOAD_TAB)
            bannerAd?.resume()
        } else {
            // The banner stays inactive while the fragment is hidden.
            bannerAd?.setActive(false)
        }
    }

    override fun onPause() {
        super.onPause()
        // A hidden fragment's banner was already deactivated in onHiddenChanged, so only the
        // visible case is handled here.
        if (!isHidden) bannerAd?.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before playing, so a later resume does not replay the same video.
        if (playOnResume) {
            playOnResume = false
            playSelected()
        }
        if (!isHidden) bannerAd?.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "open_downloaded", null
        )
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(false)
        requireView().findViewById<ConstraintLayout>(R.id.user_avatar).setOnClickListener(ClickDispatcher3(this, 8))
        requireView().findViewById<ImageView>(R.id.button_search).setOnClickListener {
            val searchText = requireView().findViewById<EditText>(R.id.edt_search).text.toString()
            // The typed text is passed along with one genre filter whose value holds two empty
            // strings.
            mainActivity?.openSearchFragment(searchText, arrayListOf(SearchFilterRequest(key = SearchFilterKeys.KEY_SEARCH_REQUEST_GENRE, value = arrayListOf("", ""))))
        }
        val sortConditions =
            resources.getStringArray(R.array.download_video_sort_conditions).map { FilterItem(title = it) }
        // Defaults to the first entry of the string array. Its title is what sortVideos matches
        // on, so the array order decides the initial ordering.
        sortFilter = sortConditions.first().apply { selected = true }
        filterDialog = FilterBottomSheetDialogFragment(
            filterData = sortConditions.toMutableList(), listener = filterListener, multiSelect = false
        )
        requireView().findViewById<TextView>(R.id.tv_sort_condition).text = sortFilter?.title?:""
        requireView().findViewById<RelativeLayout>(R.id.rl_sort).setOnClickListener {
            filterDialog?.show(parentFragmentManager, filterDialog?.tag)
        }

        val rcv = requireView().findViewById<RecyclerView>(R.id.rcv_downloaded_video)
        rcv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        videoAdapter = DownloadListAdapter(requireContext())
        videoAdapter.listener = videoListener
        rcv.adapter = videoAdapter
        requireView().findViewById<EditText>(R.id.edt_search).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).setOnRefreshListener {
            // Refresh goes through the permission request, and its result callback performs the
            // scan and clears the spinner.
            requestStoragePermissions()
        }
        viewModel.userInfo.observe(viewLifecycleOwner) { info ->
            if (info == null) {
                // A null user opens login; playOnResume makes onResume start the current
                // selectedVideo when the user returns.
                playOnResume = true
                startFragmentActivity(this, Intent(requireContext(), LoginActivity::class.java))
                activity?.overridePendingTransition(R.anim.right_to_left, R.anim.fade_out)
            }
        }
        viewModel.adData.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Premium users get neither the interstitial listener nor a banner, so bannerAd stays
            // null and every bannerAd?. call does nothing.
            if (!viewModel.isPremium()) {
                handler.post {
                    mainActivity?.adManager?.initIronSourceAd()
                }
                IronSource.addInterstitialListener(object : InterstitialListener {
                    override fun onInterstitialAdReady() {

                    }

                    override fun onInterstitialAdLoadFailed(p0: IronSourceError?) {

                    }

                    override fun onInterstitialAdOpened() {

                    }

                    // After the ad closes, the cached video becomes the selection. It plays at
                    // once if permission is held; otherwise permissions are requested, and the
                    // grant callback only rescans the list.
                    override fun onInterstitialAdClosed() {
                        selectedVideo = cachedVideo
                        cachedVideo = null
                        if (hasStoragePermission()) {
                            playSelected()
                        } else {
                            requestStoragePermissions()
                        }
                    }

                    override fun onInterstitialAdShowSucceeded() {
                        // The listener removes itself once an ad has shown, so later ad events
                        // reach no stale fragment, and the next ad is preloaded.
                        IronSource.removeInterstitialListener()
                        mainActivity?.adManager?.loadIronSourceAd()
                    }

                    override fun onInterstitialAdShowFailed(p0: IronSourceError?) {

                    }

                    override fun onInterstitialAdClicked() {

                    }

                })
                bannerAd = mainActivity?.let { activity -> AdBannerManager(activity) }
                bannerAd?.addBannerAd(
                    requireContext(),
                    it.admobBannerAdUnitId,
                    it.facebookBannerAdUnitId,
                    bannerListener
                )
            }
        }
        // Removed ads hide and destroy the banner.
        viewModel.adsRemoved.observe(viewLifecycleOwner, ObserverDispatch(this, 2))
        viewModel.startCastingMovie.observe(viewLifecycleOwner){}
        viewModel.isPremium.observe(viewLifecycleOwner) {}
        viewModel.movieData.observe(viewLifecycleOwner) { }
        viewModel.playerReady.observe(viewLifecycleOwner) {}
        viewModel.cookiesError.observe(viewLifecycleOwner) {}
        // The first scan waits 300 ms on the main handler; onDestroyView cancels it if the view
        // goes first.
        handler.postDelayed(
            {
                if (hasStoragePermission()) loadLocalVideos()
                else requestStoragePermissions()
            }, 300
        )

    }

    companion object {
        const val TAG = "com.prirafen.mainapp.main.download.DownloadListFragment"

        // Read by the delete-result and ad observers; they hold no state.
        const val FLAGS = 0
        const val DEFAULT_VALUE = 0

        // Logs the call for SafeDK before starting the activity.
        @JvmStatic
        fun startFragmentActivity(fragment: Fragment, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V")
            // The log line is written even when intent is null; only the start is skipped.
            if (intent == null) {
                return
            }
            fragment.startActivity(intent)
        }
    }

    private val pickFileLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                // A cancelled pick returns null and leaves any earlier pendingUri as it was.
                pendingUri = uri
            }
        }

    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { perms ->
            val canRead = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On Android R and later the grant result is not checked, so the scan always runs.
                true
            } else {
                // Below R both permissions must be granted; if either is denied or missing from
                // the map, only an error is logged and the spinner is not cleared.
                perms[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true &&
                        perms[Manifest.permission.READ_EXTERNAL_STORAGE] == true
            }
            if (canRead) {
                loadLocalVideos()
            } else {
                Log.e(TAG, "Permission denied")
            }
        }

    fun requestStoragePermissions() {
        val perms =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
            else arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        permissionLauncher.launch(perms)
    }

    val deleteLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing = true
                loadLocalVideos()
            }
        }


    private fun sortVideos(list: List<DownloadVideoData>): MutableList<DownloadVideoData> {
        // Any title other than the two shown, including a null sortFilter, falls back to newest
        // dateAdded first. Example: names "b.mp4" and "a.mp4" under "A->Z" come out as a.mp4,
        // b.mp4, and under "Z->A" as b.mp4, a.mp4.
        return when (sortFilter?.title) {
            "A->Z" -> list.sortedBy { item ->
                item.fileName
            }.toMutableList()

            "Z->A" -> list.sortedByDescending { item ->
                item.fileName
            }.toMutableList()

            else -> list.sortedByDescending { item ->
                item.dateAdded
            }.toMutableList()
        }
    }

    private val filterListener = object : FilterBottomSheetDialogFragment.FilterSelectionListener {
        override fun onFilterSelected(filter: FilterItem) {
            requireView().findViewById<TextView>(R.id.tv_sort_condition).text = filter.title
            sortFilter = filter
            // The sort sheet can be used before the adapter exists, so the adapter is touched only
            // once it is initialized; sortFilter is stored either way and is applied by the next
            // scan.
            if (this@DownloadListFragment::videoAdapter.isInitialized) {
                videoAdapter.setItems(sortVideos(videoList))
                videoAdapter.notifyDataSetChanged()
            }
        }

        override fun onFiltersChanged(filters: List<FilterItem>) {}
    }

    private val videoListener = object : DownloadListAdapter.ItemListener {
        override fun onItemClick(video: DownloadVideoData) {
            FirebaseAnalytics.getInstance(requireContext()).logEvent(
                "downloaded_play_movie_in_list", null
            )
            selectedVideo = video
            // Clearing pendingUri keeps a stale picked file from being played if selectedVideo is
            // ever cleared later.
            pendingUri = null
            playSelected()
        }

        override fun onDeleteClick(video: DownloadVideoData) {
            // The dialog and its fixed texts are built once and reused. The description and the OK
            // action are rebound on each call, so they always refer to the video tapped this time.
            if (deleteDialog == null) {
                deleteDialog = Dialog(requireContext()).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setBackgroundDrawableResource(android.R.color.transparent)
                    setContentView(R.layout.dialog_confirm)
                }
                deleteDialog?.findViewById<TextView>(R.id.title)?.text =
                    getString(R.string.dialog_delete_title)
                deleteDialog?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
                    deleteDialog?.dismiss()
                }
                deleteDialog?.findViewById<TextView>(R.id.btn_ok)?.text =
                    getString(R.string.btn_delete_label)
            }
            deleteDialog?.findViewById<TextView>(R.id.description)?.run {
                text = getString(R.string.confirm_delete_decs, video.fileName)
            }
            deleteDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener {
                confirmDelete(video)
            }
            deleteDialog?.show()
        }
    }

    fun loadLocalVideos() {
        val newList = mutableListOf<DownloadVideoData>()
        val projection = arrayOf(
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.DATE_ADDED
        )

        // A LIKE pattern of "%%" matches every non-null DATA value, so rows with no path are left
        // out by the query itself.
        val selection =
            "${MediaStore.Video.Media.DATA} LIKE?"
        val selectionArgs = arrayOf("%%")
        val sortOrder =
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        // Any failure during the query is only printed. The list is then still replaced by
        // whatever rows were read, possibly none.
        try {
            context?.contentResolver?.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                selection,
                selectionArgs,
                sortOrder
            )
                ?.use { cursor ->
                    val idIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
                    val pathIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                    val nameIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
                    val typeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)
                    val dateIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)

                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(idIndex)
                        // Rows whose path, display name or date is null are skipped; the MIME type
                        // is read but not stored.
                        val data = cursor.getString(pathIndex) ?: continue
                        val name = cursor.getString(nameIndex) ?: continue
                        val size = cursor.getLong(sizeIndex)
                        val type = cursor.getString(typeIndex)
                        val dateAdded =
                            cursor.getString(dateIndex) ?: continue
                        // The row id appended to the video collection URI gives the content URI
                        // that the player and the delete request use.
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                        )
                        // Empty files are skipped.
                        if (size > 0) {
                            newList.add(
                                DownloadVideoData(
                                    id = id,
                                    fileName = name,
                                    size = size,
                                    contentUri = uri,
                                    dateAdded = dateAdded
                                )
                            )
                        }

                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // videoList is replaced even when the adapter is not ready, so a later sort change works
        // on the newest scan.
        videoList = newList
        if (this::videoAdapter.isInitialized) {
            videoAdapter.setItems(sortVideos(newList))
            videoAdapter.notifyDataSetChanged()
        }
        // requireView throws if the view is gone, so this method must run while the fragment's
        // view exists.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh_data).isRefreshing =
            false
    }

    fun playSelected() {
        selectedVideo?.let { play ->
            val intent = Intent(context, PlayerActivity::class.java).apply {
                // The content URI is passed as a string, with a fixed movie type and empty episode
                // and thumbnail extras.
                putExtra("key_movie_url", play.contentUri.toString())
                putExtra("key_movie_type", "Series")
                putExtra("key_movie_name", play.fileName)
                putExtra("key_episode_name", "")
                putExtra("key_thumbnail_url", "")
            }
            startFragmentActivity(this,intent)
            // Returning here makes selectedVideo win over pendingUri when both are set.
            return
        }

        pendingUri?.let { uri ->
            val intent = Intent(context, PlayerActivity::class.java).apply {
                putExtra("key_movie_url", uri.toString())
                putExtra("key_movie_type", "Series")
                // The display name is read from the first row of a query on the URI itself; a null
                // cursor gives an empty name.
                putExtra("key_movie_name", context?.contentResolver?.query(uri, null, null, null, null)
                    ?.use { cursor ->
                        val index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                        cursor.moveToFirst()
                        return@use cursor.getString(index)
                    } ?: "")
                putExtra("key_episode_name", "")
                putExtra("key_thumbnail_url", "")
            }
            startFragmentActivity(this,intent)
        }
    }


    private fun confirmDelete(video: DownloadVideoData) {
        // The dialog is dismissed before deleting, so it does not stay open while a system prompt
        // or the rescan follows.
        deleteDialog?.dismiss()
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later, deletion goes through a system confirmation request, and
                // deleteLauncher rescans only if the user accepts.
                val intentSender = MediaStore.createDeleteRequest(
                    requireContext().contentResolver,
                    listOf(video.contentUri)
                ).intentSender
                deleteLauncher.launch(IntentSenderRequest.Builder(intentSender).build(), null)
            } else {
                // Below R the row is looked up by id and deleted directly through the
                // ContentResolver; if no row matches, nothing is deleted.
                val files = requireContext().contentResolver.query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    "${MediaStore.Video.Media._ID} = ?",
                    arrayOf("${video.id}"),
                    null
                )
                val deleteRow = files?.use {cursor ->
                    val index = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                    if (cursor.moveToNext()) {
                        val uri = ContentUris.withAppendedId(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(index)
                        )
                        return@use requireContext().contentResolver.delete(uri, null, null)
                    }
                    return@use 0
                } ?: 0
                // The rescan is posted to the main looper, so it runs after this method returns
                // and on the UI thread.
                Handler(Looper.getMainLooper()).postDelayed({
                    loadLocalVideos()
                }, 0)
            }
        } catch (e: Exception) {
            // A RecoverableSecurityException carries a system intent that asks the user for
            // access; its result goes to the same deleteLauncher, and any other exception is only
            // printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && e is RecoverableSecurityException) {
                deleteLauncher.launch(
                    IntentSenderRequest.Builder(e.userAction.actionIntent.intentSender).build(),
                    null
                )
            } else {
                e.printStackTrace()
            }
        }
    }


    val bannerListener = object : AdBannerManager.AdListener {
        override fun onNativeAdReady(nativeBanner: View) {
            // A detached fragment ignores late ad callbacks. view?. also covers a destroyed view.
            if (isDetached) return
            view?.findViewById<RelativeLayout>(R.id.banner_ad_container)?.removeAllViews()
            val windowSize = MiscUtils.getWindowSize(requireActivity())
            view?.findViewById<RelativeLayout>(R.id.banner_ad_container)?.layoutParams?.apply {
                width = windowSize.width
                // Height is a third of the window width. Example: a 1080 px wide window gives a
                // 1080 × 360 container.
                height = windowSize.width / 3
            }
            view?.findViewById<RelativeLayout>(R.id.banner_ad_container)
                ?.addView(nativeBanner)
        }

        override fun onBannerAdReady(banner: ViewGroup) {
            if (isDetached || bannerLoaded) return
            bannerLoaded = true
            // Clearing the container first keeps a banner from stacking on a native ad that was
            // placed earlier.
            view?.findViewById<RelativeLayout>(R.id.banner_ad_container)?.removeAllViews()
            view?.findViewById<RelativeLayout>(R.id.banner_ad_container)?.addView(banner)
        }
    }

    fun hasStoragePermission(): Boolean {
        val hasWrite = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val hasRead = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        // On R and later the write permission is ignored and read access alone is enough; below R
        // both are required, as the permission callback also requires.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasRead
        } else {
            hasWrite && hasRead
        }
    }
}

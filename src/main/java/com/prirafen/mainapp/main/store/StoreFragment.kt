/*
 * Runs the store screen, whose avatar and frame grids sit under one tab bar. onViewCreated wires
 * the views, starts observing the main and store view models, and sends the shop-avatar and
 * store-frame requests, whose results reach the store view model through its Rx observers. The
 * adapter listeners send select or buy requests the same way. Picking a frame first checks
 * userCoin against its price and then asks for confirmation in one reused dialog. animateCoinCount
 * lowers userCoin and animates the shown balance, and onDestroyView stops that timer and closes
 * the dialog.
 */
package com.prirafen.mainapp.main.store

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.prirafen.R
import com.prirafen.base.api.model.AvatarData
import com.prirafen.base.api.model.FrameData
import com.prirafen.base.api.model.SelectAvatarRequest
import com.prirafen.base.api.model.SelectFrameRequest
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.AvatarAdapter
import unnamed.AvatarShopViewModel
import unnamed.ClickActionHandler
import unnamed.ClickDispatcher
import unnamed.DispatchClickListener
import unnamed.DocumentPickContract
import unnamed.FragmentLiveDataObserver
import unnamed.FrameAdapter
import unnamed.GenericCallback
import unnamed.LiveDataObserver
import unnamed.MiscUtils
import unnamed.hide
import unnamed.show
import unnamed.MovieViewModel2
import unnamed.ObserverDispatch
import com.canhub.cropper.CropImageContractOptions
import unnamed.ScopeHelpers
import unnamed.SchedulerUtils
import unnamed.StoreFrameListObserver
import unnamed.StoreTabSelectionListener
import unnamed.SwitchClickListener
import unnamed.SwitchObserver
import unnamed.SwitchObserver2

class StoreFragment : BaseFragment() {

    /**
     * Obtained once, when the fragment is constructed, and passed to MiscUtils.getViewModel when
     * storeViewModel is first read.
     */
    private val viewModelScope = ScopeHelpers.getOrCreateScope(this)

    val mainViewModel : MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }
    val storeViewModel : AvatarShopViewModel by lazy(LazyThreadSafetyMode.NONE) {
        MiscUtils.getViewModel(viewModelScope, this, AvatarShopViewModel::class, null, null)
    }

    var mainActivity : MainActivity? = null

    var coinTimer : CountDownTimer? = null
    /**
     * Balance behind the tv_user_coin label; animateCoinCount subtracts spent prices from it, and
     * onFrameSelected compares frame prices against it.
     */
    var userCoin = 0

    var avatarAdapter : AvatarAdapter? = null
    var frameAdapter : FrameAdapter? = null
    var confirmDialog : Dialog? = null

    /** The main view model, which knows the user an avatar upload is sent for. */
    val userSessionLazy : Lazy<MovieViewModel2> = lazy(LazyThreadSafetyMode.NONE) { mainViewModel }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_store, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isHidden equals the hidden argument here; when the fragment is shown again, it restores
        // the bottom navigation and records itself as the activity's current fragment.
        if (!isHidden) {
            mainActivity?.setBottomNavVisible(true)
            mainActivity?.currentFragmentTag = StoreFragment::class.java.name
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseAnalytics.getInstance(requireContext()).logEvent("open_shop", null)
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        requireView().apply {
            findViewById<ImageView>(R.id.button_back).setOnClickListener(ClickDispatcher(this@StoreFragment, 9))

            findViewById<TabLayout>(R.id.switch_content).apply {
                setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), R.color.white))
                setTabTextColors(
                    ContextCompat.getColor(requireContext(), R.color.gray8),
                    ContextCompat.getColor(requireContext(), R.color.white)
                )
                addOnTabSelectedListener(StoreTabSelectionListener(this@StoreFragment))
            }

            // The avatar panel starts visible and the frame panel starts hidden.
            findViewById<ConstraintLayout>(R.id.ava_content).apply {
                MiscUtils.show(this)
            }
            findViewById<ConstraintLayout>(R.id.frame_content).apply {
                MiscUtils.hide(this)
            }

            // setup ava list
            findViewById<RecyclerView>(R.id.rcv_store_avatar).apply {
                // Avatars are laid out in a three-column grid and frames in a two-column grid
                // below.
                layoutManager = GridLayoutManager(this@StoreFragment.context, 3)
                avatarAdapter = AvatarAdapter(requireContext()).apply {
                    listener = avatarListener
                }
                adapter = avatarAdapter
            }

            findViewById<TextView>(R.id.btn_upload_avatar)?.apply {
                setOnClickListener(SwitchClickListener(this@StoreFragment, 11))
            }


            // setp frame list
            findViewById<RecyclerView>(R.id.rcv_store_frame).apply {
                layoutManager = GridLayoutManager(this@StoreFragment.context, 2)
                frameAdapter = FrameAdapter(requireContext()).apply {
                    listener = this@StoreFragment.frameListener
                }
                adapter = frameAdapter
            }

            mainViewModel.userInfo.observe(viewLifecycleOwner, FragmentLiveDataObserver(this@StoreFragment, 5))

            storeViewModel.shopAvatarData.observe(viewLifecycleOwner, LiveDataObserver(this@StoreFragment, 7))

            storeViewModel.avatarList.observe(viewLifecycleOwner, StoreFrameListObserver(this@StoreFragment, 6))

            storeViewModel.frameList.observe(viewLifecycleOwner, ObserverDispatch(this@StoreFragment, 6))

            storeViewModel.framePrice.observe(viewLifecycleOwner, SwitchObserver(this@StoreFragment, 6))

            storeViewModel.errorData.observe(viewLifecycleOwner, SwitchObserver2(this@StoreFragment, 6))

            // The avatar request needs a user id, so it is sent only if userInfo already holds a
            // value with a non-null userId; otherwise this block sends nothing.
            mainViewModel.userInfo.value?.apply {
                userId?.let {
                    val shopViewModel = storeViewModel
                    val remote = shopViewModel.movieRepository.movieRemoteDataSource
                    // applySchedulers wraps the Retrofit result stream with the data source's
                    // schedulers, and the observer is attached with subscribeWith. The returned
                    // Disposable goes into the view model's CompositeDisposable, so it can be
                    // disposed along with the others.
                    val disposable = SchedulerUtils.applySchedulers(
                        remote.schedulers,
                        remote.movieApi.fetchShopAvatar(it.toInt()).retrofitResponseToResult()
                    ).subscribeWith(shopViewModel.ShopAvatarObserver())
                    shopViewModel.compositeDisposable.add(disposable)
                }
            }

            val shopViewModel = storeViewModel
            val remote = shopViewModel.movieRepository.movieRemoteDataSource
            // The frame list needs no user, so this request is sent every time the view is
            // created.
            val disposable = SchedulerUtils.applySchedulers(
                remote.schedulers,
                remote.movieApi.fetchStoreFrame().retrofitResponseToResult()
            ).subscribeWith(shopViewModel.FrameListObserver())
            shopViewModel.compositeDisposable.add(disposable)

        }
    }

    val avatarListener : AvatarAdapter.AvatarSelectListener = object : AvatarAdapter.AvatarSelectListener {
        override fun onAvatarSelected(avatar: AvatarData) {
            val avatarId = avatar.id
            val avatarUrl = avatar.url

            // An avatar with a null id sends no request; otherwise its id goes into the request
            // together with the user id from the main view model.
            avatar.id?.apply {
                val shopViewModel = storeViewModel
                val userId = mainViewModel.getUserId()
                val request = SelectAvatarRequest(userId, this.toInt())
                val remote = shopViewModel.movieRepository.movieRemoteDataSource
                val disposable = SchedulerUtils.applySchedulers(
                    remote.schedulers,
                    remote.movieApi.postUserSelectAvatar(request).retrofitResponseToResult()
                ).subscribeWith(AvatarShopViewModel.SelectObserver())
                shopViewModel.compositeDisposable.add(disposable)
            }

        }
    }

    val frameListener : FrameAdapter.FrameListener = object : FrameAdapter.FrameListener {
        override fun onFrameBuy(frame: FrameData) {
            // A frame with a null id sends nothing; otherwise the buy request carries only the
            // frame id.
            frame.id?.apply {
                val shopViewModel = storeViewModel
                val request = SelectFrameRequest(this.toInt())
                val remote = shopViewModel.movieRepository.movieRemoteDataSource
                val disposable = SchedulerUtils.applySchedulers(
                    remote.schedulers,
                    remote.movieApi.postUserSelectFrame(request).retrofitResponseToResult()
                ).subscribeWith(AvatarShopViewModel.SelectObserver())
                shopViewModel.compositeDisposable.add(disposable)
            }
        }

        override fun onFrameSelected(frame: FrameData) {
            // A missing price counts as 0, so such a frame always passes the balance check. For
            // example, userCoin 120 against price 150 shows the not-enough-coin toast and stops.
            val frameCoin = frame.price ?: 0
            if (userCoin < frameCoin) {
                Toast.makeText(context,
                    getString(R.string.error_not_enough_coin), Toast.LENGTH_SHORT).show()
                return
            }
            // The dialog and its cancel listener are created only once and reused for later
            // frames.
            if (confirmDialog == null) {
                confirmDialog = Dialog(requireContext())
                confirmDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
                confirmDialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
                confirmDialog?.setContentView(R.layout.dialog_confirm)
                confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.apply {
                    text = getString(R.string.buy_button_title)
                }
                confirmDialog?.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(DispatchClickListener(this@StoreFragment, 13))
            }
            // The description and the OK listener are set again on every call, so OK always acts
            // on the frame picked last.
            confirmDialog?.findViewById<TextView>(R.id.description)?.apply {
                text = getString(R.string.by_frame_confirm_description, frame.name ?: "this frame")
            }
            confirmDialog?.findViewById<TextView>(R.id.btn_ok)?.setOnClickListener(ClickActionHandler(this@StoreFragment, frame, 2))
            confirmDialog?.show()
        }
    }

    // Counts the shown coin balance down from the old value to the new one.
    fun animateCoinCount(finishValue : Int) {
        // Cancelling the previous timer first stops two animations from writing the label at once.
        coinTimer?.cancel()
        view?.findViewById<TextView>(R.id.tv_user_coin)?.apply {
            text = userCoin.toString()
        }
        // userCoin holds the new balance from here on. The label counts down from the old value
        // because onTick shows userCoin plus remaining times 50.
        userCoin -= finishValue
        val tick : Long = 50
        // The duration is finishValue / 50 ms, using integer division, with ticks every 10 ms. For
        // price 200 and old balance 500, the timer runs 4 ms: remaining 4 shows 500, and onFinish
        // shows 300. A price below 50 gives a duration of 0.
        coinTimer = object : CountDownTimer((finishValue / tick), 10) {
            override fun onFinish() {
                // Writes are skipped once the fragment is detached, and view?. skips them while no
                // view exists.
                if (isDetached) return
                view?.findViewById<TextView>(R.id.tv_user_coin)?.apply {
                    text = userCoin.toString()
                }
            }
            override fun onTick(remaining: Long) {
                if (isDetached) return
                view?.findViewById<TextView>(R.id.tv_user_coin)?.apply {
                    text = (userCoin + (remaining * tick)).toString()
                }
            }
        }
        coinTimer?.start()
    }

    /**
     * A bought frame or an uploaded avatar costs this price: the shown balance counts down by it.
     */
    fun minusAvatarChangePrice(price : Int) {
        animateCoinCount(price)
    }

    /**
     * Registered in a property initializer, so registration happens during construction, before
     * the fragment is started, as AndroidX requires.
     */
    val activityLauncher : ActivityResultLauncher<CropImageContractOptions> =
        registerForActivityResult(DocumentPickContract(), GenericCallback(this))

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks from writing to the destroyed view and closes the dialog, which is
        // tied to this fragment's context.
        coinTimer?.cancel()
        confirmDialog?.dismiss()
        clearItems()
    }


    override fun clearItems() {

    }

}

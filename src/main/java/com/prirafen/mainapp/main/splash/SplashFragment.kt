/*
 * Shows the splash layout, turns on the bottom navigation of its MainActivity host, records the
 * time the view was created and observes the shared view model's appConfigLoaded data for as long
 * as the view lives.
 */
package com.prirafen.mainapp.main.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prirafen.R
import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity
import unnamed.FragmentChangeObserver
import unnamed.MovieViewModel2
import unnamed.ScopeHelpers

class SplashFragment : BaseFragment() {

    /**
     * Built on first read without locking; it is first read from onViewCreated on the main thread.
     */
    val viewModel : MovieViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ScopeHelpers.getViewModel(this, MovieViewModel2::class, null, null)
    }

    var mainActivity : MainActivity? = null

    var startTimeMillis : Long = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_splash, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The hard cast throws if the fragment is not hosted by MainActivity.
        mainActivity = activity as MainActivity
        mainActivity?.setBottomNavVisible(true)
        startTimeMillis = System.currentTimeMillis()
        // Bound to viewLifecycleOwner, so the observer is removed when this view is destroyed and
        // added again on a new view.
        viewModel.appConfigLoaded.observe(viewLifecycleOwner, FragmentChangeObserver(this, 6))
    }

    override fun clearItems() {

    }
}

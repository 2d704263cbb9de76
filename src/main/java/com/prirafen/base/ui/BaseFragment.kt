/*
 * Gives every screen a per-view lookup cache and a back-press hook. onDestroyView empties the
 * cache, so a recreated view never gets views of the old one back.
 */
package com.prirafen.base.ui

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Base of every screen MainActivity hosts. The views found through findCachedViewById are kept
 * until the view is destroyed.
 */
abstract class BaseFragment : Fragment() {

    val cachedViews = LinkedHashMap<Int, View>()

    /**
     * MainActivity asks the current screen first; true means the back press was consumed here.
     */
    open fun onBackPressed(): Boolean = false

    open fun clearItems() {
    }

    open fun clearFindViewByIdCache() {
        cachedViews.clear()
    }

    /**
     * Only views that are found are cached, so an id missing from the layout is looked up again
     * on the next call.
     */
    open fun findCachedViewById(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            // getView() is null before onCreateView and after the view is destroyed. In that case
            // null is returned and nothing is cached.
            view = getView()?.findViewById(id)
            if (view != null) {
                cachedViews[id] = view
            }
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearFindViewByIdCache()
    }
}

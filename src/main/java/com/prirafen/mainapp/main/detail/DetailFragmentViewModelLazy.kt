/*
 * Supplies a MovieViewModel2 on demand: each invoke passes the held fragment to
 * ScopeHelpers.getViewModel, with both trailing arguments null.
 */
package com.prirafen.mainapp.main.detail

import androidx.fragment.app.Fragment
import unnamed.MovieViewModel2
import unnamed.ScopeHelpers

class DetailFragmentViewModelLazy(val fragment: Fragment) : Function0<Any?> {
    public override fun invoke(): Any? {
        return ScopeHelpers.getViewModel(this.fragment, MovieViewModel2::class, null, null)
    }
}

/*
 * Lets a fragment be passed around as a function that resolves a MovieViewModel2 for it through
 * ScopeHelpers.getViewModel whenever called.
 */
package com.prirafen.mainapp.main.home

import androidx.fragment.app.Fragment
import unnamed.MovieViewModel2
import unnamed.ScopeHelpers

class HomeFragmentViewModelProvider (
    private val fragment: Fragment
) : () -> MovieViewModel2 {
    override fun invoke(): MovieViewModel2 =
        ScopeHelpers.getViewModel(fragment, MovieViewModel2::class, null, null)
}

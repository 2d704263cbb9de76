/*
 * Binds a Koin scope and a ViewModelStoreOwner into a function that resolves a MovieViewModel3
 * through MiscUtils.resolveViewModel on every invocation, with null for the last two arguments.
 */
package com.prirafen.mainapp.main.home

import androidx.lifecycle.ViewModelStoreOwner
import unnamed.MiscUtils
import unnamed.MovieViewModel3
import org.koin.core.scope.Scope

class HomeViewModelProvider (
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
) : () -> MovieViewModel3 {
    override fun invoke(): MovieViewModel3 =
        MiscUtils.resolveViewModel(scope, owner, MovieViewModel3::class, null, null)
}

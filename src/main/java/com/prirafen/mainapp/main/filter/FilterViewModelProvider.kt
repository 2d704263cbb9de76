/*
 * Wraps a Koin scope and a ViewModelStoreOwner as a no-argument function that resolves a
 * FilterViewModel through MiscUtils.resolveViewModel, passing null for the last two arguments.
 */
package com.prirafen.mainapp.main.filter

import androidx.lifecycle.ViewModelStoreOwner
import unnamed.FilterViewModel
import unnamed.MiscUtils
import org.koin.core.scope.Scope

class FilterViewModelProvider (
    private val scope: Scope,
    private val owner: ViewModelStoreOwner,
) : () -> FilterViewModel {
    override fun invoke(): FilterViewModel =
        MiscUtils.resolveViewModel(scope, owner, FilterViewModel::class, null, null)
}

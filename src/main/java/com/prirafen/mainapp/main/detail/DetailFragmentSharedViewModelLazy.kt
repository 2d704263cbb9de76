/*
 * Supplies a MovieDetailViewModel2 on demand: invoke hands the held Koin scope and owner to
 * MiscUtils.resolveViewModel, with both trailing arguments null.
 */
package com.prirafen.mainapp.main.detail

import androidx.lifecycle.ViewModelStoreOwner
import unnamed.MiscUtils
import unnamed.MovieDetailViewModel2
import org.koin.core.scope.Scope

class DetailFragmentSharedViewModelLazy(val scope: Scope, val owner: ViewModelStoreOwner) :
    Function0<Any?> {
    public override fun invoke(): Any? {
        return MiscUtils.resolveViewModel(this.scope, this.owner, MovieDetailViewModel2::class, null, null)
    }
}

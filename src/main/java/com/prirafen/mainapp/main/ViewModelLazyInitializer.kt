/*
 * Builds the activity's MovieViewModel2 through Koin, scoped to the given owner, when the lazy
 * delegate first calls it.
 */
package com.prirafen.mainapp.main

import androidx.lifecycle.ViewModelStoreOwner
import unnamed.MovieViewModel2
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ViewModelLazyInitializer(private val owner: ViewModelStoreOwner) : () -> MovieViewModel2 {
    override fun invoke(): MovieViewModel2 {
        return owner.getViewModel(MovieViewModel2::class)
    }
}

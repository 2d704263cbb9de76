/*
 * Supplies the MovieViewModel2 for a given fragment by calling getViewModel with the fragment, the
 * class and two null arguments.
 */
package com.prirafen.mainapp.main.login

import androidx.fragment.app.Fragment
import unnamed.MovieViewModel2
import unnamed.getViewModel

internal class LoginViewModelInitializer(val fragment: Fragment) : Function0<MovieViewModel2> {
    override fun invoke(): MovieViewModel2 {
        return getViewModel<MovieViewModel2>(
            fragment,
            MovieViewModel2::class,
            null,
            null
        )
    }

}

package unnamed

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

object AppUtils {

    /**
     * The application context that Koin was started with.
     */
    fun androidContext(scope: Scope): Context = scope.androidContext()
}

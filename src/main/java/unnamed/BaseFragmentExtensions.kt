/*
 * Reaches the hosting MainActivity from any BaseFragment, giving null when the fragment is
 * detached or hosted by another activity.
 */
package unnamed

import com.prirafen.base.ui.BaseFragment
import com.prirafen.mainapp.main.MainActivity

/**
 * The hosting MainActivity, for callers that reach a screen whose own mainActivity field is
 * private or absent; a screen's public field is used wherever it has one.
 */
val BaseFragment.mainActivity: MainActivity?
    get() = activity as? MainActivity

/**
 * The JVM name keeps this function from clashing with the property's getter, which would have the
 * same JVM signature.
 */
@JvmName("findMainActivity")
fun BaseFragment.getMainActivity(): MainActivity? = activity as? MainActivity

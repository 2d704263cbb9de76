/*
 * Handles two unrelated callbacks for one target held as Any. Scroll changes cast it to
 * FilterFragment and restyle the header and filter bars. A consent dialog dismissal casts it to
 * MainActivity and records consent. Each callback casts target to its own type, so an instance
 * must only be registered for the callback whose type matches, or the cast throws
 * ClassCastException.
 */
package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinUserService
import com.canhub.cropper.CropImageActivity
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.util.ListenerSet
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import com.prirafen.mainapp.main.filter.FilterFragment

class CallbackDispatcher(val target: Any): NestedScrollView.OnScrollChangeListener, AppLovinUserService.OnConsentDialogDismissListener {
    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val target = target as FilterFragment
        // True only when scrollY grew since the last event, e.g. 320 after 300; an unchanged or
        // smaller offset gives false.
        val scrollingUp = scrollY - oldScrollY > 0
        MiscUtils.setHiddenIf(target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout, scrollingUp)
        // The branches are checked from the largest threshold down and the first match wins: 650
        // gives black_60, and 399 gives black_30 with the gradient filter background. A negative
        // offset matches none and leaves both backgrounds as they were.
        if (scrollY >= 700) {
            (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_70))
            (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_70))
        } else if (scrollY >= 600) {
            (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_60))
            (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_60))
        } else if (scrollY >= 500) {
            (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_50))
            (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_50))
        } else if (scrollY >= 400) {
            (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_40))
            (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_40))
        } else if (scrollY >= 0) {
            (target.findCachedViewById(ViewIds.home_header) as ConstraintLayout).setBackgroundColor(ContextCompat.getColor(target.requireContext(), R.color.black_30))
            (target.findCachedViewById(ViewIds.home_filter) as ConstraintLayout).setBackgroundResource(R.drawable.background_gradient_black30_transparent)
        }
    }

    override fun onDismiss() {
        val target = target as MainActivity
        // Consent is recorded as granted on every dismissal, since nothing here checks how the
        // dialog ended.
        AppLovinPrivacySettings.setHasUserConsent(true, target)
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background, so this call does not block.
        target.viewModel.prefs.preferences.edit().putBoolean("show_user_consent_dialog", false).apply()
    }


}

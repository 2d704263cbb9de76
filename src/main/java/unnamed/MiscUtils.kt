/*
 * Groups static helpers in a companion object: view visibility and margin changes, window size
 * lookup, grouping and ranking of integer states, argument checks, compact count and date
 * formatting, HTML parsing, the device id and Koin view model lookup. The helpers keep no state
 * and do not call one another, except the two view model wrappers, which pass straight through to
 * resolveViewModel. Because of @JvmStatic, Java code can call each helper as a static method on
 * MiscUtils. Kotlin code outside the class must import the extension helpers from the companion.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.google.errorprone.annotations.CanIgnoreReturnValue
import java.nio.Buffer
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import kotlin.jvm.JvmField
import kotlin.jvm.functions.Function0
import kotlin.math.abs
import kotlin.reflect.KClass
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Miscellaneous view, formatting, JSON, flow and Rx helpers.
 */
class MiscUtils {

	companion object {

		/**
		 * A single shared object; the class has no fields, so every caller can reuse it.
		 */
		@JvmField
		val instance = MiscUtils()

		@JvmStatic
		fun View.show() {
			// Writes visibility only when it differs from the current value, so calling this on a
			// view that is already visible changes nothing.
			if (visibility != View.VISIBLE) {
				visibility = View.VISIBLE
			}
		}

		@JvmStatic
		fun Activity.getWindowSize(): ScreenSize {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				// The window bounds are read once for each dimension; on API 30 and above no
				// DisplayMetrics object is created.
				val width = windowManager.currentWindowMetrics.bounds.width()
				val height = windowManager.currentWindowMetrics.bounds.height()
				ScreenSize(width, height)
			} else {
				// Không có WindowMetrics API → fallback
				val displayMetrics = DisplayMetrics()
				windowManager.defaultDisplay.getMetrics(displayMetrics)
				val width = displayMetrics.widthPixels
				val height = displayMetrics.heightPixels
				ScreenSize(width, height)
			}
		}

		@JvmStatic
		fun isGroupedState(state: Int): Boolean {
			// Only 2, 3 and 7 count as grouped; any other value, including 0 and negatives, gives
			// false.
			return state == 2 || state == 7 || state == 3
		}

		/**
		 * Whether [state] ranks above [other] in the fixed state ordering.
		 */
		@JvmStatic
		fun hasPriorityOver(state: Int, other: Int): Boolean {
			// The checks run in order and the first match returns. 5 outranks any other value, 6
			// outranks all but 5 and 6, 4 outranks all but 4, 3 outranks 1, 2, 7 and 8, and 2
			// outranks 1 and 8. Equal values never outrank each other, and any pair not listed,
			// such as (3, 4), gives false.
			if (state == 5 && other != 5) {
				return true
			}
			if (state == 6 && other != 6 && other != 5) {
				return true
			}
			if (state == 4 && other != 4) {
				return true
			}
			if (state == 3 && (other == 2 || other == 7 || other == 1 || other == 8)) {
				return true
			}
			return state == 2 && (other == 1 || other == 8)
		}

		@JvmStatic
		fun checkNotNullEntry(key: Any?, value: Any?) {
			// The key is checked first, so an entry whose key and value are both null reports the
			// null key.
			if (key == null) {
				throw NullPointerException("null key in entry: null=$value")
			}
			if (value == null) {
				throw NullPointerException("null value in entry: $key=null")
			}
		}

		@CanIgnoreReturnValue
		@JvmStatic
		fun checkNonNegative(value: Int, name: String) {
			// Zero passes; only values below zero throw, with the name and value in the message.
			if (value < 0) {
				throw IllegalArgumentException("$name cannot be negative but was: $value")
			}
		}

		@JvmStatic
		fun formatCount(count: Int?): String {
			return when {
				// A null count prints as "0", not as an empty string.
				count == null -> "0"

				count <= -1_000_000_000 -> {
					val value = count / 1_000_000_000
					// Integer division truncates toward zero and the remainder keeps the sign of
					// count, so abs is needed for the decimal digit. For example, -1_500 gives
					// value -1 and tenths abs(-500) / 100 = 5, which prints "-1.5K".
					val tenths = abs(count % 1_000_000_000) / 100_000_000
					"$value.${tenths}B"
				}

				count <= -1_000_000 -> {
					val value = count / 1_000_000
					val tenths = abs(count % 1_000_000) / 100_000
					"$value.${tenths}M"
				}

				count <= -1_000 -> {
					val value = count / 1_000
					val tenths = abs(count % 1_000) / 100
					"$value.${tenths}K"
				}

				// Values from -999 to 999 print unchanged, so -1_000 gives "-1.0K" as 1_000 gives "1.0K".
				count < 1_000 -> "$count"

				count < 1_000_000 -> {
					val value = count / 1_000
					// The digit is truncated, not rounded: 1_999 gives 1 and 999 / 100 = 9, so it
					// prints "1.9K"; 999_999 stays in this branch and prints "999.9K".
					val tenths = (count % 1_000) / 100
					"$value.${tenths}K"
				}

				count < 1_000_000_000 -> {
					val value = count / 1_000_000
					val tenths = (count % 1_000_000) / 100_000
					"$value.${tenths}M"
				}

				else -> {
					val value = count / 1_000_000_000
					// Int.MAX_VALUE, 2_147_483_647, gives 2 and 147_483_647 / 100_000_000 = 1, so
					// it prints "2.1B".
					val tenths = (count % 1_000_000_000) / 100_000_000
					"$value.${tenths}B"
				}
			}
		}

		@Suppress("deprecation")
		@JvmStatic
		fun fromHtml(s: String): Spanned {
			// API 24 and above use the two-argument form in compact mode; older versions fall back
			// to the one-argument call that the suppression covers.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
			} else {
				Html.fromHtml(s)
			}
		}

		@Suppress("deprecation")
		@JvmStatic
		fun fromHtmlWithLineBreaks(s: String): Spanned {
			// Raw newlines are only whitespace in HTML, so each "\n" becomes a <br> first; "a\nb"
			// is parsed as "a<br>b" and keeps its line break.
			val withLineBreaks = s.replace("\n", "<br>")

			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Html.fromHtml(withLineBreaks, Html.FROM_HTML_MODE_COMPACT)
			} else {
				Html.fromHtml(withLineBreaks)
			}
		}

		@JvmStatic
		fun formatIsoDate(original: String): String {
			// Blank input returns "" at once and is never parsed.
			if (original.isBlank()) return ""
			return try {
				val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
				// The pattern matches a literal Z, so the time zone must be set to UTC by hand for
				// the instant to be read correctly.
				inputFormat.timeZone = TimeZone.getTimeZone("UTC")
				val date = inputFormat.parse(original)
				if (date != null) {
					val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
					// Prints the same instant in the device's default zone, without seconds or
					// milliseconds.
					outputFormat.timeZone = TimeZone.getDefault()
					outputFormat.format(date)
				} else {
					""
				}
			} catch (e: Exception) {
				// Any parse failure is logged and turned into "", so callers never see an
				// exception.
				e.printStackTrace()
				""
			}
		}

		@SuppressLint("HardwareIds")
		@JvmStatic
		fun Context.getAndroidId(): String {
			val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
			// When the system returns null, the fixed text "device_id" is returned instead.
			return id ?: "device_id"
		}

		@JvmStatic
		fun <T : ViewModel> resolveViewModel(
			o: Scope,
			owner: ViewModelStoreOwner,
			kc: KClass<T>,
			xx: Qualifier?,
			function: ParametersDefinition?,
		): T {
			// Passes every argument unchanged to Koin's Scope.getViewModel extension, which looks
			// up or creates the view model through the given owner's store.
			return o.getViewModel(owner, kc, xx, function)
		}

		/**
		 * Both this wrapper and getScopedViewModel call resolveViewModel with the same arguments,
		 * so they return the same result.
		 */
		@JvmStatic
		fun <T : ViewModel> getViewModel(o: Scope, owner: ViewModelStoreOwner, kc: KClass<T>, xx: Qualifier?, function: ParametersDefinition?): T =
			resolveViewModel(o, owner, kc, xx, function)

		@JvmStatic
		fun <T : ViewModel> getScopedViewModel(o: Scope, owner: ViewModelStoreOwner, kc: KClass<T>, xx: Qualifier?, function: ParametersDefinition?): T =
			resolveViewModel(o, owner, kc, xx, function)

		@JvmStatic
		fun View.hide() {
			// Uses GONE, which frees the view's layout space, and writes only when the value
			// changes.
			if (visibility != View.GONE) {
				visibility = View.GONE
			}
		}

		@JvmStatic
		fun View.setHiddenIf(z: Boolean) {
			// Chooses only between GONE and VISIBLE, never INVISIBLE, and always writes, even when
			// the value is unchanged.
			visibility = if (z) View.GONE else View.VISIBLE
		}

		@JvmStatic
		fun runOnMainThread(runnable: Runnable) {
			// A zero delay still queues the runnable on the main looper, so it runs after the
			// current message even when the caller is already on the main thread.
			Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
		}

		@JvmStatic
		fun View.setLeftTopMargin(leftMargin: Int, topMargin: Int) {
			// Views whose layout params do not support margins are left untouched. Otherwise right
			// and bottom margins are reset to 0, and requestLayout applies the change.
			if (layoutParams is ViewGroup.MarginLayoutParams) {
				val params = layoutParams as ViewGroup.MarginLayoutParams
				params.leftMargin = leftMargin
				params.topMargin = topMargin
				params.rightMargin = 0
				params.bottomMargin = 0
				requestLayout()
			}
		}
	}
}

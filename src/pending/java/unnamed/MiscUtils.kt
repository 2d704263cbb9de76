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

/**
 * Miscellaneous view, formatting, JSON, flow and Rx helpers.
 */
class MiscUtils : SettingsParser, ResultTransformer, ResourceDecoder {

	/**
	 * j must hold an ImageResponse, or the cast fails. The result always gets its own
	 * ByteArrayResult wrapper.
	 */
	override fun copyToArray(j: TaskResult, cu: ResultOptions): TaskResult? {
		val buffer: ByteBuffer = (j.get() as ImageResponse).state.frameLoader.decoder.getData().asReadOnlyBuffer()
		val safeBuffer = if (!buffer.isReadOnly && buffer.hasArray()) {
			ByteBufferWriter.Slice(buffer.array(), buffer.arrayOffset(), buffer.limit())
		} else {
			null
		}

		// The backing array is handed over as is only when the slice starts at offset 0 and covers
		// the whole array, so no bytes outside the limit end up in the result.
		val bytes = if (safeBuffer != null && safeBuffer.offset == 0 && safeBuffer.limit == safeBuffer.array.size) {
			buffer.array()
		} else {
			// Copies exactly limit() bytes from index 0, whatever the position: a limit of 100
			// gives a 100-byte array. The cast to Buffer keeps position() bound to
			// Buffer.position(int), which still exists on runtimes that lack ByteBuffer's
			// covariant override.
			val copy = buffer.asReadOnlyBuffer()
			ByteArray(copy.limit()).also { arr ->
				(copy as Buffer).position(0)
				copy.get(arr)
			}
		}

		return ByteArrayResult(bytes)
	}

	/**
	 * Throws JSONException if app, session or features is missing, or if any of the four app
	 * strings is missing. Other keys fall back to defaults.
	 */
	@Throws(JSONException::class)
	override fun getSetting(context: SettingsContext, obj: JSONObject): SettingsResult {
		obj.optInt("settings_version", 0)
		val durationSec = obj.optInt("cache_duration", 3600)

		val appObj = obj.getJSONObject("app")
		// These reads only check that the keys are present, since getString throws on a missing or
		// null key. The values are not kept.
		appObj.getString("status")
		appObj.getString("url")
		appObj.getString("reports_url")
		appObj.getString("ndk_reports_url")
		appObj.optBoolean("update_required", false)
		val app = SettingsAppInfo(0)

		val sessionObj = obj.getJSONObject("session")
		val cacheLimit = sessionObj.optInt("max_custom_exception_events", 8)
		val session = SessionSettings(cacheLimit)

		val featuresObj = obj.getJSONObject("features")
		val collectReports = featuresObj.optBoolean("collect_reports", true)
		val collectAnrs = featuresObj.optBoolean("collect_anrs", false)
		val features = FeatureSettings(collectReports, collectAnrs)

		// When present, expires_at is used directly as the expiry in milliseconds; optLong gives 0
		// for a non-numeric value. Otherwise cache_duration seconds are added to now: 3600 gives
		// now + 3,600,000 ms.
		val expiresAtMillis = if (obj.has("expires_at")) {
			obj.optLong("expires_at")
		} else {
			durationSec.toLong() * 1000 + System.currentTimeMillis()
		}

		return SettingsResult(expiresAtMillis, app, session, features)
	}

	companion object {

		@JvmField
		val noValueSentinel: ApiResult = ApiResult("NO_VALUE")

		@JvmField
		val instance = MiscUtils()

		@JvmStatic
		fun View.show() {
			if (visibility != View.VISIBLE) {
				visibility = View.VISIBLE
			}
		}

		@JvmStatic
		fun Activity.getWindowSize(): ScreenSize {
			// On API 30+ the bounds include the areas under the system bars, so the two branches
			// can report different sizes on the same device.
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
			return state == 2 || state == 7 || state == 3
		}

		/**
		 * Whether [state] ranks above [other] in the fixed state ordering.
		 */
		@JvmStatic
		fun hasPriorityOver(state: Int, other: Int): Boolean {
			// 5 ranks above any other value, 6 above any value but 5, and 4 above any other value.
			// Then 3 ranks above 1, 2, 7 and 8, and 2 ranks above 1 and 8. A state never ranks
			// above itself, and values not named here rank above nothing.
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
		fun Number?.toJsonNumber(): JsonPrimitive {
			return if (this != null) {
				JsonValueImpl(this, false)
			} else {
				JsonNullValue.instance
			}
		}

		@JvmStatic
		fun String?.toJsonString(): JsonPrimitive = if (this != null) JsonValueImpl(this, true) else JsonNullValue.instance

		@JvmStatic
		fun <T> createSharedFlow(replay: Int, extraBufferCapacity: Int, onBufferOverflow: BufferOverflow): SharedFlowImpl<T> {
			require(replay >= 0) { "replay cannot be negative, but was $replay" }
			require(extraBufferCapacity >= 0) { "extraBufferCapacity cannot be negative, but was $extraBufferCapacity" }
			// With both sizes at 0 there is nothing to drop from, so only SUSPEND is accepted.
			require(replay > 0 || extraBufferCapacity > 0 || onBufferOverflow == BufferOverflow.SUSPEND) {
				"replay or extraBufferCapacity must be positive with non-default onBufferOverflow strategy $onBufferOverflow"
			}
			// For example, replay 1 plus extraBufferCapacity Int.MAX_VALUE wraps to a negative
			// sum, which becomes Int.MAX_VALUE.
			val total = extraBufferCapacity + replay
			// The sum may overflow Int
			val bufferCapacity = if (total < 0) Int.MAX_VALUE else total
			return SharedFlowImpl(replay, bufferCapacity, onBufferOverflow)
		}

		@JvmStatic
		fun createDefaultSharedFlow(): SharedFlowImpl<Any?> = createSharedFlow(0, 0, BufferOverflow.SUSPEND)

		/**
		 * A dispatcher that already wraps an executor returns that executor; any other context is
		 * wrapped in DispatcherExecutor.
		 */
		@JvmStatic
		fun asExecutor(pi: CoroutineContextBase): Executor {
			val ow1: ExecutorCoroutineDispatcher? = if (pi is ExecutorCoroutineDispatcher) pi else null
			return ow1?.getExecutor() ?: DispatcherExecutor(pi)
		}

		/**
		 * The key is checked first, so an entry where both are null reports the key.
		 */
		@JvmStatic
		fun checkNotNullEntry(key: Any?, value: Any?) {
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
			if (value < 0) {
				throw IllegalArgumentException("$name cannot be negative but was: $value")
			}
		}

		@JvmStatic
		fun throwUnexpectedElement(expected: String, element: CustomSerializedBase): Nothing {
			throw IllegalArgumentException("Element " + element::class + " is not a " + expected)
		}

		/**
		 * Truncates to one decimal and never rounds. 1_234 gives "1.2K", 999_999 gives "999.9K",
		 * 1_000_000_000 gives "1.0B" and Int.MAX_VALUE gives "2.1B". null gives "0".
		 */
		@JvmStatic
		fun formatCount(count: Int?): String {
			return when {
				count == null -> "0"

				count < -1_000_000_000 -> {
					val value = count / 1_000_000_000
					// An Int remainder keeps the sign of count, and abs stops output like
					// "-1.-5B". So -1_500_000_000 gives "-1.5B".
					val tenths = abs(count % 1_000_000_000) / 100_000_000
					"$value.${tenths}B"
				}

				count < -1_000_000 -> {
					val value = count / 1_000_000
					val tenths = abs(count % 1_000_000) / 100_000
					"$value.${tenths}M"
				}

				count < -1_000 -> {
					val value = count / 1_000
					val tenths = abs(count % 1_000) / 100
					"$value.${tenths}K"
				}

				// Values from -1_000 to 999 print unchanged, so -1_000 itself gives "-1000".
				count < 1_000 -> "$count"

				count < 1_000_000 -> {
					val value = count / 1_000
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
					val tenths = (count % 1_000_000_000) / 100_000_000
					"$value.${tenths}B"
				}
			}
		}

		/**
		 * FROM_HTML_MODE_COMPACT separates block elements with a single line break. Before API 24
		 * the legacy spacing applies.
		 */
		@Suppress("deprecation")
		@JvmStatic
		fun fromHtml(s: String): Spanned {
			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Html.fromHtml(s, Html.FROM_HTML_MODE_COMPACT)
			} else {
				Html.fromHtml(s)
			}
		}

		@Suppress("deprecation")
		@JvmStatic
		fun fromHtmlWithLineBreaks(s: String): Spanned {
			// HTML treats a raw newline as whitespace, so each \n becomes <br> to keep the break.
			val withLineBreaks = s.replace("\n", "<br>")

			return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				Html.fromHtml(withLineBreaks, Html.FROM_HTML_MODE_COMPACT)
			} else {
				Html.fromHtml(withLineBreaks)
			}
		}

		/**
		 * Matching ignores case: "TRUE" gives true, while "1", "yes" or any other text gives null.
		 */
		@JvmStatic
		fun JsonPrimitive.toBooleanOrNull(): Boolean? {
			val text = content
			return when {
				text.equals("true", ignoreCase = true) -> true
				text.equals("false", ignoreCase = true) -> false
				else -> null
			}
		}

		/**
		 * The input is read as UTC with a literal Z and milliseconds, and the output uses the
		 * device time zone. Blank or unparseable input gives "". Each call builds its own
		 * formatters, so none is shared between threads.
		 */
		@JvmStatic
		fun formatIsoDate(original: String): String {
			if (original.isBlank()) return ""
			return try {
				val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
				inputFormat.timeZone = TimeZone.getTimeZone("UTC")
				val date = inputFormat.parse(original)
				if (date != null) {
					val outputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
					outputFormat.timeZone = TimeZone.getDefault()
					outputFormat.format(date)
				} else {
					""
				}
			} catch (e: Exception) {
				e.printStackTrace()
				""
			}
		}

		/**
		 * When ANDROID_ID is null, every such device gets the same fixed "device_id".
		 */
		@SuppressLint("HardwareIds")
		@JvmStatic
		fun Context.getAndroidId(): String {
			val id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
			return id ?: "device_id"
		}

		@JvmStatic
		val CustomSerializedBase.asJsonPrimitive: JsonPrimitive
			get() = this as? JsonPrimitive ?: throwUnexpectedElement("JsonPrimitive", this)

		/**
		 * The store keeps one instance per key. With a qualifier, its toString() is the key, so
		 * different qualifiers get separate instances. The factory runs only when the key has no
		 * instance yet.
		 */
		@JvmStatic
		fun <T : ViewModel> resolveViewModel(
			o: ViewModelScope,
			owner: ViewModelStoreOwner,
			kc: KClass<T>,
			xx: Qualifier?,
			function: Function0<ParametersHolder>?,
		): T {
			val viewModelStore: ViewModelStore = owner.viewModelStore
			val provider = ViewModelProvider(
				viewModelStore,
				ViewModelFactory(o, ViewModelDefinition(kc, xx, function, viewModelStore))
			)
			return if (xx != null) {
				provider.get(xx.toString(), kc.java)
			} else {
				provider.get(kc.java)
			}
		}

		@JvmStatic
		fun View.hide() {
			if (visibility != View.GONE) {
				visibility = View.GONE
			}
		}

		/**
		 * GONE rather than INVISIBLE, so a hidden view takes up no layout space.
		 */
		@JvmStatic
		fun View.setHiddenIf(z: Boolean) {
			visibility = if (z) View.GONE else View.VISIBLE
		}

		/**
		 * The exception goes to GlobalErrorHandler and is not thrown, so the caller carries on.
		 */
		@JvmStatic
		fun throwMultipleSubscription(c: Class<*>) {
			val name: String = c.name
			val str = "It is not allowed to subscribe with a(n) " + name + " multiple times. Please create a fresh instance of " + name + " and subscribe that to the target source instead."
			GlobalErrorHandler.onError(SubscriptionViolationException(str))
		}

		/**
		 * Always posts, even from the main thread, so the runnable runs after the current message
		 * rather than inline.
		 */
		@JvmStatic
		fun runOnMainThread(runnable: Runnable) {
			Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
		}

		/**
		 * Right and bottom margins are reset to 0. Views whose layout params are null or not
		 * MarginLayoutParams are left unchanged.
		 */
		@JvmStatic
		fun View.setLeftTopMargin(leftMargin: Int, topMargin: Int) {
			if (layoutParams is ViewGroup.MarginLayoutParams) {
				val params = layoutParams as ViewGroup.MarginLayoutParams
				params.leftMargin = leftMargin
				params.topMargin = topMargin
				params.rightMargin = 0
				params.bottomMargin = 0
				requestLayout()
			}
		}

		/**
		 * Returns true when source is a Callable and has been handled here; false means the caller
		 * must subscribe normally. A null value completes without calling the mapper. Anything
		 * thrown by call, the mapper or the null check goes to onError, after onSubscribe.
		 */
		@JvmStatic
		fun tryMapToCompletable(source: SourceBase, mapper: MapperFunction<Any, *>, observer: CompletableSubscriber): Boolean {
			val disposable = NoOpDisposable.INSTANCE
			if (source is Callable<*>) {
				val completable: CompletableSourceBase?
				try {
					val value = source.call()
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null CompletableSource")
						completable = mapped as CompletableSourceBase
					} else {
						completable = null
					}
				} catch (e: Throwable) {
					ExceptionHelper.throwIfFatal(e)
					observer.onSubscribe(disposable)
					observer.onError(e)
					return true
				}
				if (completable == null) {
					observer.onSubscribe(disposable)
					observer.onComplete()
				} else {
					completable.subscribe(observer)
				}
				return true
			}
			return false
		}

		/**
		 * Same contract as tryMapToCompletable, bridged through MaybeToObservableObserver.
		 */
		@Suppress("UNCHECKED_CAST")
		@JvmStatic
		fun tryMapToMaybe(source: SourceBase, mapper: MapperFunction<Any, *>, observer: ObserverBase<Any?>): Boolean {
			val disposable = NoOpDisposable.INSTANCE
			if (source is Callable<*>) {
				val maybe: MaybeSourceBase<Any?>?
				try {
					val value = source.call()
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null MaybeSource")
						maybe = mapped as MaybeSourceBase<Any?>
					} else {
						maybe = null
					}
				} catch (e: Throwable) {
					ExceptionHelper.throwIfFatal(e)
					observer.onSubscribe(disposable)
					observer.onError(e)
					return true
				}
				if (maybe == null) {
					observer.onSubscribe(disposable)
					observer.onComplete()
				} else {
					maybe.subscribe(MaybeToObservableObserver(observer))
				}
				return true
			}
			return false
		}

		/**
		 * Same contract as tryMapToCompletable, bridged through
		 * SingleToObservableBridge.ForwardingObserver.
		 */
		@Suppress("UNCHECKED_CAST")
		@JvmStatic
		fun tryMapToSingle(source: SourceBase, mapper: MapperFunction<Any, *>, observer: ObserverBase<Any?>): Boolean {
			val disposable = NoOpDisposable.INSTANCE
			if (source is Callable<*>) {
				val single: SingleSourceBase<Any?>?
				try {
					val value = source.call()
					if (value != null) {
						val mapped = mapper.apply(value)
						NullChecks.requireNonNull(mapped, "The mapper returned a null SingleSource")
						single = mapped as SingleSourceBase<Any?>
					} else {
						single = null
					}
				} catch (e: Throwable) {
					ExceptionHelper.throwIfFatal(e)
					observer.onSubscribe(disposable)
					observer.onError(e)
					return true
				}
				if (single == null) {
					observer.onSubscribe(disposable)
					observer.onComplete()
				} else {
					single.subscribe(SingleToObservableBridge.ForwardingObserver(observer))
				}
				return true
			}
			return false
		}
	}
}

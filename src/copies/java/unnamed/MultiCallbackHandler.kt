/*
 * Acts as one callback object behind several listener interfaces: target holds the receiver that
 * each method casts to, and type picks a branch where a method has more than one. Only execute and
 * invoke read type; the other methods act on target alone. A target or argument of the wrong class
 * fails with ClassCastException when the callback fires, not when the object is built.
 */
package unnamed

import android.net.Uri

import androidx.activity.result.ActivityResultCallback

import com.applovin.exoplayer2.i.d_2
import com.canhub.cropper.CropImageActivity
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.OnSuccessListener
import com.vungle.ads.internal.platform.AndroidPlatform

import java.util.concurrent.TimeUnit

class MultiCallbackHandler(
    @JvmField val target: Any?,
    @JvmField val type: Int
) : ActivityResultCallback<Any>,
    StorageGuard.Operation<Any?>,
    com.applovin.exoplayer2.c.i.a<com.applovin.exoplayer2.c.i>,
    ListenerSet.Event<Any>,
    OnSuccessListener<Any>,
    com.applovin.exoplayer2.l.p.a<Any>,
    DeferredProvider.Handler<ConfigProvider> {

    override fun onActivityResult(result: Any?) {
        val activity = target as CropImageActivity
        val uri = result as Uri?
        if (uri == null) {
            activity.setResult(0)
            activity.finish()
        } else {
            activity.a = uri
            activity.c?.setImageUriAsync(uri)
        }
    }

    override fun execute(): Any? {
        when (type) {
            // Type 4 returns whatever cleanUp returns. Every other type reschedules each active
            // context with argument 1 and returns null.
            4 -> return (target as EventStore).cleanUp()
            else -> {
                val initializer = target as ScheduleInitializer
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    override fun invoke(listener: Any) {
        when (type) {
            0 -> com.applovin.exoplayer2.a.a.h(
                target as com.applovin.exoplayer2.a.b.a,
                listener as com.applovin.exoplayer2.a.b
            )
            else -> DefaultAnalyticsCollector.G(
                target as AnalyticsListener.EventTime,
                listener as AnalyticsListener
            )
        }
    }

    override fun releaseOutputBuffer(handler: com.applovin.exoplayer2.c.i) {
        (target as d_2).releaseOutputBuffer(handler as com.applovin.exoplayer2.i.k)
    }

    override fun onSuccess(result: Any?) {
        AndroidPlatform.b(target as AndroidPlatform, result as AppSetIdInfo)
    }

    override fun onConfigAvailable(provider: Provider<ConfigProvider>) {
        val proxy = target as AnalyticsProxy
        val configProvider = provider.get()
        val configSnapshot = ConfigSnapshot(configProvider)
        val requestOptions = RequestOptions()
        // Registration is tried under "clx" first and falls back to "crash" only when that call
        // returns null. If both return null, nothing further happens.
        val registration = configProvider.registerListener("clx", requestOptions)
            ?: configProvider.registerListener("crash", requestOptions)
        registration?.let {
            val listenerHolder = ListenerHolder()
            val timeoutPolicy = TimeoutPolicy(configSnapshot, TimeUnit.MILLISECONDS)
            // The proxy's fields are written under its own lock. The loop leaves the holder with
            // the last listener in proxy.listeners and assigns none when the list is empty. The
            // same holder and timeout policy then go to both the request options and the proxy.
            synchronized(proxy) {
                for (configListener in proxy.listeners) {
                    listenerHolder.listener = configListener as ConfigListener
                }
                requestOptions.listenerHolder = listenerHolder
                requestOptions.timeoutPolicy = timeoutPolicy
                proxy.listenerHolder = listenerHolder
                proxy.timeoutPolicy = timeoutPolicy
            }
        }
    }
}

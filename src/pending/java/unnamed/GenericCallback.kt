package unnamed

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.result.ActivityResultCallback
import androidx.webkit.JavaScriptReplyProxy
import androidx.webkit.WebMessageCompat
import androidx.webkit.WebViewCompat
import com.applovin.exoplayer2.i.c_2
import com.canhub.cropper.CropImageView
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import com.prirafen.base.datahandling.retrofitResponseToResult
import com.prirafen.mainapp.main.store.StoreFragment
import java.io.File
import java.util.HashSet
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Each override casts delegate to the type its interface needs, so a delegate of the wrong type
 * fails with ClassCastException on the first call.
 */
class GenericCallback(@JvmField val delegate: Any) :
    Dispatchable,
    com.applovin.exoplayer2.l.p.a<Any?>,
    com.applovin.exoplayer2.c.i.a<com.applovin.exoplayer2.c.i>,
    EventDatabase.CursorFunction<Any?, Any?>,
    BundleListener, WebViewCompat.WebMessageListener, ActivityResultCallback<Any?> {

    /**
     * Returns delegate unchanged and ignores the context.
     */
    override fun dispatch(context: DispatchContext): Any {
        return delegate
    }

    /**
     * Groups cursor rows into the map passed as delegate, keyed by column 0, with columns 1 and 2
     * forming each entry. Rows (7,"a","b") and (7,"c","d") give map[7] = {(a,b), (c,d)}. Sets
     * already in the map are added to, not replaced.
     */
    override fun apply(input: Any?): Any? {
        val map = delegate as MutableMap<Long, MutableSet<EventDatabase.MetadataEntry>>
        val cursor = input as Cursor
        //遍历Cursor结果集
        while (cursor.moveToNext()) {
            val attachId: Long = cursor.getLong(0)
            //创建属性封装对象
            val pair = EventDatabase.MetadataEntry(
                cursor.getString(1),
                cursor.getString(2)
            )
            // Creates the set for an id seen the first time; the non-null assertion below depends
            // on this.
            if (map[attachId] == null) {
                map[attachId] = HashSet()
            }

            map[attachId]!!.add(pair)
        }

        // The result lives in the delegate map; an empty cursor leaves it unchanged.
        return null
    }

    override fun onBundle(paramBundle: Bundle) {
        (delegate as BundleListenerHolder).listener.onBundle(paramBundle)
    }

    override fun invoke(input: Any?) {
        com.applovin.exoplayer2.a.a.J(
            delegate as com.applovin.exoplayer2.a.b.a,
            input as com.applovin.exoplayer2.a.b
        )
    }

    /**
     * A null result does nothing, and a result carrying an error only prints its stack trace.
     */
    override fun onActivityResult(input: Any?) {
        val fragment = delegate as StoreFragment
        val result = input as CropImageView.b?
        if (result != null) {
            if (result.c != null) {
                result.c?.printStackTrace()
            } else {
                CropImageView.b.a(result, fragment.requireContext())
                val fileName = CropImageView.b.a(result, fragment.requireContext())
                // The price is deducted right after the upload is subscribed, without waiting for
                // the response.
                if (fileName != null) {
                    val viewModel = fragment.viewModel
                    val userId = fragment.userSessionLazy.value.currentUserId()

                    val requestFile =
                        File(fileName).asRequestBody("image/jpeg".toMediaTypeOrNull())
                    val body = MultipartBody.Part.createFormData(
                        "image",
                        fileName,
                        requestFile
                    )

                    val dataSource = viewModel.movieRepository.dataSource
                    val response = dataSource.movieApi.userUploadAvatar(userId, body).retrofitResponseToResult()
                    val disposable = RxResults.onMainThread(
                        RxScheduling.withSchedulers(dataSource.schedulers, response),
                        "movieApi.userUploadAvata\u2026lers.androidMainThread())"
                    ).subscribeWith(viewModel.UploadAvatarObserver())

                    // Adding to the view model's disposables ties the upload subscription to its
                    // lifetime.
                    viewModel.disposables.add(disposable)

                    // Falls back to 500 when shop data is not loaded or has no changePrice.
                    val price = fragment.viewModel.shopAvatarData.value?.changePrice ?: 500
                    fragment.minusAvatarChangePrice(price)
                }
            }
        }
    }

    override fun onPostMessage(view: WebView, message: WebMessageCompat, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: JavaScriptReplyProxy) {
        val instance = delegate as WebViewBridgeInterface
        instance.onHandleCallback(view, message, sourceOrigin, isMainFrame, replyProxy)
    }

    override fun releaseOutputBuffer(i1: com.applovin.exoplayer2.c.i) {
        c_2.a(delegate as c_2, i1 as com.applovin.exoplayer2.i.k)
    }
}

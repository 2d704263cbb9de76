/*
 * Holds what a bitmap load for a crop view needs: the context, the source uri, a weak reference to
 * the view, and a requested size worked out from the display at construction. It acts as a
 * coroutine scope whose context joins the main dispatcher with its own job. CropResult carries the
 * outcome, either a bitmap with its size or an error.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.canhub.cropper.CropImageView
import java.lang.ref.WeakReference
import kotlin.coroutines.CoroutineContext

class BitmapLoadingWorkerJob(
   context: Context,
   cropImageView: CropImageView,
   uri: Uri
) : CoroutineScope {
   /**
    * Use a WeakReference to the ImageView to ensure the ImageView can be garbage collected
     */
   val cropImageViewRef = WeakReference(cropImageView)
   val reqWidth: Int
   val reqHeight: Int
   val context: Context = context
   val uri: Uri = uri
   /**
    * coroutineContext is rebuilt from this field on every read, so assigning a new job changes the
    * context used by later launches.
    */
   @JvmField
  var job: SerialModuleCollector = SupervisorJob()

   /** the coroutine context of this worker `Main`(UI thread) dispatcher is used as default  */
   override val coroutineContext: CoroutineContext
      get() = Dispatchers.Main + job

   /** the result of the load image blocking action (uri or exception)  */
   class CropResult {
      /** The loaded bitmap  */
      val bitmap: Bitmap?

      /** The URI that the image was loaded from  */
      val uri: Uri

      /** The error that occurred during async bitmap loading.  */
      val error: Exception?
      val width: Int
      val height: Int

      /** A constructor to use when the image was loaded successfully  */
      constructor(uri: Uri, bitmap: Bitmap?, width: Int, height: Int) {
         this.uri = uri
         this.bitmap = bitmap
         this.width = width
         this.height = height
         error = null
      }

      /** A constructor to use when there was an error in the loading process  */
      constructor(uri: Uri, error: Exception?) {
         this.uri = uri
         bitmap = null
         // An error result has no bitmap and reports a size of 0 by 0.
         width = 0
         height = 0
         this.error = error
      }
   }

   /**
    * The requested size is the screen size divided by density. For example, 1080x1920 at density
    * 3.0 gives 360x640. At density 1 or below, raw pixels are kept.
    */
   init {
      val metrics = cropImageView.resources.displayMetrics
      val densityAdj = if (metrics.density > 1) 1.0 / metrics.density else 1.0
      // toInt truncates: 1080 pixels at density 2.625 gives 411.43, stored as 411.
      reqWidth = (metrics.widthPixels * densityAdj).toInt()
      reqHeight = (metrics.heightPixels * densityAdj).toInt()
   }
}

/*
 * Glide target that finishes a push notification. On success the bitmap becomes the large icon and
 * big picture; on failure the builder stays as it is. Both paths call post(), which uses and then
 * advances NotificationHelper.notificationId.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.app.NotificationCompat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Receives the image of a push notification from Glide and posts the notification the helper
 * built: with the image when it loaded, without it when it did not. Each post takes the next
 * shared notification id, like the posts without an image.
 */
class NotificationCallback(
    private val builder: NotificationCompat.Builder,
    private val helper: NotificationHelper
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        builder.setLargeIcon(resource)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(resource))
        post()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        post()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    private fun post() {
        // With a null notificationManager nothing is posted, yet the id below still advances.
        helper.notificationManager?.notify(NotificationHelper.notificationId, builder.build())
        // A new id for each post stops notify from replacing the previous notification.
        NotificationHelper.notificationId++
    }
}

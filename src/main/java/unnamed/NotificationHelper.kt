/*
 * Posts a notification that opens MainActivity with the movie id as an extra. On Android O and
 * later it first creates the channel, with high importance only for high priority. Without an
 * image URL the notification is posted at once under a shared counter id. Otherwise Glide loads
 * the image as a bitmap, and NotificationCallback gets the builder and this helper.
 */
package unnamed

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.bumptech.glide.Glide
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity

class NotificationHelper(val context: Context) {

    /**
     * Set by showNotification; while it is null, createChannel creates nothing.
     */
    var notificationManager: NotificationManager? = null

    fun showNotification(movieId: Int, priority: Int, title: String,
                         body: String, imageUrl: String?, channelId: String) {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT
            >= Build.VERSION_CODES.O) {
            createChannel(if (priority == NotificationCompat.PRIORITY_HIGH) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT, channelId)
        }
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val intent = Intent(context,MainActivity::class.java).apply {
            // SINGLE_TOP lets a MainActivity already at the top receive the intent instead of
            // starting a new one.
            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this.putExtra("notification_movie_id", movieId)
        }

        val notificationBuilder = NotificationCompat.Builder(context, channelId)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.icon_notify)
            .setContentText(body)
            .setPriority(priority)
            .setContentIntent(PendingIntent.getActivity(context,notificationId,intent,PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))

        if(imageUrl.isNullOrBlank()){
            notificationManager?.notify(
                notificationId,
                notificationBuilder.build()
            )
            // Advanced after posting so the next notification gets a new id and does not replace
            // this one.
            notificationId++
            return
        }

        Glide.with(context).asBitmap().load(imageUrl).fitCenter().placeholder(R.mipmap.ic_launcher).into(NotificationCallback(notificationBuilder,this))
    }

    companion object {
        /**
         * Shared by all helper instances, starting at 1.
         */
        var notificationId = 1
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun createChannel(importance: Int, channel: String) {
        // The channel id is also used as its visible name.
        val androidNotificationChannel = NotificationChannel(channel,channel,importance)
        androidNotificationChannel.description = "PriraFen Notification Channel"
        androidNotificationChannel.enableLights(true)
        androidNotificationChannel.enableVibration(true)
        androidNotificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

        notificationManager?.createNotificationChannel(androidNotificationChannel)
    }
}

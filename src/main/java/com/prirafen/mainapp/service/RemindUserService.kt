/*
 * WorkManager worker that, on each run, posts one reminder notification whose title and body come
 * from string resources, then reports success. It uses NotificationHelper for the notification
 * manager, channel creation and its shared notificationId counter, but builds the notification
 * itself so that tapping it opens MainActivity.
 */
package com.prirafen.mainapp.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.prirafen.R
import com.prirafen.mainapp.main.MainActivity
import unnamed.NotificationHelper

class RemindUserService(val context: Context, workerParams: WorkerParameters)
    : Worker(context, workerParams) {
    override fun doWork(): Result {
        val helper = NotificationHelper(context)
        val title = context.getString(R.string.remind_title)
        val body = context.getString(R.string.remind_body)
        // The notify call at the end goes through this field with a safe call, so it has to be set
        // first.
        helper.notificationManager =
            helper.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O; the id must match the builder's channel below, or
        // those versions will not show the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.createChannel(
                NotificationManager.IMPORTANCE_HIGH, "PriraFen Channel W"
            )
        }

        val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val mainIntent = Intent(helper.context, MainActivity::class.java)
        // SINGLE_TOP reuses MainActivity when it is already on top instead of stacking a new copy.
        mainIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 with FLAG_UPDATE_CURRENT means each reminder updates the same pending
        // intent, and FLAG_IMMUTABLE is required on Android 12 and later.
        val nb = NotificationCompat.Builder(helper.context, "PriraFen Channel W")
            .setAutoCancel(true)
            .setSound(notificationSoundUri)
            .setContentTitle(title)
            .setSmallIcon(R.drawable.icon_notify)
            .setContentText(body)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(
                PendingIntent.getActivity(
                    helper.context, 0, mainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )

        // The counter is read and then incremented, so the next reminder gets a new id and does
        // not replace this one.
        helper.notificationManager?.notify(NotificationHelper.notificationId, nb.build())
        NotificationHelper.notificationId += 1

        // Success is returned without checking the notify result, so WorkManager does not retry
        // this work.
        return Result.success()
    }
}

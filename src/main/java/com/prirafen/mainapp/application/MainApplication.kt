/*
 * Application entry point that installs MultiDex in attachBaseContext and then, in onCreate, runs
 * a fixed sequence. It starts Koin with KoinConfigurer's modules and subscribes to a messaging
 * topic. On Android 8 and later it creates a high-importance notification channel. Finally it sets
 * consent values for Unity Ads and Tapjoy.
 */
package com.prirafen.mainapp.application

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.messaging.FirebaseMessaging
import com.tapjoy.Tapjoy
import com.unity3d.ads.metadata.MetaData
import com.prirafen.R
import org.koin.core.context.startKoin

class MainApplication : MultiDexApplication(){
  override fun attachBaseContext(base: Context) {
      super.attachBaseContext(base)
      MultiDex.install(this)
    }
  override fun onCreate() {
        super.onCreate();
        val isolatedInstance = KoinConfigurer(this);
        // Only one context may be registered globally
        startKoin(appDeclaration = isolatedInstance)

        FirebaseMessaging.getInstance().subscribeToTopic(getString(R.string.topic_all))
        // NotificationChannel exists only from API 26, so older devices skip the whole block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null && notificationManager.getNotificationChannel("PriraFen Channel F") == null) {
                val notificationChannel = NotificationChannel("PriraFen Channel F", "PriraFen Channel F", NotificationManager.IMPORTANCE_HIGH)
                notificationChannel.setDescription("PriraFen Notification Channel");
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                // Content is hidden on a secure lock screen.
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Consent is written into Unity Ads metadata and committed, then passed to Tapjoy as the
        // string "1".
        val metaData = MetaData(this);
        metaData.set("gdpr.consent", true);
        metaData.commit();
        Tapjoy.setUserConsent("1");
    }
}

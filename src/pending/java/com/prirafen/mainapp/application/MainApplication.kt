package com.prirafen.mainapp.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.android.datatransport.cct.a
import com.google.firebase.messaging.FirebaseMessaging
import com.tapjoy.Tapjoy
import com.unity3d.ads.metadata.MetaData
import com.prirafen.R
import unnamed.DefaultContainerContext
import unnamed.IsolatedScopeStateHolder
import unnamed.LogLevel
import unnamed.ScopeDeclaration
import unnamed.SerialDescriptors
import unnamed.TimedStartTask

class MainApplication : MultiDexApplication(){
  override fun attachBaseContext(base: Context) {
      super.attachBaseContext(base)
      MultiDex.install(this)
    }
  override fun onCreate() {
        super.onCreate();
        // Applied to the holder only after the context has been started below.
        val isolatedInstance = KoinConfigurer(this);
        val cxt = DefaultContainerContext();
        // Only one context may be registered globally
        synchronized(SerialDescriptors.lock){
            SerialDescriptors.module?.let {throw IllegalStateException("A KoinContext is already started")}
            SerialDescriptors.module = cxt
        }
        val declareScope = IsolatedScopeStateHolder()
        val scopeRegistry = declareScope.store.scopeRegistry
        // The root scope declaration must be registered before the application starts.
        ScopeDeclaration.rootQualifier.let { qualifier -> scopeRegistry.scopes.put(qualifier.value, ScopeDeclaration(qualifier, true, 4)) }
        val context = SerialDescriptors.module
            ?: throw IllegalStateException("No Koin Context configured. Please use startKoin or koinApplication DSL. ")
        context.startApplication(declareScope)
        declareScope.let(isolatedInstance)
        val cancelDataManager = declareScope.store;
        // Startup is only timed when debug logging is enabled.
        if (cancelDataManager.storage.isEnabledFor(LogLevel.DEBUG)) {
            val time = a.d(TimedStartTask(declareScope))
            cancelDataManager.storage.debug("instances started in $time ms")
        } else {
            cancelDataManager.releaseRootInstances()
        }

        FirebaseMessaging.c().h(getString(R.string.topic_all))
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
            if (notificationManager != null && notificationManager.getNotificationChannel("PriraFen Channel F") == null) {
                // Importance 4 is IMPORTANCE_HIGH.
                val notificationChannel = NotificationChannel("PriraFen Channel F", "PriraFen Channel F", 4)
                notificationChannel.setDescription("PriraFen Notification Channel");
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                // Visibility 0 is VISIBILITY_PRIVATE, so content is hidden on a secure lock
                // screen.
                notificationChannel.setLockscreenVisibility(0);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        // Consent values for the Unity Ads and Tapjoy SDKs are set on every start.
        val metaData = MetaData(this);
        metaData.set("gdpr.consent", true);
        metaData.commit();
        Tapjoy.setUserConsent("1");
    }
}

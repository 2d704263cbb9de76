/*
 * Builds the Cast framework configuration. The receiver application id is read from shared
 * preferences, and the media options connect a notification with six transport actions, an
 * expanded-controls activity and a custom image picker. The framework calls getCastOptions to get
 * the configuration, and it consults WebImagePicker later whenever it needs artwork for media
 * metadata. No extra session providers are registered.
 */
package com.prirafen.mainapp.cast

import android.content.Context
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.media.NotificationOptions
import com.google.android.gms.common.images.WebImage

class CastOptionsProvider : OptionsProvider {
  override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider> {
    return mutableListOf()
  }

  override fun getCastOptions(context: Context): CastOptions {
    // getString can still return null when the stored value itself is null, so the elvis falls
    // back to the same literal default.
    val customCastAppId = context.getSharedPreferences("prirafen_pref", Context.MODE_PRIVATE).getString("google_cast_app_id", "YOUR_CAST_APP_ID") ?: "YOUR_CAST_APP_ID"

    val actions = listOf(MediaIntentReceiver.ACTION_SKIP_PREV, MediaIntentReceiver.ACTION_REWIND, MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_FORWARD, MediaIntentReceiver.ACTION_SKIP_NEXT, MediaIntentReceiver.ACTION_STOP_CASTING)
    // These are zero-based indices into actions, choosing which buttons appear in the compact
    // notification: 1 and 2 select ACTION_REWIND and ACTION_TOGGLE_PLAYBACK.
    val compatActions = intArrayOf(1, 2)

    val notificationOptions = NotificationOptions.Builder()
            .setActions(actions, compatActions)
            .setTargetActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

    val mediaOptions = CastMediaOptions.Builder()
            .setImagePicker(WebImagePicker())
            .setNotificationOptions(notificationOptions)
            .setExpandedControllerActivityClassName(ExpandedControlsActivity::class.java.name)
            .build()

    val launchOptions = LaunchOptions.Builder()
            .setAndroidReceiverCompatible(true)
            .build()

    return CastOptions.Builder()
            .setReceiverApplicationId(customCastAppId)
            .setCastMediaOptions(mediaOptions)
            .setLaunchOptions(launchOptions)
            .build()
  }

  inner class WebImagePicker : ImagePicker() {
    /**
     * Returns null when there is no metadata or no image. With a single image it always returns
     * that image. With two or more, it picks by hint type: [a, b] with type 0 gives a, and any
     * other type gives b.
     */
    override fun onPickImage(mediaMetadata: MediaMetadata?, imageHints: ImageHints): WebImage? {
      if (mediaMetadata == null || !mediaMetadata.hasImages()) {

        return null
      }

      val images = mediaMetadata.images

      // hasImages() passing does not stop the list from being empty, so this second guard keeps
      // images[0] from throwing.
      if (images.isEmpty()) {

        return null
      }

      return if (images.size == 1) images[0]
      else {
        if (imageHints.type == 0) images[0]
        else images[1]
      }
    }
  }

}

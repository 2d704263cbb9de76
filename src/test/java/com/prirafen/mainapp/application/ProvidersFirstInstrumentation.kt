/*
 * A Robolectric shadow, registered through @Config(shadows) in the start test, that replaces
 * Instrumentation.callApplicationOnCreate, the call through which Application.onCreate runs.
 */
package com.prirafen.mainapp.application

import android.app.Application
import android.app.Instrumentation
import android.content.ContentProvider
import android.content.pm.PackageManager
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation

/**
 * On a device the content providers of the manifest (Firebase's init provider, androidx startup)
 * are created before Application.onCreate; Robolectric creates none of them. This shadow creates
 * them first, then calls onCreate as Instrumentation does.
 */
@Implements(Instrumentation::class)
class ProvidersFirstInstrumentation : ShadowInstrumentation() {
    @Implementation
    fun callApplicationOnCreate(application: Application) {
        // GET_PROVIDERS fills providers from the manifest; a package without providers leaves the
        // field null, hence orEmpty.
        val packageInfo = application.packageManager
            .getPackageInfo(application.packageName, PackageManager.GET_PROVIDERS)
        for (provider in packageInfo.providers.orEmpty()) {
            @Suppress("UNCHECKED_CAST")
            val providerClass = Class.forName(provider.name) as Class<ContentProvider>
            // create(provider) passes the manifest's ProviderInfo, so each provider gets its
            // authority and runs its own onCreate.
            Robolectric.buildContentProvider(providerClass).create(provider)
        }
        // Called last, so everything the providers set up already exists when onCreate runs.
        application.onCreate()
    }
}

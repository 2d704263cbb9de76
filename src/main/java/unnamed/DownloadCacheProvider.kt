/*
 * Lazily creates and shares download infrastructure: a database provider, a non-evicting download
 * cache, a storage directory and an HTTP data source factory. Each getter is synchronized on this
 * object and builds its value only on the first call. After that it returns the stored instance,
 * so every caller shares the same objects.
 */
package unnamed

import android.content.Context
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy

/**
 * Holds the shared download cache, its database provider and the HTTP data source factory.
 */
object DownloadCacheProvider {

    var databaseProvider: StandaloneDatabaseProvider? = null
    var downloadCache: SimpleCache? = null
    var downloadDirectory: File? = null

    @Synchronized
    fun getDatabaseProvider(context: Context): DatabaseProvider {
        if (databaseProvider == null) {
            databaseProvider = StandaloneDatabaseProvider(context)
        }
        return databaseProvider!!
    }

    @Synchronized
    fun getDownloadCache(context: Context): Cache {
        if (downloadCache == null) {
            // The cache lives in a "downloads" subfolder of the directory chosen by
            // getDownloadDirectory.
            val downloadDirectory = File(
                getDownloadDirectory(context),
                "downloads"
            )
            // NoOpCacheEvictor never evicts content. SimpleCache locks its folder, so only this
            // single instance may use it.
            downloadCache =
                SimpleCache(downloadDirectory, NoOpCacheEvictor(),
                    getDatabaseProvider(context)
                )
        }
        return downloadCache!!
    }

    @Synchronized
    fun getDownloadDirectory(context: Context): File? {
        if (downloadDirectory == null) {
            downloadDirectory = context.getExternalFilesDir(null)
            // Falls back to internal storage when getExternalFilesDir returns null, which happens
            // when shared storage is unavailable.
            if (downloadDirectory == null) {
                downloadDirectory = context.filesDir
            }
        }
        return downloadDirectory
    }

    /**
     * Returns a [DefaultHttpDataSource.Factory].
     */
    @Synchronized
    fun getHttpDataSourceFactory(context: Context): HttpDataSource.Factory {
        if (httpDataSourceFactory == null) { // Handle cookies
            val cookieManager = CookieManager()
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
            // This replaces the process-wide default cookie handler, and it happens only on the
            // first call.
            CookieHandler.setDefault(cookieManager)
            httpDataSourceFactory =
                DefaultHttpDataSource.Factory()
                    .setUserAgent(
                        "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/85.0.4183.121 Safari/537.36")
        }
        return httpDataSourceFactory!!
    }

    var httpDataSourceFactory: DefaultHttpDataSource.Factory? = null

    var cacheDataSourceFactory: CacheDataSource.Factory? = null
}

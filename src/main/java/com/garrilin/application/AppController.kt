/*
 * Application class that, at process start, opens three private preference files, loads the active
 * strings table into a static map, starts two analytics SDKs and tracks whether the whole app is
 * in the foreground. Its companion exposes this as static state for Kotlin and Java, so it is
 * usable only after onCreate has run. It also creates on first request one media cache and one
 * download manager per download folder, shared across the process.
 */
package com.garrilin.application

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.database.StandaloneDatabaseProvider
import com.garrilin.api.RetrofitManager
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.offline.DownloadManager
import com.garrilin.R
import com.garrilin.analytics.kochava.Kochava
import com.garrilin.analytics.segment.SegmentSingleton
import com.garrilin.utils.PreferencesManager
import java.io.File
import java.util.concurrent.Executors

open class AppController : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because the companion's cache and manager getters all go through mInstance.
        mInstance = this
        appPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        userPreferences = getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        devicePreferences = getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
        stringsMap = PreferencesManager.getActiveStringsTable()
        SegmentSingleton.createInstance(this, "YOUR_SEGMENT_KEY")
        Kochava.init(this, "YOUR_KOCHAVA_ID")
        // ProcessLifecycleOwner reports on the app as a whole, so moving between activities does
        // not flip isAppInBackground.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                isAppInBackground = false
            }

            override fun onStop(owner: LifecycleOwner) {
                isAppInBackground = true
            }
        })
    }

    // the downloads' database, and a cache and a manager per download folder, made once for the app's process
    private val databaseProvider by lazy { StandaloneDatabaseProvider(this) }
    private val caches = HashMap<String, Cache>()
    private val managers = HashMap<String, DownloadManager>()

    /**
     * Synchronized so that two threads asking for the same folder get one instance, since
     * SimpleCache allows only one instance per directory at a time.
     */
    @Synchronized
    private fun cache(folder: String): Cache = caches.getOrPut(folder) {
        // Data goes to app-specific external storage, or internal storage when that is
        // unavailable, and NoOpCacheEvictor never removes downloaded data.
        SimpleCache(File(getExternalFilesDir(null) ?: filesDir, folder), NoOpCacheEvictor(), databaseProvider)
    }

    @Synchronized
    private fun manager(folder: String): DownloadManager = managers.getOrPut(folder) {
        // All managers share the one database provider, but each has its folder's cache, created
        // here if needed, and its own three-thread pool.
        DownloadManager(this, databaseProvider, cache(folder), RetrofitManager.mediaDataSourceFactory(), Executors.newFixedThreadPool(3))
    }

    companion object {
        @JvmField
        var stringsMap: HashMap<String, String> = HashMap()
        lateinit var mInstance: AppController
        lateinit var appPreferences: SharedPreferences
        lateinit var userPreferences: SharedPreferences
        lateinit var devicePreferences: SharedPreferences

        @JvmField
        var showPlansFromDeepLink = false
        @JvmField
        var isAppInBackground = false
        var isListenerRegistered = false

        val appName: String
            get() = mInstance.getString(R.string.app_name)

        val videosDownloadCache: Cache get() = mInstance.cache("downloads")
        val podcastDownloadCache: Cache get() = mInstance.cache("podcast_downloads")
        val downloadManager: DownloadManager get() = mInstance.manager("downloads")
        val podcastDownloadManager: DownloadManager get() = mInstance.manager("podcast_downloads")
        /**
         * Renames the Java getter so it does not clash with getStoriesDownloadManager() below.
         */
        @get:JvmName("storiesDownloadManagerInstance")
        val storiesDownloadManager: DownloadManager get() = mInstance.manager("stories_downloads")

        fun getStringsMap(): HashMap<String, String> = stringsMap

        fun setStringsMap(map: HashMap<String, String>) {
            stringsMap = map
        }

        fun getShowPlansFromDeepLink() = showPlansFromDeepLink

        fun setShowPlansFromDeepLink(show: Boolean) {
            showPlansFromDeepLink = show
        }

        fun isAppInBackground() = isAppInBackground

        fun getStoriesDownloadManager(): DownloadManager? = storiesDownloadManager

        fun getStoriesDownloadCache(): Cache = mInstance.cache("stories_downloads")
    }
}

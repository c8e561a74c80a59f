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
        mInstance = this
        appPreferences = getSharedPreferences("app_preferences", Context.MODE_PRIVATE)
        userPreferences = getSharedPreferences("user_preferences", Context.MODE_PRIVATE)
        devicePreferences = getSharedPreferences("device_preferences", Context.MODE_PRIVATE)
        stringsMap = PreferencesManager.getActiveStringsTable()
        SegmentSingleton.createInstance(this, "YOUR_SEGMENT_KEY")
        Kochava.init(this, "YOUR_KOCHAVA_ID")
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                isAppInBackground = false
            }

            override fun onStop(owner: LifecycleOwner) {
                isAppInBackground = true
            }
        })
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

        private val databaseProvider by lazy { StandaloneDatabaseProvider(mInstance) }

        private fun downloadCache(folder: String): Cache =
            SimpleCache(File(mInstance.getExternalFilesDir(null) ?: mInstance.filesDir, folder), NoOpCacheEvictor(), databaseProvider)

        private fun downloadManager(cache: Cache) =
            DownloadManager(mInstance, databaseProvider, cache, RetrofitManager.mediaDataSourceFactory(), Executors.newFixedThreadPool(3))

        val videosDownloadCache by lazy { downloadCache("downloads") }
        val podcastDownloadCache by lazy { downloadCache("podcast_downloads") }
        private val storiesCache by lazy { downloadCache("stories_downloads") }

        val downloadManager by lazy { downloadManager(videosDownloadCache) }
        val podcastDownloadManager by lazy { downloadManager(podcastDownloadCache) }
        @get:JvmName("storiesDownloadManagerInstance")
        val storiesDownloadManager by lazy { downloadManager(storiesCache) }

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

        fun getStoriesDownloadCache(): Cache = storiesCache
    }
}

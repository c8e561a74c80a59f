/*
 * Builds per-language download ids for a content item, checks them against the video download
 * index, and reports which network transport is active. getLangIds turns each stream that has a
 * language code into an id through getLangId. checkStreamsDownloaded passes every such id to
 * MyDownloadHelper.isDownloaded, and getStreamCurrDownloading fetches each one with
 * MyDownloadHelper.getDownload to find an active download. The network checks read the
 * capabilities of the active network.
 */
package com.garrilin.utils.download

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.media3.exoplayer.offline.Download
import com.garrilin.models.content.ContentSimplified

object DownloadUtil {

    // Download id of a language stream: content id followed by the language code
    fun getLangId(id: String, languageCode: String): String {
        // Only en, es and pt are mapped, and any other code yields an empty string. For example,
        // id "abc" with "es" gives "abces", while "abc" with "fr" gives "".
        return when (languageCode) {
            "en" -> getEnVodDownloadId(id)
            "es" -> getEsVodDownloadId(id)
            "pt" -> getPtVodDownloadId(id)
            else -> ""
        }
    }

    private fun getEnVodDownloadId(vodId: String): String {
        return "${vodId}en"
    }

    private fun getEsVodDownloadId(vodId: String): String {
        return "${vodId}es"
    }

    private fun getPtVodDownloadId(vodId: String): String {
        return "${vodId}pt"
    }

    fun checkStreamsDownloaded(vod: ContentSimplified): Boolean {
        val downloadIds: List<String> = getLangIds(vod)
        val booleanList = mutableListOf<Boolean>()
        if(downloadIds.isNotEmpty()){
            for (download in downloadIds) {
                // Each call re-reads and parses the whole download index, so the cost grows with
                // the number of ids times the number of stored downloads.
                val isDownloaded = MyDownloadHelper.isDownloaded(download)
                booleanList.add(isDownloaded)
            }
        }
        // With no language streams the list is empty and all() returns true, so such content
        // counts as downloaded.
        return areAllBooleansTrue(booleanList)
    }

    fun getStreamCurrDownloading(vod: ContentSimplified): String? {
        val downloadIds: List<String> = getLangIds(vod)
        val downloads = mutableListOf<Download>()
        if(downloadIds.isNotEmpty()){
            for (download in downloadIds) {
                val downloadItem = MyDownloadHelper.getDownload(download)
                if(downloadItem != null){
                    downloads.add(downloadItem)
                }
            }
        }
        // Returns the first id, in stream order, whose state is STATE_DOWNLOADING. Entries in any
        // other state are skipped, and null means none is active.
        for (download in downloads) {
            if(download.state == Download.STATE_DOWNLOADING){
                return download.request.id
            }
        }
        return null
    }

    private fun getLangIds(vod: ContentSimplified): List<String>{
        val downloadIds = mutableListOf<String>()
        // streams must be non-null, because a null list throws here.
        val streams = vod.streams!!
        for (stream in streams) {
            val streamLang = stream.languageCode
            if (!streamLang.isNullOrEmpty()) {
                // A language code outside en, es and pt adds an empty id to the list.
                downloadIds.add(getLangId(vod.id, stream.languageCode))
            }
        }
        return downloadIds
    }


    fun isUsingWifi(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        // False when there is no active network, because getNetworkCapabilities then returns null.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }

    fun isUsingMobileData(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(network)
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    fun areAllBooleansTrue(array: List<Boolean>): Boolean {
        return array.all { it }
    }
}

/*
 * Same shape as DownloadedMedia, but carries a Podcast instead of simplified content.
 */
package com.garrilin.models

import android.net.Uri

data class DownloadedPodcast(val uri: Uri?, val podcast: Podcast, val downloadId: String, val userId: String)

/*
 * Links a nullable Uri to simplified content plus download and user ids.
 */
package com.garrilin.models

import android.net.Uri
import com.garrilin.models.content.ContentSimplified

data class DownloadedMedia(val uri: Uri?, val contentSimplified: ContentSimplified, val downloadId: String, val userId: String)

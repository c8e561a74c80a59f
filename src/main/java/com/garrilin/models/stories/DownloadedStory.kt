/*
 * A story paired with an optional Uri, an id and a userId.
 */
package com.garrilin.models.stories

import android.net.Uri

data class DownloadedStory(val uri: Uri?, val story: StoryResponse, val id: String, val userId: String)

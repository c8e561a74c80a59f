package com.garrilin.models.stories

import com.garrilin.models.nativeads.ReelAd

/**
 * Holds a story and an optional native ad for a stories adapter item of the given view type
 */
data class StoriesAdapterItem(
    val viewType: String,
    val story: StoryResponse,
    val nativeAd: ReelAd? = null
)

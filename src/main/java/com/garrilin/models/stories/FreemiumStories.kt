package com.garrilin.models.stories

// the premium reels a free user has watched on one day
data class FreemiumStories(val date: String, var ids: MutableList<String>)

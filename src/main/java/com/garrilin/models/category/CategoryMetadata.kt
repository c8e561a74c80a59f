package com.garrilin.models.category

import java.io.Serializable

// the category a content item was opened from
data class CategoryMetadata(val id: String? = null, val name: String? = null) : Serializable

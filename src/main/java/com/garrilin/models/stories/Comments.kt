package com.garrilin.models.stories

// a page of comments or replies
data class Comments(
    val content: List<Comment> = emptyList(),
    var objectId: String = "",
    val totalElements: Int = 0,
    val pageable: Pageable? = null,
    val last: Boolean = true
)

/*
 * Describes paging state: offset, sort, page number and size, plus paged/unpaged flags.
 */
package com.garrilin.models.stories

data class Pageable(
    val offset: Int,
    val sort: Sort,
    val pageNumber: Int,
    val pageSize: Int,
    val paged: Boolean,
    val unpaged: Boolean
)

/*
 * Locates an item by its page number and position within that page.
 */
package com.garrilin.models.stories

data class PageInfo(val pageNumber: Int, val positionInPage: Int)

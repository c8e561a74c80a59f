/*
 * Item and story click callbacks, each with its search tab, id and optional title.
 */
package com.garrilin.interfaces

import com.garrilin.enums.SearchStoriesLayoutType

interface StoriesSearchInteractor {
    fun onItemClick(tab: SearchStoriesLayoutType, id: String, title: String?)
    fun onStoryClick(tab: SearchStoriesLayoutType, id: String, title: String?)
}

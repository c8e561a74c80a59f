/*
 * Holds one category's data in a single serializable value: ordering, images, flags, its own and
 * per-language info, its content list and layout sizes, plus an optional program and live
 * channels.
 */
package com.garrilin.models.category

import com.garrilin.models.LiveChannel
import com.garrilin.models.Program
import com.garrilin.models.content.Content
import java.io.Serializable

/**
 * The first thirteen parameters must be passed; the rest default to zero, null, false, or true for
 * redirectToLastWatchedX and scrollable. Java serialization also needs any non-null nested
 * Content, CategoryInfo, Program or LiveChannel to be serializable.
 */
data class Category(var id:String?, var type:String?, var order:Int?, var image:String?,
                    var defaultLanguageCode:String?,
                    var isActive:Boolean, var layoutType:String?,
                    var detailScreenImage:String?, var isFavorite:Boolean,
                    var categoryInfo : CategoryInfo?, var content: List<Content>?, var categoryInfos: List<CategoryInfo>?,
                    var categoryImageType:String?, var redirectToLastWatchedX:Boolean = true, var titlePercentage: Int = 0, var imagePercentage: Int = 0,
                    var titleFontPercentage:Int = 0, var heightX: Int = 0, var imageWidthX: Int = 0, var titleHeightX: Int = 0, var imageHeightX: Int = 0,
                    var titleFontHeightX: Int = 0, var hasSubLayoutContentX: Boolean = false, var viewAll: Boolean = false, var scrollable: Boolean = true,
                    var defaultLiveChannelId: String? = null, var viewTypeX: Int? = null, var programX: Program? = null, var liveChannelsX: List<LiveChannel>? = null): Serializable{}

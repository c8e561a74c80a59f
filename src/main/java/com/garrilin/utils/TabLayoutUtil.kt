/*
 * Prepares a TabLayoutContent for display by changing it in place and returning the same object.
 * transform turns configured screen percentages and the first content item's dimensions into pixel
 * sizes for the tab bar, the featured banner and each category tile. addCategoryViewType gives
 * categories in scroll layouts a default view type. filter folds the layouts that follow a
 * producer layout into that layout's category content, then drops layouts flagged as hidden from
 * the main bar; the featured height it copies onto folded layouts is the value transform stored.
 */
package com.garrilin.utils

import android.content.Context
import android.text.TextUtils
import com.garrilin.R
import com.garrilin.models.ProducerLayout
import com.garrilin.models.app_layout.AppLayout
import com.garrilin.models.content.Content
import com.garrilin.models.tab_layout.TabLayoutContent
import kotlin.math.roundToInt

object TabLayoutUtil {

    /**
     * Only layouts whose type is exactly "scroll" are touched; a category keeps any view type it
     * already has and gets 1 only when none is set, so a second call changes nothing.
     */
    fun addCategoryViewType(tabLayout: TabLayoutContent): TabLayoutContent {
        tabLayout.layouts?.let {
            for (layout in it) {
                if (layout.type == "scroll") {
                    layout.categories?.let { categories ->
                        for (category in categories) {
                            if (category.viewTypeX == null) {
                                category.viewTypeX = 1
                                Logger.log("ScrollFragment",
                                        "setting view type, " + category.type)
                            } else {
                                Logger.log("ScrollFragment",
                                        "already has view type, "
                                                + category.viewTypeX + ", "
                                                + category.type)
                            }
                        }
                    }
                }
            }
        }
        return tabLayout
    }

    fun transform(
            tabLayout: TabLayoutContent, heightScreenPx: Int,
            widthScreenPx: Int, context: Context
    ): TabLayoutContent {
        val layouts = tabLayout.layouts
        val tabsPercent = tabLayout.tabsPercent
        // A tabsPercent of 0 falls back to 7 percent: on a 2000 px tall screen that gives 7 / 100f
        // * 2000 = 140 px, truncated by toInt.
        tabLayout.tabsHeightX = ((if (tabsPercent == 0) 7 else tabsPercent) / 100f * heightScreenPx).toInt()
        var featuredContentHeightPx = 0
        if (layouts != null) {
            var position = 0
            // Stops at the first layout whose featured config has a first item with both
            // dimensions, and keeps that item's aspect ratio at full screen width: a 1280 wide,
            // 720 tall item on a 1080 px screen gives 720 * 1080 / 1280 = 607 px. If no layout
            // qualifies, the height stays 0.
            while (position < layouts.size) {
                val config = tabLayout.getFeaturedConfigForLayout(position)
                val featuredContentList: List<Content>? = config?.featuredContent
                if (!featuredContentList.isNullOrEmpty()
                        && featuredContentList[0].width != null && featuredContentList[0].height != null) {
                    featuredContentHeightPx =
                            (featuredContentList[0].height!! * widthScreenPx / featuredContentList[0].width!!).toInt()
                    break
                }
                position++
            }
        }
        tabLayout.featuredContentWidthY = widthScreenPx
        tabLayout.featuredContentHeightX = featuredContentHeightPx

        /*tile heights*/
        if (layouts != null) {
            for (position in layouts.indices) {
                val categoryList = layouts[position].categories
                if (!categoryList.isNullOrEmpty()) {
                    for (categories in categoryList.indices) {
                        val currentCategory = layouts[position].categories!![categories]

                        /*image width && height*/
                        var imageHeightPx: Int
                        var imageWidthPx: Int
                        // An imagePercentage of 0 falls back to 25 percent, which is 500 px on a
                        // 2000 px tall screen.
                        val percent =
                                if (currentCategory.imagePercentage != 0) currentCategory.imagePercentage else 25
                        imageHeightPx = (percent / 100f * heightScreenPx).toInt()
                        val content = currentCategory.content
                        // Width follows the first content item's aspect ratio with rounded
                        // dimensions and integer division: a 400 wide, 300 tall item at 500 px
                        // height gives 400 * 500 / 300 = 666 px. Zero rounded dimensions are
                        // excluded, so the division never hits zero. Without usable dimensions the
                        // tile falls back to 550 px height and 0 width.
                        if (!content.isNullOrEmpty()
                                && content[0].height != null && content[0].width != null
                                && content[0].height!!.roundToInt() != 0 && content[0].width!!.roundToInt() != 0) {
                            val imageHeight = content[0].height!!.roundToInt()
                            val imageWidth = content[0].width!!.roundToInt()
                            imageWidthPx = imageWidth * imageHeightPx / imageHeight
                        } else {
                            imageHeightPx = 550
                            imageWidthPx = 0 // default image height and width
                        }
                        layouts[position].categories!![categories].imageHeightX = imageHeightPx
                        layouts[position].categories!![categories].imageWidthX = imageWidthPx
                        /*end*/

                        /*first text row*/
                        val textHeightPx: Int
                        val firstRowTextHeightPx: Int
                        val textPercent = currentCategory.titlePercentage
                        val fontPercent =
                                currentCategory.titleFontPercentage
                        // A nonzero titlePercentage sizes the title band from screen height.
                        // Otherwise the band is 2.4 times the text_size_micro dimension, and the
                        // first row gets the same height.
                        if (textPercent != 0) {
                            textHeightPx = (textPercent / 100f * heightScreenPx).toInt()

                            /*so if the title font has percentage lower or equal to title percent then the title array
                                                 * has not effect on the layout*/
                            firstRowTextHeightPx =
                                    if (fontPercent != 0 && fontPercent <= textPercent) {
                                        0
                                    } else {
                                        textHeightPx
                                    }
                        } else {
                            textHeightPx = (context.resources
                                    .getDimensionPixelSize(R.dimen.text_size_micro) * 2.4).toInt()
                            firstRowTextHeightPx = textHeightPx
                        }
                        layouts[position].categories!![categories].titleHeightX = textHeightPx
                        // titleFontHeightX can be 0 while titleHeightX is not; the tile height set
                        // next adds only the image height and titleHeightX.
                        layouts[position].categories!![categories].titleFontHeightX = firstRowTextHeightPx
                        /*end*/layouts[position].categories!![categories].heightX = imageHeightPx + textHeightPx
                    }
                }
            }
        }
        return tabLayout
    }

    /**
     * The producer connection runs before the hiding step, so layouts already folded in as
     * sub-layouts are gone from the list when the hidden flags are checked. Null layouts return
     * the input unchanged.
     */
    fun filter(tabLayoutContent: TabLayoutContent): TabLayoutContent {
        var result = tabLayoutContent

        result.layouts?.let {
            val producerPosition = findProducerLayout(result)
            if (producerPosition != null) {
                result = connectProducerLayout(result, producerPosition)
            }
            result = checkHideLayoutFromMainBar(result)
        }

        return result
    }

    /**
     * The counter i limits the search to the first layout flagged producerLayout. It is bumped
     * after that layout's categories are checked, so later producer layouts are skipped even when
     * the first has no category typed "layout", and null is returned. The type match is
     * case-sensitive.
     */
    private fun findProducerLayout(tabLayout: TabLayoutContent): ProducerLayout? {
        var i: Int
        tabLayout.layouts?.let { layouts ->
            i = 0
            for (layoutsPosition in layouts.indices) {
                val layout = layouts[layoutsPosition]
                if (i == 0 && layout.producerLayout == true) {
                    layout.categories?.let { categories ->
                        for (categoryPosition in categories.indices) {
                            if (!TextUtils.isEmpty(categories[categoryPosition].type)
                                    && categories[categoryPosition].type
                                            .equals("layout", ignoreCase = false)) {
                                return ProducerLayout().apply {
                                    layoutPosition = layoutsPosition
                                    this.categoryPosition = categoryPosition
                                }
                            }
                        }
                    }
                    i++
                }
            }
        }
        return null
    }

    /**
     * Rebuilds the layout list. Layouts up to and including the producer are kept, each following
     * layout is attached as the sub-layout of one content item, and the rest are appended.
     * Example: with six layouts, the producer at 1 and three content items, layouts 2 to 4 become
     * sub-layouts and the result is layouts 0, 1 and 5.
     */
    private fun connectProducerLayout(
            tabLayout: TabLayoutContent,
            producerPosition: ProducerLayout
    ): TabLayoutContent {

        val layouts = mutableListOf<AppLayout>()
        var layoutPosition = producerPosition.layoutPosition
        val categoryPosition = producerPosition.categoryPosition

        tabLayout.layouts?.let { layoutsX ->
            val layoutX = layoutsX[layoutPosition]

            layoutX.categories?.takeIf { it.isNotEmpty() }?.let {
                val category = it[categoryPosition]

                category.content?.takeIf { content -> content.isNotEmpty() }?.let { contentList ->
                    var position = 0

                    if (layoutPosition >= 0) {
                        for (i in 0..layoutPosition) {
                            layouts.add(layoutsX[i])
                        }
                    }

                    // Attachment stops when the layouts run out, so extra content items stay
                    // untouched. Each attached layout gets the featured height that transform
                    // stored.
                    for (i in contentList.indices) {
                        layoutPosition++

                        if (layoutPosition < layoutsX.size) {
                            category.content!![position].type = "sub_layout_local_featured_type"
                            category.content!![position].subAppLayoutX = layoutsX[layoutPosition]
                            layoutsX[layoutPosition].featuredImageHeightX = tabLayout.featuredContentHeightX
                            category.hasSubLayoutContentX = true
                            position++
                        } else {
                            break
                        }
                    }

                    // The tail start uses the full content size, not the number attached. When
                    // content items outnumber the following layouts, the start lies past the end
                    // and nothing is appended.
                    if (producerPosition.layoutPosition + category.content!!.size + 1 < layoutsX.size) {
                        for (i in producerPosition.layoutPosition + category.content!!.size + 1 until layoutsX.size) {
                            layouts.add(layoutsX[i])
                        }
                    }

                    // The list is replaced only when the producer category has content; otherwise
                    // the layouts stay as they were.
                    tabLayout.layouts = layouts
                }
            }
        }
        return tabLayout
    }

    /**
     * Collects the indices flagged hideLayoutFromMainBarApps, maps them to their layout objects
     * and removes those objects from the existing list in place, so the list held by tabLayout
     * shrinks.
     */
    private fun checkHideLayoutFromMainBar(tabLayout: TabLayoutContent): TabLayoutContent {
        var hiddenLayoutPositions = mutableListOf<Int>()
        tabLayout.layouts?.let { layoutList ->
            layoutList.forEachIndexed { index, layout ->
                if (layout.hideLayoutFromMainBarApps == true) {
                    hiddenLayoutPositions.add(index)
                }
            }

            var layoutToRemove = mutableListOf<AppLayout>()

            if (hiddenLayoutPositions.isNotEmpty()) {
                hiddenLayoutPositions.forEach {
                    layoutToRemove.add(layoutList[it])
                }
            }

            if (layoutToRemove.isNotEmpty()) {
                layoutList.removeAll(layoutToRemove)
            }
        }

        return tabLayout
    }
}

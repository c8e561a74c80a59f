/*
 * Gives a ViewPager2 one fragment for each entry of a mutable list, and the entry's viewType
 * string picks a story, premium-story or native-ad fragment. Page ids come from each item's
 * hashCode, and containsItem applies the same rule, so FragmentStateAdapter can match saved
 * fragments to items after the list changes. The helper methods change data in place and send
 * matching fine-grained notifications. fromFragment is passed on to each story fragment.
 */
package com.garrilin.adapter.stories

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.garrilin.enums.StoriesScrollScreen
import com.garrilin.models.stories.StoriesAdapterItem
import com.garrilin.ui.fragments.stories.view_types.NativeAdFragment
import com.garrilin.ui.fragments.stories.view_types.PremiumStoryFragment
import com.garrilin.ui.fragments.stories.view_types.StoryViewFragment
import com.garrilin.utils.Logger

class StoriesAdapter(
    fragment: Fragment,
    initialList: List<StoriesAdapterItem>,
    val fromFragment: StoriesScrollScreen
) : FragmentStateAdapter(fragment) {
    private val TAG = "StoriesAdapter"

    init {
        Logger.log("StoriesAdapter", "initial adapter list ${initialList.size}")
    }


    /**
     * The list is cast, not copied, so the caller's list is shared, and it must support mutation
     * or the add and remove helpers will throw.
     */
    var data: MutableList<StoriesAdapterItem> = initialList as MutableList<StoriesAdapterItem>

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Items whose hashCode values are equal share one id, and an item whose hash changes gets a
     * new id.
     */
    override fun getItemId(position: Int): Long {
        return data[position].hashCode().toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        return data.any { it.hashCode().toLong() == itemId }
    }

    /**
     * Maps the strings to 1–3 and throws on unknown strings; createFragment switches on the string
     * directly, not on this number.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position].viewType) {
            "view_type_story" -> 1
            "view_type_premium_story" -> 2
            "view_type_native_ad" -> 3
            else -> throw IllegalArgumentException("Invalid view type: ${data[position].viewType}")
        }
    }

    override fun createFragment(position: Int): Fragment {
        Logger.log(TAG, "createFragment ${getItemId(position)}")
        val dataAtPosition = data[position]

        return when (dataAtPosition.viewType) {
            "view_type_story" -> StoryViewFragment.newInstance(dataAtPosition.story, fromFragment)
            "view_type_native_ad" -> NativeAdFragment.newInstance(dataAtPosition.nativeAd)
            "view_type_premium_story" -> PremiumStoryFragment.newInstance(dataAtPosition.story)
            else -> throw IllegalArgumentException("Invalid view type: ${dataAtPosition.viewType}")
        }
    }

    /**
     * With 20 items and 4 new ones, notifyItemRangeInserted(20, 4) covers indices 20 to 23.
     */
    fun addNewItemsAtTheEnd(newData: List<StoriesAdapterItem>) {
        val positionStart = data.size
        data.addAll(newData)
        notifyItemRangeInserted(positionStart, newData.size)
        Logger.log(TAG,"addNewItemsAtTheEnd / update adapter list after ${data.size}")
    }

    fun addNewItemsAtTheStart(newData: List<StoriesAdapterItem>) {
        data.addAll(0, newData)
        notifyItemRangeInserted(0, newData.size)
        Logger.log(TAG,"addNewItemsAtTheStart / update adapter list at position 0 ")
    }

    fun addNewStory(story: StoriesAdapterItem) {
        data.add(0, story)
        Logger.log(TAG,"addNewStory / data = $data")
        notifyItemInserted(0)
    }

    /**
     * Matches on story id. If no entry matches, the new item is not added at all. Otherwise the
     * old entry is removed and the new one is inserted at index 0, which moves it to the top with
     * its new content.
     */
    fun removeAndAddStory(story: StoriesAdapterItem) {
        data.find { it.story.id.equals(story.story.id) }?.let { foundStory ->
            data.indexOf(foundStory).also {index ->
                data.removeAt(index)
                notifyItemRemoved(index)
                data.add(0, story)
                notifyItemInserted(0)
                Logger.log(TAG,"removeAndAddStory / data = $data")

            }
        }
    }

    /**
     * Only the first entry with a matching id is removed; no match means no change.
     */
    fun removeStory(id: String) {
        data.find { it.story.id.equals(id) }?.let { foundStory ->
            data.indexOf(foundStory).also {index ->
                data.removeAt(index)
                notifyItemRemoved(index)
                Logger.log(TAG, "removeStoryFromAdapter / foundStory data = ${data.size}, index = $index")
            }
        }
    }

    /**
     * position must be in 0..data.size, or add throws IndexOutOfBoundsException.
     */
    fun addAdItem(adItem: StoriesAdapterItem, position: Int) {
        data.add(position, adItem)
        notifyItemInserted(position)
    }

    /**
     * Returns the live list. Edits made through it bypass the notifications above.
     */
    fun getStoriesData(): List<StoriesAdapterItem> {
        return data
    }

    /**
     * Returns the index of the first entry with this id, or null if none matches.
     */
    fun findStoryIndex(id: String): Int? {
        data.find { it.story.id.equals(id) }?.let {
            return data.indexOf(it)
        }

        return null
    }


}

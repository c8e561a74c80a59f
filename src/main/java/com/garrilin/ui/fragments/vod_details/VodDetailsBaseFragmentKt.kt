@file:JvmName("VodDetailsBaseFragmentKt")

package com.garrilin.ui.fragments.vod_details

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

// Turns off nested scrolling and overscroll on the pager's inner RecyclerView
fun ViewPager2.disableNestedScrolling() {
    (getChildAt(0) as? RecyclerView)?.apply {
        // Child 0 is the pager's internal RecyclerView; if it is something else, the safe cast
        // gives null and nothing is changed.
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }
}

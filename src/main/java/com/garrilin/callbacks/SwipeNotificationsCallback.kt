/*
 * Adds drawing only to ItemTouchHelper's callback: subclasses still decide the movement flags and
 * what a swipe does. On every frame of a leftward swipe the icon is painted on the RecyclerView's
 * canvas, right-aligned and vertically centred in the row, before the default drawing moves the
 * item.
 */
package com.garrilin.callbacks

import android.content.Context
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.R

// Swipe helper for the notifications list: draws the delete icon behind an item swiped to the left
abstract class SwipeNotificationsCallback(private val context: Context) : ItemTouchHelper.Callback() {

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        if (dX < 0) {
            // The icon is fetched on each frame; if it resolves to null nothing is drawn. One
            // margin both centres it vertically and insets it from the right edge: a 100-pixel row
            // and 40-pixel icon give 30, so the icon spans right−70 to right−30.
            ContextCompat.getDrawable(context, R.drawable.delete_icon)?.let { icon ->
                val margin = (itemView.height - icon.intrinsicHeight) / 2
                val top = itemView.top + margin
                icon.setBounds(
                    itemView.right - margin - icon.intrinsicWidth,
                    top,
                    itemView.right - margin,
                    top + icon.intrinsicHeight
                )
                icon.draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}

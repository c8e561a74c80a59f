// Stand-in for the Generic EPG library's grid view (genericepg.duna.project.view): a timeline row above
// a channel column and one programme row per channel; rows scroll sideways together, the timeline follows.
package genericepg.duna.project.view

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import genericepg.duna.project.adapter.GenericChannelsAdapter
import genericepg.duna.project.adapter.GenericEpgAdapter
import genericepg.duna.project.adapter.GenericTimelineAdapter

class EpgCustomView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val timelineLayout = LinearLayoutManager(context, HORIZONTAL, false)
    private val timeline = RecyclerView(context)
    private val channels = GridList(context)
    private val rows = GridList(context)
    private val grid = HorizontalScrollView(context)

    init {
        orientation = VERTICAL
        timeline.layoutManager = timelineLayout
        timeline.setOnTouchListener { _, _ -> true }
        channels.layoutManager = LinearLayoutManager(context)
        channels.isNestedScrollingEnabled = false
        channels.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
            if (timeline.paddingLeft != v.width) {
                timeline.setPadding(v.width, 0, 0, 0)
                timelineLayout.scrollToPositionWithOffset(0, -grid.scrollX)
            }
        }
        rows.layoutManager = LinearLayoutManager(context)
        rows.isNestedScrollingEnabled = false
        grid.addView(rows)
        grid.setOnScrollChangeListener { _, x, _, oldX, _ -> timeline.scrollBy(x - oldX, 0) }
        val body = LinearLayout(context)
        body.addView(channels, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        body.addView(grid, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(timeline, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(ScrollView(context).apply { addView(body) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
    }

    fun setAdapters(channelsAdapter: GenericChannelsAdapter<*>, timelineAdapter: GenericTimelineAdapter<*>, epgAdapter: GenericEpgAdapter<*>) {
        channels.adapter = channelsAdapter
        timeline.adapter = timelineAdapter
        rows.adapter = epgAdapter
    }
}

/** A list inside the guide's scroll views: it lays all its items out, as the scroll views leave its size open. */
internal class GridList(context: Context) : RecyclerView(context) {
    override fun onMeasure(widthSpec: Int, heightSpec: Int) = super.onMeasure(open(widthSpec), open(heightSpec))

    private fun open(spec: Int) = if (MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED) MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) else spec
}

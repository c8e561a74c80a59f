// Stand-in for the Generic EPG library's adapters (genericepg.duna.project.adapter): channel, timeline
// and programme lists, and the grid adapter giving each channel one horizontal row of programmes.
package genericepg.duna.project.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import genericepg.duna.project.listener.RecyclerItemClickListener
import genericepg.duna.project.model.BaseProgramModel
import genericepg.duna.project.observable.Subject
import genericepg.duna.project.view.GridList

abstract class GenericListAdapter<T>(private val items: ArrayList<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun setViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindData(holder: RecyclerView.ViewHolder, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = setViewHolder(parent)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = onBindData(holder, position)

    override fun getItemCount() = items.size
}

abstract class GenericTimelineAdapter<T>(items: ArrayList<T>) : GenericListAdapter<T>(items)

abstract class GenericChannelsAdapter<T>(items: ArrayList<T>) : GenericListAdapter<T>(items) {
    abstract fun getItem(position: Int): T
}

abstract class GenericProgramsAdapter<T : BaseProgramModel>(items: ArrayList<T>) : GenericListAdapter<T>(items) {
    abstract fun getItem(position: Int): T
}

abstract class GenericEpgAdapter<T : BaseProgramModel>(
    private val rows: ArrayList<ArrayList<T>>,
    listener: RecyclerItemClickListener.OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    abstract fun <P : BaseProgramModel> programsCreator(programList: ArrayList<P>, subject: Subject?): GenericProgramsAdapter<P>

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = GridList(parent.context)
        row.layoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as RecyclerView).adapter = programsCreator(rows[position], null)
    }

    override fun getItemCount() = rows.size
}

// Stand-in for the Generic EPG library's item click listener type (genericepg.duna.project.listener).
package genericepg.duna.project.listener

import android.view.View

class RecyclerItemClickListener {
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}

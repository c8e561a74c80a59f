// Stand-in for the Generic EPG library's timeline and day models (genericepg.duna.project.model).
package genericepg.duna.project.model

import java.util.Date

class EpgTimeline {
    var time: Long = 0
}

class EpgDay {
    lateinit var date: Date
    lateinit var title: String
    var position: Int = 0
    var isSelected: Boolean = false
}

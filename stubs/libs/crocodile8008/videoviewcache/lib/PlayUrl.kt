// Stand-in for the VideoViewCache library (crocodile8008.videoviewcache.lib): plays the URL directly,
// without the library's download-to-cache step.
package crocodile8008.videoviewcache.lib

import android.net.Uri
import android.widget.VideoView

fun VideoView.playUrl(url: String, headers: Map<String, String>? = null) {
    setVideoURI(Uri.parse(url), headers)
    start()
}

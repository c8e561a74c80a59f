// Stand-in for the app's Banuba Video Editor wrapper (unnamed.BanubaManager): no editor and no licence (the
// licence check always refuses); "editing" exports a small video and preview and hands them to ShareStoryActivity.
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import java.io.File

class BanubaManager private constructor() {
    private var exportLauncher: ActivityResultLauncher<Intent>? = null

    fun initialize(apiToken: String) {}

    @Suppress("UNCHECKED_CAST")
    fun registerExportListener(activity: ComponentActivity, launcher: ActivityResultLauncher<Intent>): ActivityResultLauncher<Intent?> {
        exportLauncher = launcher
        return launcher as ActivityResultLauncher<Intent?>
    }

    fun isLicenseValid(callback: (Boolean) -> Unit) = callback(false)

    fun isSDKIncluded() = true

    fun startVideoEditing(activity: Activity) {
        val video = File(activity.cacheDir, "banuba_export.mp4")
        video.writeBytes(byteArrayOf(0, 0, 0, 16) + "ftypmp42".toByteArray() + byteArrayOf(0, 0, 0, 0))
        val preview = File(activity.cacheDir, "banuba_preview.png")
        preview.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        exportLauncher?.launch(
            Intent().setClassName(activity, "com.garrilin.ui.activity.ShareStoryActivity")
                .putExtra("uri", Uri.fromFile(video).toString()).putExtra("file_path", video.path)
                .putExtra("preview_image", Uri.fromFile(preview).toString())
        )
    }

    companion object {
        private val instance = BanubaManager()

        fun getInstance() = instance
    }
}

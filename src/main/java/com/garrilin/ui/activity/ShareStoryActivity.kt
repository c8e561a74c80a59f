/*
 * Finishes a recorded story video before it is published. It shows the preview image, loads
 * categories into a grid, takes a caption and an optional category, then hands the video file,
 * preview file and request to StoriesViewModel for upload. The launch intent carries three string
 * extras that onCreate reads before anything else. The upload result comes back through the
 * successfullyUploaded observer, which closes the progress sheet and shows a dialog whose OK
 * button finishes with result 1 and the story id, or with 0. Save copies the video into the shared
 * Movies collection through MediaStore, and close deletes the local file once the user confirms.
 */
package com.garrilin.ui.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.VideoView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garrilin.R
import com.garrilin.adapter.stories.StoriesCategoriesAdapter
import com.garrilin.application.AppController
import com.garrilin.databinding.ActivityShareStoryBinding
import com.garrilin.models.stories.CategoriesResponse
import com.garrilin.models.stories.Metadata
import com.garrilin.models.stories.StoryUploadReq
import com.garrilin.models.stories.Thumbnail
import com.garrilin.ui.dialogs.CustomDialog
import com.garrilin.ui.fragments.stories.UploadProgressBottomSheetFragment
import com.garrilin.utils.DateTimeUtil
import com.garrilin.utils.DeviceUtil
import com.garrilin.utils.Logger
import com.garrilin.utils.PreferencesManager
import com.garrilin.utils.StoriesUtil
import com.garrilin.utils.UserUtil
import com.garrilin.viewmodels.StoriesViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class ShareStoryActivity : BaseActivity() {

    private val TAG = "ShareStoryActivity"

    private lateinit var binding: ActivityShareStoryBinding

    private lateinit var storiesViewModel: StoriesViewModel
    /**
     * Stays null until a category tile is tapped. getUploadUrl refuses to publish while it is null
     * only if the view model reports that categories exist.
     */
    private var selectedCategory: CategoriesResponse? = null

    /**
     * uriString is used for playback, filePath names the local video file, and previewImage is a
     * URI string for the thumbnail; all three come from the launch extras.
     */
    private var uriString: String? = null
    private var filePath: String? = null
    private var previewImage: String? = null
    /**
     * Kept in a field so that the upload observer can dismiss the sheet that getUploadUrl opened.
     */
    private var uploadProgressFragment: UploadProgressBottomSheetFragment? = null

    companion object {
        /**
         * The extra keys here must match the ones getExtras looks up, or the screen starts with
         * null fields.
         */
        fun newInstance(context: Context, uri: String, filePath: String, preview: String): Intent {
            val intent = Intent(context, ShareStoryActivity::class.java)
            intent.putExtra("uri", uri)
            intent.putExtra("file_path", filePath)
            intent.putExtra("preview_image", preview)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityShareStoryBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        storiesViewModel = ViewModelProvider(this).get(StoriesViewModel::class.java)

        // This must run before setPreviewImage and the null check below, because both read the
        // fields it sets.
        getExtras(intent.extras)

        setBackground()
        setPadding()
        // Observers are attached before getCategories() is requested, so the category response is
        // shown as soon as it arrives.
        setupViewModels()
        storiesViewModel.getCategories()
        setPreviewImage()

        // If either extra is missing, no listener is attached, so close, save, publish and preview
        // taps all do nothing.
        if (uriString != null && filePath != null) {
            val uri = Uri.parse(uriString)
            val file = File(filePath!!)
            setClickListeners(filePath!!, file, uri)
        }
    }

    private fun setBackground() {
        val topBarColor = PreferencesManager.getTabLayoutContent()?.topBarColor
        // Only a null or empty color is skipped; a malformed value would make Color.parseColor
        // throw.
        if (!topBarColor.isNullOrEmpty()) {
            binding.shareStoryWrapper.setBackgroundColor(Color.parseColor(topBarColor))
        }
    }

    private fun getExtras(extras: Bundle?) {
        if (extras != null) {
            if (extras.containsKey("uri")) {
                uriString = extras.getString("uri")
            }
            if (extras.containsKey("file_path")) {
                filePath = extras.getString("file_path")
            }
            if (extras.containsKey("preview_image")) {
                previewImage = extras.getString("preview_image")
            }
            extras.clear()
        }
    }

    private fun setPadding() {
        val statusBarHeight = DeviceUtil.getStatusBarHeight(this)
        val parentLayout = binding.shareStoryWrapper
        parentLayout.setPadding(0, statusBarHeight, 0, 0)
    }

    private fun setPreviewImage() {
        previewImage?.let {
            val previewImageURI = Uri.parse(it)
            // Clips the image to the view's outline, so a shaped background also shapes the
            // picture.
            binding.shareStoryPreviewImage.clipToOutline = true
            // Setting null first makes ImageView reload, because it skips the load when it is
            // given the same URI again.
            binding.shareStoryPreviewImage.setImageURI(null)
            binding.shareStoryPreviewImage.setImageURI(previewImageURI)
        }
    }

    private fun setupViewModels() {
        // A non-empty value is taken as the new story's id and passed to onOkClickSuccess; null or
        // empty counts as a failed upload.
        storiesViewModel.successfullyUploaded.observe(this) {
            if (!it.isNullOrEmpty()) {
                uploadProgressFragment?.dismiss()
                showCustomDialog(
                    title = AppController.getStringsMap()["success_upload"],
                    button_one_click = { onOkClickSuccess(it) }
                )
            } else {
                uploadProgressFragment?.dismiss()
                showCustomDialog(
                    title = AppController.getStringsMap()["failed_upload"],
                    button_one_click = { onOkClickFail() }
                )
            }
        }

        // With no categories the "choose category" label is hidden, and getUploadUrl then allows
        // publishing without one.
        storiesViewModel.categories.observe(this) { categories ->
            if (!categories.isNullOrEmpty()) {
                binding.shareStoryCategoryTv.visibility = View.VISIBLE
                populateCategories(categories)
            } else {
                binding.shareStoryCategoryTv.visibility = View.GONE
            }
        }
    }

    private fun populateCategories(categories: List<CategoriesResponse>) {
        binding.shareStoryCategoriesLayoutRv.adapter = StoriesCategoriesAdapter(
            categories,
            Glide.with(this)
        ) {
            categoryOnClick(it)
        }
        val itemNum = gridColumnsHelper()
        binding.shareStoryCategoriesLayoutRv.layoutManager =
            GridLayoutManager(this.applicationContext, itemNum, RecyclerView.VERTICAL, false)
    }

    private fun categoryOnClick(category: CategoriesResponse) {
        selectedCategory = category
        // Tapping another tile replaces the selection; nothing here clears it once set.
        binding.shareStorySelectedCategory.text = "#" + category.getName()
    }

    /**
     * Dismisses the dialog found under the tag custom_dialog_tag, if there is one, then returns
     * result code 1 with the story id under the key "story".
     */
    internal fun onOkClickSuccess(id: String) {
        val prev = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        prev?.dismiss()
        val intent = Intent()
        intent.putExtra("story", id)
        setResult(1, intent)
        finish()
    }

    internal fun onOkClickFail() {
        val prev = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        prev?.dismiss()
        // Result code 0 with no data tells the caller that nothing was published.
        setResult(0)
        finish()
    }

    private fun setClickListeners(filePath: String, file: File, uri: Uri) {
        binding.shareStoryCloseBtn.setOnClickListener {
            // A discard confirmation: only the second (OK) button acts, through onOkClickDialog;
            // cancel just closes the dialog.
            showCustomDialog(
                title = AppController.getStringsMap()["discard_short"],
                firstButtonText = AppController.getStringsMap()["cancel"],
                secondButtonText = AppController.getStringsMap()["ok"],
                button_two_click = { onOkClickDialog(file) }
            )
        }
        binding.shareStorySaveBtn.setOnClickListener { saveVideo(filePath) }
        binding.shareStoryPublishBtn.setOnClickListener { getUploadUrl(file) }
        binding.shareStoryPreviewImage.setOnClickListener { viewVideo(uri) }
    }

    internal fun onOkClickDialog(file: File) {
        val prev = supportFragmentManager.findFragmentByTag("custom_dialog_tag") as CustomDialog?
        prev?.dismiss()
        // The boolean returned by delete is ignored; the screen finishes with result 0 either way.
        file.delete()
        setResult(0)
        finish()
    }

    private fun viewVideo(outputUri: Uri) {
        val inflater =
            getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.play_video_popup, null)
        // -1 is MATCH_PARENT for both width and height, and true makes the popup focusable so it
        // takes touches and the back key.
        val popupWindow = PopupWindow(popupView, -1, -1, true)
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0)

        val backBtn = popupView.findViewById<ImageView>(R.id.play_video_back_btn)
        val videoView = popupView.findViewById<VideoView>(R.id.play_video_player)

        videoView.setVideoPath(outputUri.toString())
        videoView.setOnPreparedListener { player ->
            player.setVolume(0.5f, 0.5f)
            videoView.start()
        }
        // Playback loops by restarting on completion until the back button dismisses the popup.
        videoView.setOnCompletionListener { videoView.start() }

        backBtn.setOnClickListener { popupWindow.dismiss() }
    }

    private fun getUploadUrl(file: File) {
        val caption = binding.shareStoryCaptionInput.text.toString()
        if (caption.isEmpty()) {
            showCustomDialog(AppController.getStringsMap()["please_write_caption"])
        } else if (!(selectedCategory == null && storiesViewModel.hasCategories())) {

            val categoriesList = ArrayList<String>()
            // The list holds at most one id, because only one category can be selected.
            selectedCategory?.id?.let { categoriesList.add(it) }

            val hashtagsList = StoriesUtil.findHashtags(caption)

            // The file size is narrowed to Int, so a file over Int.MAX_VALUE bytes (about 2 GiB)
            // would not fit.
            val meta = Metadata(file.name, "video/mp4", file.length().toInt())
            val thumb = Thumbnail("thumbnail.png", "image/png")
            val previewFile: File?
            val req = StoryUploadReq(
                desc = caption,
                duration = getMediaDuration(file, this.applicationContext),
                profileId = UserUtil.getUserProfileId(),
                profileName = UserUtil.getUserName(),
                profileImage = UserUtil.getUserImage(),
                metadata = meta,
                thumbnail = thumb,
                categoryIds = categoriesList,
                tags = hashtagsList
            )
            // The path part of the preview URI is used as a local file, or null when the URI has
            // no path.
            previewFile = Uri.parse(previewImage).path?.let { File(it) }
            storiesViewModel.getUploadUrl(req, file, previewFile, selectedCategory?.getName())
            //waiting dialog
            uploadProgressFragment = UploadProgressBottomSheetFragment()
            uploadProgressFragment?.show(
                supportFragmentManager,
                "UploadProgressBottomSheetFragmentTAG"
            )
        } else {
            // Reached when categories exist but none is selected.
            showCustomDialog(
                title = AppController.getStringsMap()["choose_category"],
                firstButtonText = AppController.getStringsMap()["accept"]
            )
        }
    }

    private fun getMediaDuration(file: File, context: Context): Int {
        // A missing file yields 0 without ever touching MediaMetadataRetriever.
        if (!file.exists()) return 0

        MediaMetadataRetriever().apply {
            setDataSource(context, Uri.parse(file.absolutePath))
            val rawDuration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            // The retriever is released before the value is converted; a missing duration entry
            // gives 0.
            release()

            return rawDuration?.let { DateTimeUtil.millisecondsToSeconds(it.toLong()).toInt() } ?: 0
        }
    }

    private fun saveVideo(filePath: String) {
        // The time pattern goes down to milliseconds, so saves made in quick succession still get
        // different display names.
        val time =
            SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault()).format(System.currentTimeMillis())
        val context = this.applicationContext
        val contentResolver = this.contentResolver
        val values = ContentValues()
        val relPath = Environment.DIRECTORY_MOVIES
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, time)
        values.put(MediaStore.MediaColumns.TITLE, time)
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        // On Android Q and later the item goes under Movies/<app name> and is marked pending;
        // older versions only get the date added, in seconds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relPath + "/" +
                    context.getString(R.string.app_name))
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            // A pending item is hidden from other apps while it is being written; the flag is
            // cleared with the update below.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        } else {
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        }

        val outputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.contentResolver.insert(
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY),
                values
            )
        } else {
            // On versions before Q a null insert result throws here, rather than skipping the
            // copy.
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)!!
        }
        if (outputUri != null) {
            // use closes the descriptor after the copy, even when the copy throws.
            context.contentResolver.openFileDescriptor(outputUri, "w")?.use { output ->
                try {
                    FileOutputStream(output.fileDescriptor).use { fos ->
                        FileInputStream(File(filePath)).use { fis ->
                            //buffer size is 8ko
                            val buf = ByteArray(8192)
                            var len = 0
                            // Copies 8192-byte chunks until read returns -1 at end of file.
                            while (fis.read(buf).also { len = it } > 0) {
                                fos.write(buf, 0, len)
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.logError("share story","failed to save video ", e)
                    showCustomDialog(
                        title = AppController.getStringsMap()["video_save_failed"],
                        firstButtonText = AppController.getStringsMap()["ok"]
                    )
                    // The early return skips both clearing IS_PENDING and the success dialog.
                    return
                }
            }

            // The same ContentValues is reused, so it is cleared and the update sends only
            // IS_PENDING = 0 (nothing before Q).
            values.clear()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            }
            try {
                // Any exception from the update is swallowed, and the success dialog below still
                // appears.
                contentResolver.update(outputUri, values, null, null)
            } catch (e: Exception) {
            }
        }
        showCustomDialog(
            title = AppController.getStringsMap()["video_successfully_saved"],
            firstButtonText = AppController.getStringsMap()["ok"]
        )
    }

    /**
     * Each text comes from AppController's string map by key; a key missing from the map yields
     * null.
     */
    override fun populateTexts() {
        binding.shareStoryCategoryTv.text = AppController.getStringsMap()["choose_category"]
        binding.shareStorySaveBtn.text = AppController.getStringsMap()["save"]
        binding.shareStoryCaptionInput.hint = AppController.getStringsMap()["write_caption"]
        binding.shareStoryPublishBtn.text = AppController.getStringsMap()["publish"]
        binding.shareStoryTitle.text = AppController.getStringsMap()["new_post"]
    }

}

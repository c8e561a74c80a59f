/*
 * Holds one shared ExoPlayer, built with a track selector and a renderers factory that enables
 * extension renderers and decoder fallback, and starts streams on it. play creates the player if
 * needed and builds a media source through setUpMediaSource. That method picks a data source,
 * attaches a Widevine DRM configuration when the native licence string is non-empty, and chooses
 * HLS or DASH from the URL's last path segment. The track selector is shared state that subtitle
 * listing and language selection read and update. releasePlayer saves position, item index and
 * play-when-ready, then drops the player so the next play builds a new one.
 */
package com.garrilin.player

import android.content.Context
import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import com.garrilin.application.AppController
import com.garrilin.mynative.MyNativeClass
import com.garrilin.utils.Logger

/**
 * Class used as singleton for keeping the values of the current VOD displayed into the embedded player
 */
class ExoPlayerSingleton
private constructor(context: Context) {
    private val TAG = ExoPlayerSingleton::class.java.simpleName
    private var ctx = context
    var player: ExoPlayer? = null
    private var playbackPosition: Long = 0
    private var currentItem = 0
    // Holds the value saved by releasePlayer, and play copies it onto each new player.
    var playWhenReady = true
    private var trackSelector: DefaultTrackSelector? = null

    companion object {
        private var mInstance: ExoPlayerSingleton? = null

        /**
         * Creates the instance on the first call, and later calls ignore their context, so the
         * first caller's context is kept for every player built.
         */
        fun getInstance(context: Context): ExoPlayerSingleton {
            if (mInstance == null) {
                mInstance = ExoPlayerSingleton(context)
            }
            return mInstance!!
        }
    }

    // Does nothing while a player exists. Otherwise it replaces trackSelector with a fresh one, so
    // subtitle calls then act on the new player's selector. The renderers factory uses the
    // application instance as its context, while the player and selector use ctx.
    fun createPlayer() {
        if (player == null) {
            trackSelector = DefaultTrackSelector(ctx)
            val renderersFactory =
                DefaultRenderersFactory(AppController.mInstance as Context).setExtensionRendererMode(
                    DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON
                ).setEnableDecoderFallback(true)

            player = ExoPlayer.Builder(ctx).setTrackSelector(trackSelector!!).setRenderersFactory(renderersFactory).build()
            Logger.log(TAG, "creating player")
        }

    }

    // The media source is set before prepare. play-when-ready is first copied from the saved field
    // and then forced to true by startPlayer, so playback starts whatever flag was saved.
    fun play(videoUri: String, cacheDataSourceFactory: DataSource.Factory?) {

        if (player == null) {
            createPlayer()
        }
        player?.apply {
            // An unsupported URL throws here, before prepare is reached.
            setMediaSource(setUpMediaSource(videoUri, cacheDataSourceFactory))
            prepare()
            playWhenReady = this@ExoPlayerSingleton.playWhenReady
            startPlayer()
        }
    }

    fun setUpMediaSource(url: String, dataSourceFactory: DataSource.Factory? = null): MediaSource {
        Logger.log(TAG, "url: " + url)
        val dataSource = getDataSource(dataSourceFactory)
        val mediaItem = getMediaItem(url)
        val uri = Uri.parse(url)
        return getMediaSource(uri, dataSource, mediaItem)
    }

    private fun getDataSource(dataSource: DataSource.Factory?): DataSource.Factory {
        // A null factory falls back to a default HTTP data source.
        return dataSource ?: DefaultHttpDataSource.Factory()

    }

    // Asks native code for the licence on every call. An empty string yields an item without DRM,
    // and any other string becomes the Widevine licence URI with multi-session enabled.
    private fun getMediaItem(url: String?): MediaItem {
        val itemBuilder = MediaItem.Builder().setUri(url)
        val licence = MyNativeClass.getLicence()
        if (licence.isNotEmpty()) {
            Logger.log(TAG, "drm licence configured")
            val drmConfiguration = MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID)
                .setLicenseUri(licence)
                .setMultiSession(true)
                .build()
            itemBuilder.setDrmConfiguration(drmConfiguration)
        }
        return itemBuilder.build()
    }

    private fun getMediaSource(uri: Uri, dataSourceFactory: DataSource.Factory, mediaItem: MediaItem): MediaSource {
        // For example, a path ending in /live/master.m3u8 selects HLS and one ending in
        // manifest.mpd selects DASH. A null last segment, or one containing neither string,
        // throws. Because the test uses contains, a segment such as a.m3u8.bak still matches HLS.
        return if (uri.lastPathSegment?.contains(".m3u8") == true) {
            HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        } else if (uri.lastPathSegment?.contains(".mpd") == true) {
            DashMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem)
        } else {
            throw IllegalArgumentException("Unsupported stream type: $uri")
        }
    }

    // Returns an empty list when there is no selector or no mapped track info yet. Otherwise it
    // checks every renderer and keeps the text renderers of the current player. It adds one entry
    // per format in each group, using a placeholder for a missing language, and keeps duplicates.
    fun getAvailableSubtitles(): List<String> {
        Logger.log(TAG, "getting available subtitles with: $trackSelector")
        val languages = mutableListOf<String>()
        trackSelector?.let { selector ->
            val mappedTrackInfo = selector.currentMappedTrackInfo
            if (mappedTrackInfo != null) {
                Logger.log(TAG, "mappedTrackInfo is null returned an empty list")
                for (rendererIndex in 0 until mappedTrackInfo.rendererCount) {
                    val trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex)
                    if (player?.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT) {
                        for (i in 0 until trackGroups.length) {
                            val group = trackGroups[i]
                            for (j in 0 until group.length) {
                                val format = group.getFormat(j)
                                val language = format.language ?: "Unknown Language"
                                val label = format.label
                                Logger.log("Subtitle", "Language: $language, Label: $label")
                                languages.add(language)
                            }
                        }
                    }
                }
                return languages
            }
        }
        return emptyList()
    }

    // Passing null removes the preferred text language, and the change goes through the selector's
    // parameters.
    fun setSubtitles(language: String?) {
        trackSelector?.let {
            val parameters = it.buildUponParameters()
                .setPreferredTextLanguage(language)
                .build()
            it.setParameters(parameters)
        }
    }

    // Copies position, item index and play-when-ready into fields before release. With no player,
    // nothing is saved and player stays null.
    fun releasePlayer() {
        player?.apply {
            playbackPosition = currentPosition
            currentItem = currentMediaItemIndex
            this@ExoPlayerSingleton.playWhenReady = playWhenReady
            release()
        }
        player = null
    }

    // Changes only the player's flag, and the singleton's playWhenReady field is left as it was.
    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun startPlayer() {
        player?.playWhenReady = true
    }
}

/*
 * Wraps one ExoPlayer for stories playback. initializePlayer builds a player, gives it a media
 * source chosen by stream type, prepares it and starts it. releasePlayer records the position,
 * item index and play state, then releases the player and clears it. pausePlayer and startPlayer
 * only flip playWhenReady and do nothing when no player exists.
 */
package com.garrilin.service.stories

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.garrilin.application.AppController
import com.garrilin.enums.StreamType

class StoriesExoPlayerSingleton(context: Context) {

    private val ctx: Context = context
    var player : ExoPlayer? = null
    private var playbackPosition: Long = 0
    private var currentItem: Int = 0
    var playWhenReady: Boolean = true

    fun initializePlayer(videoUri: Uri, streamType: StreamType) {
        player = ExoPlayer.Builder(ctx)
            .build()
            .also {
                val mediaItem = setUpMediaSrc(videoUri, streamType)
                it.setMediaSource(mediaItem)
            }
        player!!.prepare()
        player!!.playWhenReady = playWhenReady
        // startPlayer sets playWhenReady to true, so a new player always starts playing even when
        // the stored flag was false.
        startPlayer()
    }

    @UnstableApi
    private fun setUpMediaSrc(vodUrl: Uri, streamType: StreamType): MediaSource {
        // The same plain HTTP factory is the upstream behind the cache for MP4 and the direct
        // source for HLS.
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()

        when (streamType) {
            StreamType.MP4 -> {
                // MP4 playback reads from the stories cache without writing to it
                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(AppController.getStoriesDownloadCache())
                    .setUpstreamDataSourceFactory(httpDataSourceFactory)
                    .setCacheWriteDataSinkFactory(null)

                return ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(vodUrl))
            }

            // HLS segments bypass the stories cache entirely.
            StreamType.HLS -> {
                return HlsMediaSource.Factory(httpDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(vodUrl))
            }
        }
    }


    /**
     * Called when no player exists, this only sets player to null again and keeps the saved
     * values.
     */
    fun releasePlayer() {
        player?.let { exoPlayer ->
            playbackPosition = exoPlayer.currentPosition
            currentItem = exoPlayer.currentMediaItemIndex
            playWhenReady = exoPlayer.playWhenReady
            exoPlayer.release()
        }
        player = null
    }

    fun pausePlayer() {
        player?.playWhenReady = false
    }

    fun startPlayer() {
        player?.playWhenReady = true
    }

}

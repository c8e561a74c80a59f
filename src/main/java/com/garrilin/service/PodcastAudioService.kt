/*
 * Plays one podcast stream at a time through an ExoPlayer and reports the playback position to a
 * bound client once a second. Commands arrive as intents to onStartCommand, whose action string
 * selects start, stop, play, pause, 10 s jumps or an absolute seek, with the URL, offline flag and
 * seek position read from the extras. A bound component gets the service through AudioBinder and
 * registers an AudioServiceCallback, which the Timer feeds with position and duration on the main
 * thread. Starting tears down the previous player and timer first, so the two are rebuilt
 * together.
 */
package com.garrilin.service

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import com.garrilin.api.RetrofitManager
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.garrilin.application.AppController
import com.garrilin.interfaces.AudioServiceCallback
import com.garrilin.utils.Logger
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastAudioService : Service() {

    private val TAG = PodcastAudioService::class.java.simpleName
    private val binder = AudioBinder()
    private lateinit var mediaPlayer: ExoPlayer
    private var callback: AudioServiceCallback? = null
    /**
     * Replaced with a fresh instance after every cancel, because a cancelled java.util.Timer
     * rejects further schedule calls.
     */
    private var timer = Timer()

    override fun onBind(p0: Intent?): IBinder {
        return binder
    }

    inner class AudioBinder : Binder() {
        /**
         * Hands bound clients the live service instance so they can call setCallback on it
         * directly.
         */
        fun getService(): PodcastAudioService {
            return this@PodcastAudioService
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val audioUrl = intent?.extras?.getString("podcast_url")
        // Bundle.getLong yields 0 when the key is absent, so a seek intent without a position
        // seeks to the start; the value is null only when the intent or its extras are null.
        val seekPosition = intent?.extras?.getLong("podcast_seek_position")
        // A missing key reads as false, which selects plain streaming.
        val offlinePodcastUrl = intent?.extras?.getBoolean("podcast_offline")
        intent?.extras?.let {
            Logger.log(TAG, "audioUrl $audioUrl")
            Logger.log(TAG, "seekPosition $seekPosition")
            Logger.log(TAG, "offlinePodcast $offlinePodcastUrl")
            it.clear()
        }
        // A sticky restart can deliver a null intent, whose null action matches no branch, as does
        // any unknown action.
        when (intent?.action) {
            "podcast_start" -> {
                Logger.log(TAG, "PODCAST_START")
                // An empty or missing URL leaves the current player untouched.
                if (!audioUrl.isNullOrEmpty()) {
                    startAudio(
                        audioUrl = audioUrl,
                        offlineAudio = offlinePodcastUrl
                    )
                }
            }
            "podcast_stop" -> {
                Logger.log(TAG, "PODCAST_STOP")
                timer.cancel()
                timer = Timer()
                stopAudio()
            }
            "podcast_play" -> {
                Logger.log(TAG, "PODCAST_PLAY")
                playAudio()
            }
            "podcast_pause" -> {
                Logger.log(TAG, "PODCAST_PAUSE")
                pauseAudio()
            }
            "podcast_forward" -> {
                Logger.log(TAG, "PODCAST_FORWARD")
                forwardAudio()
            }
            "podcast_rewind" -> {
                Logger.log(TAG, "PODCAST_REWIND")
                rewindAudio()
            }
            "podcast_seek" -> {
                Logger.log(TAG, "PODCAST_SEEK")
                seekPosition?.let {
                    updatePosition(it)
                }
            }
        }

        // Asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun startAudio(audioUrl: String, offlineAudio: Boolean?) {
        timer.cancel()
        timer = Timer()
        // Releases the old player before the reference is overwritten, so only one player is alive
        // at a time.
        stopAudio()
        mediaPlayer = ExoPlayer.Builder(AppController.mInstance.applicationContext).build()
        val url = Uri.parse(audioUrl)
        mediaPlayer.setMediaSource(setUpMediaSrc(url, offlineAudio))
        mediaPlayer.prepare()
        // Playback begins as soon as enough is buffered, without a separate play command.
        mediaPlayer.playWhenReady = true
        startTimer()
    }

    private fun setUpMediaSrc(vodUrl: Uri, offlineAudio: Boolean?): ProgressiveMediaSource {
        // Only an explicit true selects the cache path; null or false streams straight from the
        // upstream factory.
        val dataSourceFactory: DataSource.Factory = if (offlineAudio == true) {
            CacheDataSource.Factory()
                .setCache(AppController.podcastDownloadCache)
                .setUpstreamDataSourceFactory(RetrofitManager.mediaDataSourceFactory())
                .setCacheWriteDataSinkFactory(null)
        } else {
            RetrofitManager.mediaDataSourceFactory()
        }
        val audioSource = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(
                MediaItem.fromUri(vodUrl)
            )
        return audioSource
    }

    private fun startTimer() {
        // The first tick fires immediately, then every 1000 ms on the timer's own thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Each tick hops to the main thread, where the player was built and must be read.
                CoroutineScope(Dispatchers.Main).launch {
                    if (callback == null) {
                        return@launch
                    } else {
                        // duration is C.TIME_UNSET until the player knows it, so early ticks can
                        // report that value.
                        callback!!.onPositionChanged(mediaPlayer.currentPosition, mediaPlayer.duration)
                    }
                }
            }
        }, 0L, 1000L)
    }

    private fun pauseAudio() {
        if (::mediaPlayer.isInitialized) {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }
    }

    private fun playAudio() {
        if (::mediaPlayer.isInitialized) {
            if (!mediaPlayer.isPlaying) {
                mediaPlayer.play()
            }
        }
    }

    private fun stopAudio() {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.stop()
            mediaPlayer.release()
        }
    }

    private fun forwardAudio() {
        if (::mediaPlayer.isInitialized) {
            val currentPosition = mediaPlayer.currentPosition
            // Jumps 10 000 ms; at 65 000 ms this seeks to 75 000 ms.
            mediaPlayer.seekTo(currentPosition + 10_000)
        }
    }

    private fun rewindAudio() {
        if (::mediaPlayer.isInitialized) {
            val currentPosition = mediaPlayer.currentPosition
            mediaPlayer.seekTo(currentPosition - 10_000)
        }
    }

    /**
     * Absolute position in milliseconds, taken from the podcast_seek_position extra.
     */
    private fun updatePosition(position: Long) {
        if (::mediaPlayer.isInitialized) {
            mediaPlayer.seekTo(position)
        }
    }

    /**
     * Passing null silences position updates while the timer keeps ticking.
     */
    fun setCallback(callback: AudioServiceCallback?) {
        this.callback = callback
    }

    override fun onDestroy() {
        Logger.log(TAG, "onDestroy")
        stopAudio()
        timer.cancel()
        timer = Timer()
        super.onDestroy()
    }
}

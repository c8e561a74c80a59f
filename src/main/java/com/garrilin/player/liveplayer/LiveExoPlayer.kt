/*
 * Keeps one process-wide ExoPlayer for live channels and reports its playback to Segment
 * analytics. load stores the context and analytics parameters, resets the tracking flags and may
 * swap the URI for a System73 manifest. It then sets and prepares the media item, but playback
 * starts only once play or safePlay sets playWhenReady. The analytics listener turns player state
 * changes into shared flags and a start time, which getErrorType and sendWatchedEvent later read.
 * release drops the player, so the next load or initializePlayer builds a new one.
 */
package com.garrilin.player.liveplayer

import android.content.Context
import android.os.SystemClock
import android.widget.Toast
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.ui.PlayerView
import com.garrilin.analytics.segment.SegmentEvents
import com.garrilin.application.AppController
import com.garrilin.models.analytics.AnalyticsParams
import com.garrilin.player.ExoPlayerSingleton
import com.garrilin.player.PlayerListener
import com.garrilin.polynet.System73
import com.garrilin.repositories.ResellerRepository
import com.garrilin.utils.Logger

object LiveExoPlayer {
    internal val TAG = LiveExoPlayer::class.java.name

    /**
     * Set by load and used as the context for the error toast.
     */
    internal var context: Context? = null

    internal var player: ExoPlayer? = null

    /**
     * Becomes true on the first STATE_READY after a load, so the ready-state branch runs once per
     * load.
     */
    internal var isPrepared = false

    var playbackLocked = false

    internal var playbackStarted = false

    private var channelId: String? = null
    private var polyNet: System73? = null

    /**
     * Guards the "Video Content Started" event so it is sent at most once per load, from whichever
     * callback fires first.
     */
    internal var videoContentStartedSent = false
    /**
     * Start time in whole seconds of elapsedRealtime; 0 means no start has been recorded.
     */
    internal var timeStartedSeconds = 0
    internal var analyticsParams = AnalyticsParams()

    /**
     * Holds at most one listener per tag, as enforced by addListener.
     */
    private val listeners = mutableListOf<PlayerListener>()

    private var generalStatsListener: AnalyticsListener? = null

    init {
        if (player == null) {
            initializePlayer()
        }
    }

    fun initializePlayer() {
        // The null check is repeated under the lock so that concurrent callers build only one
        // player.
        synchronized(this) {
            if (player == null) {
                val renderersFactory =
                    DefaultRenderersFactory(AppController.mInstance!!)
                        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON)
                        .setEnableDecoderFallback(true)
                player = ExoPlayer.Builder(AppController.mInstance!!)
                    .setRenderersFactory(renderersFactory)
                    .build()

                setupAnalyticsListener()
            }
        }
    }

    fun load(
        videoUri: String,
        analyticsParams: AnalyticsParams,
        hasSystem73: Boolean?,
        context: Context,
        channelId: String?
    ) {
        // This shadows the parameter so the URI can be replaced by the System73 manifest below.
        var videoUri = videoUri
        Logger.log(TAG, "load $channelId, $hasSystem73")

        this.context = context
        this.channelId = channelId
        this.analyticsParams = analyticsParams

        //reset values
        isPrepared = false
        playbackStarted = false
        videoContentStartedSent = false
        timeStartedSeconds = 0

        // This path builds the player with the builder's default renderers, not the factory that
        // initializePlayer configures.
        if (player == null) {
            player = ExoPlayer.Builder(AppController.mInstance!!).build()
            setupAnalyticsListener()
        }

        // Drops any previous System73 session before a new stream is set up.
        disposePolynet()

        val reseller = ResellerRepository.cachedBasicReseller
        // All three must hold, and a null reseller or a null hasSystem73 counts as false.
        if (System73.isSupported &&
            reseller?.system73 == true &&
            hasSystem73 == true
        ) {
            polyNet = System73()
            // On this path channelId must be non-null, or the !! throws.
            polyNet?.setupConnection(videoUri, channelId!!, player!!, context)
            val polyManifest = polyNet?.getManifestUrl()

            // If no manifest is returned, the original URI is kept.
            if (polyManifest != null) {
                videoUri = polyManifest
            }
        }

        player?.apply {
            val mediaItem = createMediaItem(videoUri)
            setMediaItem(mediaItem)

            prepare()
        }
    }

    fun setupAnalyticsListener() {
        generalStatsListener = object : AnalyticsListener {
            override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
                // Only the first transition to playing after a load records the start.
                if (isPlaying && !videoContentStartedSent) {
                    val onVideoBufferEnd = {
                        playbackStarted = true
                        Logger.log(TAG, "EVENT_VIDEO_CONTENT_STARTED 1")
                        timeStartedSeconds = SystemClock.elapsedRealtime().toInt() / 1000
                        SegmentEvents.contentEvent("Video Content Started", analyticsParams)
                        videoContentStartedSent = true
                    }

                    onVideoBufferEnd()
                }
            }

            override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
                super.onPlayerError(eventTime, error)
                // Falling behind the live window is recovered by jumping back to the live edge
                // instead of being reported.
                if (error.cause != null && error.cause is BehindLiveWindowException) {
                    live()
                } else {
                    SegmentEvents.videoPlaybackInterrupted(
                        analyticsParams,
                        -1,
                        getErrorType(),
                        error.message
                    )
                    Toast.makeText(
                        context,
                        AppController.stringsMap["channel_not_available"].toString(),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, playbackState: Int) {
                super.onPlaybackStateChanged(eventTime, playbackState)

                when (playbackState) {
                    Player.STATE_READY -> {
                        // If playWhenReady is still false here, the event is left to
                        // onIsPlayingChanged once playback actually begins.
                        if (!isPrepared) {
                            isPrepared = true
                            if (player?.playWhenReady == true) {
                                playbackStarted = true
                            }

                            if (!videoContentStartedSent && player != null && player!!.playWhenReady) {
                                Logger.log(TAG, "EVENT_VIDEO_CONTENT_STARTED multiview player")
                                timeStartedSeconds = SystemClock.elapsedRealtime().toInt() / 1000
                                SegmentEvents.contentEvent(
                                    "Video Content Started",
                                    analyticsParams
                                )
                                videoContentStartedSent = true
                            }
                        }
                    }
                    // Clearing this makes later errors report "start" and makes sendWatchedEvent
                    // send nothing.
                    Player.STATE_ENDED -> {
                        playbackStarted = false
                    }
                }
            }
        }

        // The listener is attached only to the player that exists at this moment.
        player?.addAnalyticsListener(generalStatsListener!!)
    }

    internal fun getErrorType(): String {
        return if (playbackStarted) {
            "playing"
        } else {
            "start"
        }
    }


    fun createMediaItem(vodUrl: String): MediaItem {
        return MediaItem.Builder()
            .setUri(vodUrl)
            .build()
    }

    fun pause() {
        Logger.log(TAG, "pause live player")
        player?.playWhenReady = false
    }

    fun play() {
        // Pauses the other singleton player first so that both do not play at once. safePlay skips
        // that step.
        ExoPlayerSingleton.getInstance(AppController.mInstance!!).pausePlayer()
        player?.playWhenReady = true
    }

    fun safePlay() { player?.playWhenReady = true }

    private fun mute() {
        player?.volume = 0f
    }

    private fun unmute() {
        player?.volume = 1f
    }

    fun isMuted(): Boolean {
        // A missing player counts as muted, so toggleVolume then calls unmute, which does nothing
        // without a player.
        return player == null || player?.volume == 0f
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    fun live() {
        // Seeking to C.TIME_UNSET moves to the default position, which for a live stream is the
        // live edge. prepare then restarts loading after an error.
        player?.seekTo(C.TIME_UNSET)
        player?.prepare()
    }

    fun toggleVolume() {
        if (isMuted()) {
            unmute()
        } else {
            mute()
        }
    }

    fun setPlayerView(playerView: PlayerView) {
        playerView.player = player
    }

    /**
     * Replaces any listener with the same tag, both in the list and on the player.
     */
    fun addListener(listener: PlayerListener) {
        // Drop any earlier listener registered under the same tag
        listeners.removeIf {
            val found = it.tag == listener.tag
            if (found) {
                player?.removeListener(it.listener)
            }
            found
        }
        listeners.add(listener)

        // When no player exists, the listener is only stored in the list.
        player?.addListener(listener.listener)
    }

    fun sendWatchedEvent() {
        // Both flags are needed, so an ended stream or one that never started sends no watched
        // event.
        if (playbackStarted && videoContentStartedSent) {
            val seconds = getSeconds()
            SegmentEvents.videoContentWatched(analyticsParams, seconds)
        }
    }

    private fun getSeconds(): Int {
        val stopTimeSeconds = SystemClock.elapsedRealtime().toInt() / 1000
        var seconds = 0
        // For example, a start of 125 and a stop of 185 gives 60. A start of 0, or a stop that is
        // not later than the start, gives 0.
        if (timeStartedSeconds != 0 && timeStartedSeconds < stopTimeSeconds) {
            seconds = stopTimeSeconds - timeStartedSeconds
        }
        // The start time is reset, so a second call without a new start returns 0.
        timeStartedSeconds = 0
        return seconds
    }

    fun release() {
        isPrepared = false

        disposePolynet()

        player?.release()
        player = null
    }

    fun isPlayerPrepared() : Boolean {
        // This reads the live player state rather than the isPrepared flag.
        return player?.playbackState == Player.STATE_READY
    }

    fun clearMediaItems() {
        // Clearing the media also ends the System73 session that served it.
        player?.clearMediaItems()
        disposePolynet()
    }

    fun disposePolynet() {
        polyNet?.dispose()
        polyNet = null
    }

}

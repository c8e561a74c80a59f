/*
 * Binds one live program's title and description to a card that hosts the shared live player, and
 * wires its mute and fullscreen buttons. The playback state lives in LiveExoPlayer. This holder
 * only attaches its own player view and its listener to it, and it reads the mute state from it.
 * Within bind, the player is initialized before the mute state is read and before the view is
 * attached.
 */
package com.garrilin.ui.views

import android.view.View
import androidx.media3.common.Player
import androidx.recyclerview.widget.RecyclerView
import com.garrilin.databinding.ItemLivePlayerBinding
import com.garrilin.models.LivePlayer
import com.garrilin.models.Program
import com.garrilin.player.PlayerListener
import com.garrilin.player.liveplayer.LiveExoPlayer

class LivePlayerViewHolder(val binding: ItemLivePlayerBinding,
                           val interactor: Interactor?
): RecyclerView.ViewHolder(binding.root){

    private val TAG = LivePlayerViewHolder::class.java.simpleName
    /**
     * Keeps the audio button in step with the player. The button is checked when the volume is
     * non-zero, which is the same meaning setupMuteButton uses when it reads isMuted.
     */
    val listener = PlayerListener(TAG, object : Player.Listener {
        override fun onVolumeChanged(volume: Float) {
            super.onVolumeChanged(volume)
            binding.itemLivePlayerAudioBtn.isChecked = volume != 0F
        }
    })

    fun bind(livePlayer: LivePlayer) {
        val program = livePlayer.program
        setTitle(program)
        setDescription(program)
        initializePlayer()
        setupMuteButton()
        setFullScreenClick(livePlayer)

        setPlayer()
    }

    private fun setTitle(program: Program) {
        val title = program.findTranslatedTitle()

        // A null or empty title sets the view to GONE rather than INVISIBLE, so the layout closes
        // up the gap it would leave.
        if(!title.isNullOrEmpty()) {
            binding.itemLivePlayerProgramTitle.text = title
            binding.itemLivePlayerProgramTitle.visibility = View.VISIBLE
        } else {
            binding.itemLivePlayerProgramTitle.visibility = View.GONE
        }

    }

    private fun setDescription(program: Program) {
        val description = program.findTranslatedDescription()

        if(!description.isNullOrEmpty()) {
            binding.itemLivePlayerProgramSubtitle.text = description
            binding.itemLivePlayerProgramSubtitle.visibility = View.VISIBLE
        } else {
            binding.itemLivePlayerProgramSubtitle.visibility = View.GONE
        }
    }

    private fun initializePlayer() {
        LiveExoPlayer.initializePlayer()
    }

    private fun setupMuteButton() {
        // The initial checked state comes from the player. After that, the listener above updates
        // the button whenever the player reports a volume change.
        binding.itemLivePlayerAudioBtn.isChecked = !LiveExoPlayer.isMuted()

        binding.itemLivePlayerAudioBtn.setOnClickListener { LiveExoPlayer.toggleVolume() }
    }

    private fun setFullScreenClick(livePlayer: LivePlayer) {
        // When no interactor is supplied, the fullscreen button does nothing.
        binding.itemLivePlayerFullscreenBtn.setOnClickListener { interactor?.onFullscreenClick(livePlayer) }
    }

    private fun setPlayer() {
        LiveExoPlayer.setPlayerView(binding.itemLivePlayer)
        // The built-in playback controls are hidden, so the holder's own buttons are the only
        // controls on the card.
        binding.itemLivePlayer.useController = false

        LiveExoPlayer.addListener(listener = listener)
    }

    interface Interactor {
        fun onFullscreenClick(livePlayer: LivePlayer)
    }
}

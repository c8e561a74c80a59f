/*
 * Holds a media3 Player.Listener together with a string tag.
 */
package com.garrilin.player

import androidx.media3.common.Player

class PlayerListener(val tag: String, val listener: Player.Listener)

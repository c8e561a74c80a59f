/*
 * A Signal subtype that carries a single Long time value.
 */
package com.garrilin.player.liveplayer

class RefreshLiveSignal(val time: Long) : Signal()

package com.garrilin.player.liveplayer

class IdleSignal : Signal()

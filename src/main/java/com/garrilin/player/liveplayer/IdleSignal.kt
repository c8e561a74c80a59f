package com.garrilin.player.liveplayer

// All idle signals are one state: a reset of an idle flow is no new value for its collectors
class IdleSignal : Signal() {
    /**
     * Equality is by type alone, so every instance must return the same hash code.
     */
    override fun equals(other: Any?) = other is IdleSignal
    override fun hashCode() = 0
}

/*
 * Sealed base type for the signals carried by LivePlayerSignalReceiver's flows.
 */
package com.garrilin.player.liveplayer

sealed class Signal

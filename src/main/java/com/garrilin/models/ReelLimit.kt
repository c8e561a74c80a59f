/*
 * Combines a required CreateLimit and a required WatchLimit.
 */
package com.garrilin.models

data class ReelLimit(val create: CreateLimit, val watch: WatchLimit)

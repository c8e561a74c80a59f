/*
 * Holds one lazily created Gson, shared through the property and getInstance().
 */
package com.garrilin.utils

import com.google.gson.Gson

object DefaultGson {
    @get:JvmName("gson")
    val instance: Gson by lazy { Gson() }

    fun getInstance(): Gson = instance
}

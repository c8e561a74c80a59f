package com.garrilin.utils

import com.google.gson.Gson

object DefaultGson {
    val instance: Gson by lazy { Gson() }
}

package com.garrilin.utils

object ScreenUtil {

    // Grid columns for the R.string.screenSize qualifier value
    fun getColumnsForGrid(screenSize: String): Int {
        return when (screenSize) {
            "xlarge", "normal-land" -> 6
            "large", "small-land" -> 5
            "small" -> 3
            "large-land" -> 7
            else -> 4
        }
    }
}

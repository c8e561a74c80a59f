package com.garrilin.repositories

// Image paths: absolute URLs stay as they are, relative ones are joined to the CDN base
object URLFormatter {
    /**
     * The "http" prefix also covers https. Example: cdn "c/" and path "/a.png" give "c/a.png".
     */
    fun sanitizePath(path: String, cdn: String? = null): String =
        if (path.startsWith("http") || cdn.isNullOrEmpty()) path else cdn.trimEnd('/') + "/" + path.trimStart('/')
}

/*
 * Represents an image given by its URL, as an ImageSource subtype.
 */
package com.garrilin.models

data class UrlImage(val url: String) : ImageSource()

/*
 * Wraps a single url string, which may be null.
 */
package com.garrilin.models.stories

data class ShareResponse(val url: String?)

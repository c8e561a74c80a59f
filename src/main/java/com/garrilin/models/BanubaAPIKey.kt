/*
 * Wraps a single nullable API key string that has no default.
 */
package com.garrilin.models

data class BanubaAPIKey(
    val apiKey: String?
) {

}

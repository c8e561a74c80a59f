/*
 * Access-check result: isSuccessful is required, and every other field defaults to null.
 */
package com.garrilin.models

data class CheckAccessResponse(
    var isSuccessful: Boolean,
    var contentResponse: ContentResponse? = null,
    val errorCode: Int? = null,
    val fromLayout: String? = null,
    val fromCategory: String? = null,
) {
}

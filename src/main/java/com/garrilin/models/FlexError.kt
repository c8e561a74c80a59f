/*
 * Mutable error holder whose four fields all default to null, so any subset may be set.
 */
package com.garrilin.models

data class FlexError(
    var error: String? = null,
    var error_description: String? = null,
    var code: Int? = null,
    var message: String? = null
)

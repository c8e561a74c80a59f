/*
 * Mutable, serializable name and description tagged with a language code.
 */
package com.garrilin.models

import java.io.Serializable

data class SerieName(var name: String? = null,
                     var description: String? = null,
                     var languageCode: String? = null) : Serializable

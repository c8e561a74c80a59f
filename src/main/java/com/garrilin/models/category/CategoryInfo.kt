/*
 * Holds one per-language name for a category, keyed by language code.
 */
package com.garrilin.models.category

import java.io.Serializable

data class CategoryInfo(
    var id: String? = null,
    var name: String? = null,
    var languageCode: String? = null,
): Serializable

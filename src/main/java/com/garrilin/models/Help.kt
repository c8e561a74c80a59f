/*
 * Holds one help question and answer, plus a mutable isExpanded flag that starts false.
 */
package com.garrilin.models

data class Help(
        val id: String? = null,
        val order: Int? = null,
        val question: String? = null,
        val answer: String? = null,
        val languageCode: String? = null,
        var isExpanded: Boolean = false
)

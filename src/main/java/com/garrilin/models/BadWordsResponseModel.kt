/*
 * Response holding one required, non-null badword flag with no default.
 */
package com.garrilin.models

data class BadWordsResponseModel(
    val badword: Boolean
)

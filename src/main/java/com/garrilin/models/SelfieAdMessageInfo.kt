/*
 * Localized name and description; unlike its neighbours, not Serializable.
 */
package com.garrilin.models

data class SelfieAdMessageInfo(val name: String? = null, val description: String? = null, val languageCode: String? = null)

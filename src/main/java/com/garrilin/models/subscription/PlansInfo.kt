/*
 * Serializable record of a plan's text in one language, keyed by languageCode; only id can be
 * reassigned.
 */
package com.garrilin.models.subscription

import java.io.Serializable

data class PlansInfo(var id: String? = null,
                     val name: String? = null,
                     val description: String? = null,
                     val languageCode: String? = null,
                     val discountTagWeb: String? = null) : Serializable

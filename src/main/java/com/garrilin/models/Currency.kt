package com.garrilin.models

import java.io.Serializable

/**
 * Model holding a price together with its country code and currency.
 */
data class Currency(
    var id: String? = null,
    var price: Long? = null,
    var countryCode: String? = null,
    var currency: String? = null
): Serializable

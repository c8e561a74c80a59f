/*
 * Holds geolocation and connection details for one IP address as an immutable value; every field
 * is nullable and defaults to null, so partly filled data can still be built.
 */
package com.garrilin.models

/**
 * Equality, hashCode and copy() cover all sixteen properties, including ip.
 */
data class GeoLocation (
    val areaCode: Int? = null,
    val city: String? = null,
    val connSpeed: String? = null,
    val connType: String? = null,
    val continentCode: String? = null,
    val countryCode: String? = null,
    val countryCode3: String? = null,
    val country: String? = null,
    val state: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val PostalCode: String? = null,
    val proxyDescription: String? = null,
    val proxyType: String? = null,
    val region: String? = null,
    val ip: String? = null
) {


}

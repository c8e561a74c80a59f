/*
 * Groups optional endpoint and page addresses; each defaults to null, so any subset may be given.
 */
package com.garrilin.models

data class ServerUrl (
    val coreApiUrl: String? = null,
    val lbApiUrl: String? = null,
    val buyPageUrl: String? = null,
    val insideAdUrl: String? = null,
    val welcomePageUrl: String? = null,
    val cancelPageUrl: String? = null
)

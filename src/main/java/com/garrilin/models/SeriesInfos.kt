/*
 * Serializable series text for a language; reference equality, not data class.
 */
package com.garrilin.models

import java.io.Serializable

class SeriesInfos(val name: String? = null,
                  val description: String? = null,
                  val languageCode: String? = null) : Serializable

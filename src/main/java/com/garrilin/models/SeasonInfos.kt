/*
 * Serializable text fields for a season in one language code.
 */
package com.garrilin.models

import java.io.Serializable

/**
 * A plain class, not a data class, so equality is by reference.
 */
class SeasonInfos(val id: String? = null,
                  val name: String? = null,
                  val description: String? = null,
                  val languageCode: String? = null,
                  val additionalDescriptionRow1: String? = null,
                  val additionalDescriptionRow2: String? = null) : Serializable

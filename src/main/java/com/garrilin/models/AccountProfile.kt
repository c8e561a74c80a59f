/*
 * Holds one account profile's settings. Every field is nullable and defaults to null, so a profile
 * can be built from partial data. Only id and pin can be reassigned later.
 */
package com.garrilin.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountProfile(var id: String? = null, val image: String? = null, val name: String? = null,
                          var pin: String? = null, val pinAccess: Boolean? = null,
                          val kidsProfile: Boolean? = null, val userId: String? = null,
                          val resellerId: String? = null, val mainProfile: Boolean? = null,
                          val parentalControls: List<ParentalControls>? = null,
                          val month: Int? = null, val year: Int? = null, val languageCode: String? = null, val userGender: String? = null) : Parcelable

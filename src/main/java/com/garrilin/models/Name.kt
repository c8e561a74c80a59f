/*
 * Holds a serializable person record and joins its non-empty name parts into one display string.
 */
package com.garrilin.models

import com.garrilin.enums.Role
import java.io.Serializable

data class Name(
	val id: String?,
	val firstName: String?,
	val middleName: String?,
	val lastName: String?,
	val role: Role?,
	val bio: String?,
	val movies: String?
) : Serializable {

	fun getFullName(): String {
		var fullName = ""

		fullName += if (firstName.isNullOrEmpty()) "" else firstName

		// Parts after the first get a leading space, so a missing first name with last name
		// "Smith" yields " Smith".
		fullName += if (middleName.isNullOrEmpty()) "" else " $middleName"

		fullName += if (lastName.isNullOrEmpty()) "" else " $lastName"

		return fullName
	}
}

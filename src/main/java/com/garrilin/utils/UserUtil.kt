/*
 * Reads the stored user, last logged-in account profile and token from PreferencesManager and
 * turns them into plain values, usually preferring a non-empty profile field, then the user field,
 * then an empty string. It also derives an age tag from the profile's birth month and year, maps
 * gender codes, checks password strength and picks a birth date.
 */
package com.garrilin.utils

import com.garrilin.models.AccountProfile
import com.garrilin.models.Token
import com.garrilin.models.user.User

object UserUtil {

    fun getUserId(): String = PreferencesManager.getUser()?.id?.ifEmpty { "" } ?: ""

    fun getAccountProfileId(): String = PreferencesManager.getLastLoggedInAccountProfile()?.id ?: ""

    /**
     * The profile id is used only when it is non-empty; an empty or missing profile id falls back
     * to the user id.
     */
    fun getUserProfileId(): String =
        PreferencesManager.getLastLoggedInAccountProfile()?.id?.takeIf { it.isNotEmpty() } ?: PreferencesManager.getUser()?.id?.ifEmpty { "" } ?: ""

    fun getUserName(): String = PreferencesManager.getLastLoggedInAccountProfile()?.name?.takeIf { it.isNotEmpty() }
        ?: PreferencesManager.getUser()?.firstname?.ifEmpty { "" }
        ?: ""

    fun getUserImage(): String =
        PreferencesManager.getLastLoggedInAccountProfile()?.image?.takeIf { it.isNotEmpty() }
            ?: PreferencesManager.getUser()?.image?.ifEmpty { "" }
            ?: ""

    fun getKidTeenProfileTag(): String {
        val month = PreferencesManager.getLastLoggedInAccountProfile()?.month
        val year = PreferencesManager.getLastLoggedInAccountProfile()?.year

        // return ADULT if month or year is missing
        if (month == null || year == null) {
            return "ADULT"
        }

        // The month is treated as zero-based, so 1 is added before the call; the age is counted
        // from the first day of that month.
        val age = DateTimeUtil.calculateAge(year, month + 1, 1)

        // An age of 0 is tagged ADULT, not KIDS.
        if (age == 0) {
            return "ADULT"
        }

        if (age < 12) {
            return "KIDS"
        }

        // from 12 to 18
        if (age in 12..18) {
            return "TEENS"
        }

        return "ADULT"
    }

    /**
     * Applies the same tagging rules to a month and year passed in instead of the stored profile.
     */
    fun getKidTeenProfileTag(month: Int, year: Int): String {
        val age = DateTimeUtil.calculateAge(year, month + 1, 1)

        if (age == 0) {
            return "ADULT"
        }

        if (age < 12) {
            return "KIDS"
        }

        // from 12 to 18
        if (age in 12..18) {
            return "TEENS"
        }

        return "ADULT"
    }

    fun getAccessToken(): String = PreferencesManager.getToken()?.access_token ?: ""

    /**
     * Only codes 0, 1 and 2 map to a label; any other code gives null.
     */
    fun getGender(gender: Int): String? {
        return when (gender) {
            0 -> "male"
            1 -> "female"
            2 -> "other"
            else -> null
        }
    }

    /**
     * Requires at least 8 characters, including a digit, an uppercase letter and a lowercase
     * letter; for example, "abcdefg1" fails because it has no uppercase letter.
     */
    fun isValidPassword(password: String): Boolean {
       return when {
            password.length < 8 -> false
            password.filter { it.isDigit() }.firstOrNull() == null -> false
            password.filter { it.isLetter() }.filter { it.isUpperCase() }.firstOrNull() == null -> false
            password.filter { it.isLetter() }.filter { it.isLowerCase() }.firstOrNull() == null -> false
            else -> true
        }
    }

    /**
     * The profile's month and year take priority; otherwise the user's stored dateOfBirth is used,
     * and null is returned when neither is set.
     */
    fun getDateOfBirthInMillis(user: User?, accountProfile: AccountProfile?): Long? {
        val month = accountProfile?.month
        val year = accountProfile?.year

        if (month != null && year != null) {
            return DateTimeUtil.calculateDateOfBirth(month, year)
        }

        val userDateOfBirth = user?.dateOfBirth

        if (userDateOfBirth != null) {
            return userDateOfBirth
        }

        return null
    }


}

/*
 * Maps a country display name back to its ISO two-letter code. It scans every ISO country,
 * compares display names in the requested language, and falls back to a small table of names.
 */
package com.garrilin.utils

import java.util.Locale

object CountriesUtil {
    /**
     * The match is exact and case-sensitive, and the function returns null when no display name
     * equals countryName.
     */
    private fun getCountryCode(countryName: String, langCode: String = Locale.getDefault().language): String? {
        val locales = Locale.getISOCountries()
        for (countryCode in locales) {
            val locale = Locale("", countryCode)
            val country = locale.getDisplayCountry(Locale(langCode))
            if (country == countryName) {
                return countryCode
            }
        }
        return null
    }

    fun getCodeFromCountryName(countryName: String, langCode: String = Locale.getDefault().language) : String {
        try {
            val code1 = getCountryCode(countryName, langCode)
            // Both lookups run before either result is checked, and the exact-name match takes
            // priority.
            val code2 = getCountryCode(toFirstLetterUppercase(countryName), langCode)
            if(code1 != null) return code1
            if(code2 != null) return code2
            // These names are not produced by the Locale lookup. Any other name returns an empty
            // string, and so does any exception.
            return when (countryName) {
                "United Arab Emirates (UAE)" -> "AE"
                "Macedonia (FYROM)" -> "MK"
                "Falkland Islands (malvinas)" -> "FK"
                "Holy See (vatican City State)" -> "VA"
                "United States (USA)" -> "US"
                else -> ""
            }
        } catch (e: java.lang.Exception) {
            return ""
        }
    }
}

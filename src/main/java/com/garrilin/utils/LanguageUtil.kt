/*
 * Picks the language code the app should use for the current reseller. It draws on three sources:
 * the device locale, the reseller data cached in ResellerRepository, and the fixed
 * supportedLanguages list. getDefaultLanguageForReseller tries the device language first, then the
 * reseller's default, and finally English. getAllAdminLanguages collects the reseller's codes.
 * When no reseller is cached it returns an empty list, so the device-language check fails and the
 * result is "en".
 */
package com.garrilin.utils

import com.garrilin.repositories.ResellerRepository
import java.util.LinkedList
import java.util.Locale

object LanguageUtil {

    const val LANG_EN = "en"
    const val LANG_ES = "es"
    const val LANG_PT = "pt"
    // All supported languages by the APP at runtime.
    val supportedLanguages: ArrayList<String> = arrayListOf("en", "es", "pt")

    /**
     * For example, a device in "pt" with reseller languages ["es", "pt"] returns "pt". A device in
     * "fr" with reseller default "es" returns "es". If the reseller default is "de", which is not
     * in supportedLanguages, the result is "en".
     */
    fun getDefaultLanguageForReseller(): String {
        // Lowercased with Locale.ROOT so the comparison against reseller codes is a plain string
        // equality that does not depend on the device's casing rules.
        val deviceLanguageCode = Locale.getDefault().language.lowercase(Locale.ROOT)

        val adminDefaultLanguage = getDefaultLanguageFromAdmin()
        val hardcodedDefaultLanguage = getHardcodedDefaultLanguage()

        if (isInAvailableLanguages(deviceLanguageCode) && isLanguageSupportedByApp(deviceLanguageCode)) {
            return deviceLanguageCode
        }

        // The reseller default is not checked against the reseller list, only against the
        // languages the app itself supports.
        if (!adminDefaultLanguage.isNullOrEmpty() && isLanguageSupportedByApp(adminDefaultLanguage)) {
            return adminDefaultLanguage
        }
        return hardcodedDefaultLanguage
    }

    private fun isInAvailableLanguages(langCode: String): Boolean {
        val availableLanguages = getAllAdminLanguages()
        for (lang in availableLanguages) {
            if (lang == langCode) return true
        }

        return false
    }

    private fun isLanguageSupportedByApp(langCode: String?): Boolean =
        !langCode.isNullOrEmpty() && supportedLanguages.contains(langCode)

    private fun getDefaultLanguageFromAdmin(): String? =
        ResellerRepository.cachedBasicReseller?.defaultLanguage?.languageCode

    fun getAllAdminLanguages(): LinkedList<String> {
        val languages = LinkedList<String>()
        ResellerRepository.cachedBasicReseller?.also { reseller ->
            reseller.defaultLanguage?.languageCode.let {
                if (!it.isNullOrEmpty()) languages.add(it)
            }

            // Duplicates are not removed, so a code can appear twice. This only affects callers
            // that need distinct entries, not the membership check.
            reseller.additionalLanguages?.forEach { language ->
                language.languageCode?.let {
                    if (it.isNotEmpty()) languages.add(it)
                }
            }
        }

        return languages
    }

    private fun getHardcodedDefaultLanguage() = LANG_EN
}

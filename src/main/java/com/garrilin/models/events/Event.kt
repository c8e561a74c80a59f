package com.garrilin.models.events

import com.garrilin.utils.PreferencesManager
import java.util.Locale

data class Event(

    val id: String? = null,

    val info: DataInfo? = null,

    val infos: List<DataInfo>? = null,

    val landscapeImages: List<String>? = null,

    val portraitImage: String? = null,

    val ticketSaleStart: Long = 0,

    val eventStart: Long = 0,

    val eventEnd: Long = 0,

    val location: String? = null,

    val facebookUrl: String? = null,

    val twitterUrl: String? = null,

    val maxTicketsPerUser: Long = 0,

    val ticketTypes: List<TicketType>? = null,

    val logo: String? = null,

    val background: String? = null,

    val labelColor: String? = null

) {
    /**
     * Ignores the single info field; returns null only when infos is null or empty.
     */
    val translatedInfo: DataInfo?
        get() {
            //iterates through the "infos" array to search for a translation for current chosen language
            if (infos != null && infos.isNotEmpty()) {
                for (translation in infos) {
                    // Uppercased code must equal the selected language exactly, so "en" matches
                    // only "EN". Entries without a code are skipped, and among duplicates the
                    // first wins.
                    if (translation.languageCode != null && translation.languageCode.uppercase(Locale.ROOT) == PreferencesManager.getSelectedLanguage()) {
                        return translation
                    }
                }

                //if no translation for the current language is found, the first entry of the "infos" array is used
                return infos[0]
            }

            return null
        }
}

/*
 * Produces the subject and body used when sharing content. Without a reseller share message, the
 * body is built from localized strings, the reseller web URL and the store links. With one, the
 * message is used as a template whose placeholders are filled in. The selected language is then
 * appended as a query parameter, unless the template contained a [contentType] or [languageCode]
 * placeholder.
 */
package com.garrilin.utils

import com.garrilin.application.AppController
import com.garrilin.models.reseller.Reseller
import java.util.Locale

object ContentUtil {

    fun getShareMessage(reseller: Reseller?, contentTitle: String?, contentId: String?): Pair<String, String> {
        var subject = ""

        // The default body is the watch string, the title and " - webURL", then a newline block
        // with only the non-empty store links. That block is left out when both links are empty.
        var text = if (reseller?.shareMessage.isNullOrEmpty()) {
            AppController.stringsMap["watch"] + (contentTitle ?: "") + ((reseller?.webURL
                .takeUnless { it.isNullOrEmpty() }?.let { " - ${reseller?.webURL}" } ?: "")
                    + (if (reseller?.playStoreLink.isNullOrEmpty() && reseller?.appStoreLink.isNullOrEmpty()) "" else {
                "\n" + AppController.stringsMap["get_app_on"] + "\n" + (reseller?.playStoreLink.takeUnless { it.isNullOrEmpty() }
                    ?.let { AppController.stringsMap["playstore"] + it + "\n" } ?: "") + (reseller?.appStoreLink.takeUnless { it.isNullOrEmpty() }
                    ?.let { AppController.stringsMap["appstore"] + it } ?: "")
            }))
        } else {
            ""
        }
        // The subject is the title, or an empty string when the title is null or empty, and it
        // also fills [contentName] below.
        subject = contentTitle.takeIf { !it.isNullOrEmpty() } ?: ""

        var shouldAddGenericLanguage = true

        if(reseller?.shareMessage != null) {
            text = reseller.shareMessage
            if(text!!.contains("[contentName]")) {
                text = text.replace("[contentName]", subject)
            }
            if(text.contains("[contentId]")) {
                // A null or empty contentId leaves the [contentId] placeholder in the text.
                contentId?.takeIf { it.isNotEmpty() }?.let {
                    text = text.replace("[contentId]", it)
                }
            }
            // Either this placeholder or [languageCode] stops the generic language suffix from
            // being appended below.
            if(text.contains("[contentType]")) {
                text = text.replace("[contentType]", "vod")
                shouldAddGenericLanguage = false
            }

            if(text.contains("[languageCode]")) {
                val languageCode = PreferencesManager.getSelectedLanguage().lowercase()
                text = text.replace("[languageCode]", languageCode)
                shouldAddGenericLanguage = false
            }
        }

        if(shouldAddGenericLanguage) {
            val languageCode = PreferencesManager.getSelectedLanguage().lowercase()
            text += "&languageCode=$languageCode"
        }

        return Pair(subject, text)
    }
}

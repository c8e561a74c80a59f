/*
 * Groups string helpers: color parsing, underlining, random strings, semicolon lists, JSON parsing
 * through the shared Gson instance, and the hashtag search used by markHashtags.
 */
package com.garrilin.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.style.UnderlineSpan
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.reflect.TypeToken
import java.util.UUID

object StringUtil {
    /**
     * Returns null for null, empty or unparseable color strings instead of throwing.
     */
    fun String?.parseColor(): Int? =
        if (isNullOrEmpty()) null
        else try {
            Color.parseColor(this)
        } catch (e: Exception) {
            null
        }

    fun String.underline(): SpannableString = SpannableString(this).also {
        it.setSpan(UnderlineSpan(), 0, it.length, 0)
    }

    fun generateRandomUUID(): String = UUID.randomUUID().toString()

    /**
     * Uses lowercase letters only, while generateRandomString draws from digits and both letter
     * cases.
     */
    fun getRandomString(length: Int) : String {
        val charset = 'a'..'z'
        return (1..length)
            .map { charset.random() }
            .joinToString("")
    }

    fun generateRandomString(size: Int): String {
        val chars = ('0'..'9').toList() + ('a'..'z').toList() + ('A'..'Z').toList()
        return (1..size).map { chars.random() }.joinToString("")
    }

    /**
     * Turns "a; b;;c" into the three lines "- a", "- b" and "- c", each ending in a newline; blank
     * items are dropped.
     */
    fun formatString(originalString: String): String {
        val stringArray = originalString.split(";")
        val result = StringBuilder()

        for (item in stringArray) {
            val trimmedItem = item.trim()
            if (trimmedItem.isNotEmpty()) {
                result.append("- $trimmedItem\n")
            }
        }

        return result.toString()
    }

    /**
     * The reified TypeToken keeps generic types such as lists; any parse failure is logged, sent
     * to Crashlytics and turned into null.
     */
    inline fun <reified T> parseString(item: String?): T? = if (item.isNullOrEmpty()) null else try {
        val type = object : TypeToken<T>() {}.type
        DefaultGson.getInstance().fromJson(item, type)
    } catch (e: Exception) {
        e.printStackTrace()
        Logger.log("parsingError", Unit.toString())
        FirebaseCrashlytics.getInstance().recordException(e)
        null
    }

    /**
     * \w covers letters, digits and underscore, so "#tag-x" yields only "#tag".
     */
    fun findHashtags(text: String): Sequence<MatchResult> = Regex("""#\w+""").findAll(text)
}

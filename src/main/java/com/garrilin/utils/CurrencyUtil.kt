/*
 * Converts lowercase currency codes to display symbols and minor-unit prices to major units.
 */
package com.garrilin.utils

import java.util.Currency
import java.util.Locale

object CurrencyUtil {

    fun convertCurrency(currency: String): String {
        // Codes not listed here go through java.util.Currency, which throws for unknown codes.
        return when (currency) {
            "usd" -> "$"
            "eur" -> "€"
            "inr" -> "₹"
            "sar" -> "SAR "
            "aed" -> "AED"
            "brl" -> "R$"

            else -> Currency.getInstance(currency.uppercase(Locale.ROOT)).symbol

        }
    }

    /**
     * Divides by 100, so 1999 becomes 19.99.
     */
    fun convertPrice(price: Long): Double = price.toDouble() / 100
}

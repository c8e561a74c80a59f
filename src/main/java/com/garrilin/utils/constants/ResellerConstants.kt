/*
 * Holds fixed reseller id strings as compile-time constants, so other code can compare a reseller
 * id against a named value instead of a literal.
 */
package com.garrilin.utils.constants

object ResellerConstants {

    const val RESELLER_ID_GARRILIN = "559ff7ade4b0d0aff40888dd"
    const val RESELLER_ID_PHYX = "65553232e4b0db35b7543248"
    const val RESELLER_ID_AMORIR = "667483cc8f0835510a1432fb"
    const val RESELLER_ID_HISTORY = "659d6a47e4b04b818b125a4f"
    const val RESELLER_ID_PANAM_SPORTS = "5fc01321e4b0612f786b31c1"
    const val RESELLER_ID_FLEX_FLIX = "61290efae4b0304f3eb75567"
    const val RESELLER_ID_TDMAX = "61316705e4b0295f87dae396"
    const val RESELLER_ID_EMMANUEL = "63588500e4b0a3efdffcd7ae"
    /**
     * Holds the same string as RESELLER_ID_GARRILIN, so a check against either constant matches
     * the same id.
     */
    const val RESELLER_ID_SONY = "559ff7ade4b0d0aff40888dd"
    const val RESELLER_ID_TONBO = "66c368e18f08758eab7bdbdb"
    const val RESELLER_ID_GOLS = "665489308f0895bfb0a92709"
}

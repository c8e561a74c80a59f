/*
 * Two constants, MAIN_TOP_BAR and SETTINGS_TOP_BAR, in that ordinal order.
 */
package com.garrilin.enums

enum class TopBarType {
    MAIN_TOP_BAR,
    SETTINGS_TOP_BAR,
}

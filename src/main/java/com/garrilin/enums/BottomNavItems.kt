/*
 * Seven constants, whose ordinals run from ITEM_HOME at zero to ITEM_NOTIFICATIONS.
 */
package com.garrilin.enums

enum class BottomNavItems {
    ITEM_HOME,
    ITEM_MY_LIST,
    ITEM_DOWNLOADS,
    ITEM_TV_CODE,
    ITEM_STORIES,
    ITEM_CREATE_STORY,
    ITEM_NOTIFICATIONS,
}

/*
 * Three constants, with INITIAL kept apart from the UP and DOWN directions.
 */
package com.garrilin.enums

enum class PageDirection {
    INITIAL,
    UP,
    DOWN
}

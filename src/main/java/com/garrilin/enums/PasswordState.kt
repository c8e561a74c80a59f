/*
 * Three outcomes, splitting a mismatch from a server failure after UPDATED.
 */
package com.garrilin.enums

enum class PasswordState {
    UPDATED, DOES_NOT_MATCH, SERVER_ERROR
}

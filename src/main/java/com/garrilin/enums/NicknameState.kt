/*
 * Four outcomes: VALID, two rejection kinds, and a separate server failure.
 */
package com.garrilin.enums

enum class NicknameState {
    VALID, USED, BADWORD, SERVER_ERROR
}

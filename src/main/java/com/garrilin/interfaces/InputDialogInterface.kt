/*
 * One callback that hands back entered text, which may be null.
 */
package com.garrilin.interfaces

interface InputDialogInterface {
    fun sendInput(input: String?)
}

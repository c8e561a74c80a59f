/*
 * Both logging entry points have empty bodies, so calls produce no output.
 */
package com.garrilin.utils

object Logger {

    fun log(tag: String?, message: String?) {
    }

    fun logError(tag: String?, message: String, exception: Any? = "/") {
    }
}

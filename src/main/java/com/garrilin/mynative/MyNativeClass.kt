/*
 * Loads the native library on first use and returns a licence string read from native code.
 */
package com.garrilin.mynative

object MyNativeClass {
    private external fun getEmmanuelLicence(): String
    private external fun getTonboLicence(): String

    init {
        System.loadLibrary("my_native_lib")
    }

    fun getLicence() = getEmmanuelLicence()
}

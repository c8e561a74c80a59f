// Compile-only stand-in for the System73 PolyNet SDK's exception (com.system73.polynet.android.sdk.exception).
package com.system73.polynet.android.sdk.exception

class PolyNetException(message: String?) : Exception(message)

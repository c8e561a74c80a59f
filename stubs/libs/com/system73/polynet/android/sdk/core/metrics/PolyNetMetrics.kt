// Compile-only stand-in for the System73 PolyNet SDK's metrics (com.system73.polynet.android.sdk.core.metrics).
package com.system73.polynet.android.sdk.core.metrics

class PolyNetMetrics(val connectionStatus: String?, val connected: Boolean)

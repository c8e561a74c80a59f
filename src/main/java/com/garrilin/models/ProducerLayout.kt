/*
 * A mutable trio of integer positions; each defaults to 0 when omitted.
 */
package com.garrilin.models

data class ProducerLayout(
    var id : Int = 0,
    var layoutPosition : Int = 0,
    var categoryPosition : Int = 0)

/*
 * Two constants, MP4 and HLS, so a when over them needs two branches.
 */
package com.garrilin.enums

enum class StreamType {
    MP4, HLS
}

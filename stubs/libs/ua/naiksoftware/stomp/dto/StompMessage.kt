// Stand-in for the StompProtocolAndroid library's frames (ua.naiksoftware.stomp.dto): STOMP 1.2
// frame rendering and parsing, with header escaping except in CONNECT/CONNECTED.
package ua.naiksoftware.stomp.dto

class StompHeader(val key: String, val value: String?)

class LifecycleEvent(val type: Type, val exception: Throwable? = null) {
    /**
     * The library's Type also has FAILED_SERVER_HEARTBEAT, which this stub never emits.
     */
    enum class Type { OPENED, ERROR, CLOSED }
}

/**
 * Here command and headers are internal, whereas the library exposes them through getStompCommand,
 * getStompHeaders and findHeader.
 */
class StompMessage(internal val command: String, internal val headers: List<StompHeader>, val payload: String) {
    internal fun header(key: String) = headers.firstOrNull { it.key == key }?.value

    override fun toString() = buildString {
        val escaped = command != "CONNECT"
        append(command).append('\n')
        for (h in headers) append(escape(h.key, escaped)).append(':').append(escape(h.value.orEmpty(), escaped)).append('\n')
        append('\n').append(payload).append('\u0000')
    }

    internal companion object {
        private val headerEnd = Regex("\r?\n\r?\n")
        private val lineBreak = Regex("\r?\n")
        private val escapeSequence = Regex("""\\(.)""")

        private fun escape(s: String, on: Boolean) =
            if (on) s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c") else s

        private fun unescape(s: String) = escapeSequence.replace(s) {
            when (val c = it.groupValues[1]) { "r" -> "\r"; "n" -> "\n"; "c" -> ":"; else -> c }
        }

        fun parse(text: String): StompMessage? {
            val frame = text.trimStart('\r', '\n').substringBefore('\u0000')
            if (frame.isEmpty()) return null
            val end = headerEnd.find(frame)
            val lines = frame.substring(0, end?.range?.first ?: frame.length).split(lineBreak)
            val command = lines[0]
            val headers = lines.drop(1).filter { it.isNotEmpty() }.map {
                val key = it.substringBefore(':')
                val value = it.substringAfter(':')
                if (command == "CONNECTED") StompHeader(key, value) else StompHeader(unescape(key), unescape(value))
            }
            return StompMessage(command, headers, end?.let { frame.substring(it.range.last + 1) } ?: "")
        }
    }
}

// Stand-in for the StompProtocolAndroid library (ua.naiksoftware.stomp): a small STOMP 1.2 client
// over an OkHttp WebSocket. System property garrilin.backend redirects the socket to a local backend.
package ua.naiksoftware.stomp

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.processors.PublishProcessor
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompHeader
import ua.naiksoftware.stomp.dto.StompMessage
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

object Stomp {
    /**
     * The library's enum also has JWS; only OKHTTP exists here.
     */
    enum class ConnectionProvider { OKHTTP }

    /**
     * The provider argument is ignored, so each client runs over OkHttp, unlike the library, which
     * picks its socket implementation from it.
     */
    fun over(provider: ConnectionProvider, uri: String) = StompClient(uri)
}

class StompClient internal constructor(private val uri: String) {
    private val client = OkHttpClient()
    private val events = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val messages = PublishProcessor.create<StompMessage>().toSerialized()
    private val subscriptionIds = AtomicInteger()
    @Volatile private var socket: WebSocket? = null

    @Volatile var isConnected = false
        private set

    fun lifecycle(): Flowable<LifecycleEvent> = events

    fun connect(headers: List<StompHeader>) {
        var request = Request.Builder().url(uri).build()
        val host = request.url.host
        System.getProperty("garrilin.backend")?.takeIf { it.isNotEmpty() }?.toHttpUrl()?.let { backend ->
            val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
            request = request.newBuilder().url(url).header("X-Forwarded-Host", host).build()
        }
        socket = client.newWebSocket(request, object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                // Only version 1.2 is offered and no heart-beat header is sent, whereas the
                // library offers 1.1 and 1.2 and negotiates heart-beats.
                val connectHeaders = listOf(StompHeader("accept-version", "1.2"), StompHeader("host", host)) + headers
                webSocket.send(StompMessage("CONNECT", connectHeaders, "").toString())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                val frame = StompMessage.parse(text) ?: return
                when (frame.command) {
                    "CONNECTED" -> {
                        isConnected = true
                        events.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
                    }
                    "MESSAGE" -> messages.onNext(frame)
                    "ERROR" -> events.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, IOException(frame.header("message") ?: frame.payload)))
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                isConnected = false
                events.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                isConnected = false
                events.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, t))
            }
        })
    }

    fun send(message: StompMessage): Completable = Completable.fromAction {
        if (socket?.send(message.toString()) != true) throw IOException("STOMP socket is not open")
    }

    /**
     * Every subscriber gets its own SUBSCRIBE frame and id, whereas the library shares one stream
     * per destination.
     */
    fun topic(destination: String, headers: List<StompHeader> = emptyList()): Flowable<StompMessage> = Flowable.defer {
        val id = subscriptionIds.incrementAndGet().toString()
        val subscribe = listOf(StompHeader("id", id), StompHeader("destination", destination)) + headers
        socket?.send(StompMessage("SUBSCRIBE", subscribe, "").toString())
        messages
            .filter { frame -> frame.header("subscription")?.let { it == id } ?: (frame.header("destination") == destination) }
            .doOnCancel { socket?.send(StompMessage("UNSUBSCRIBE", listOf(StompHeader("id", id)), "").toString()) }
    }

    fun disconnect() {
        socket?.run {
            send(StompMessage("DISCONNECT", emptyList(), "").toString())
            close(1000, null)
        }
        isConnected = false
    }
}

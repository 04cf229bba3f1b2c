// Stand-in for the backend's SignalR job hub (/hubs/jobhub). The JDK's HttpServer can't upgrade to
// WebSocket, so its negotiate answer redirects the client to a small socket server of this class,
// which negotiates again (offering the WebSockets transport) and speaks WebSocket frames itself.
// Messages use the JSON hub protocol (each ends with 0x1E): the client's handshake is answered with
// "{}", its JoinBookingGroup(bookingId) invocation adds it to that booking's group, and each
// instant-hire event of the backend (JobStatusChanged, WorkerLocationUpdated, WorkerArrived,
// JobCancelled) goes to the group as an invocation with one argument.
package com.cytabex.stub

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal class JobHub : StubBackend.InstantListener {

    private class Conn {
        var handshaken = false
        var closed = false
        val groups = HashSet<Int>()
        var socket: OutputStream? = null // set once the client speaks WebSocket
    }

    private val conns = ConcurrentHashMap<String, Conn>()
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-jobhub").apply { isDaemon = true } }

    // The socket server on this machine that the negotiate redirects to (WebSocket, RFC 6455).
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    init {
        thread(isDaemon = true, name = "stub-jobhub-ws") {
            while (!server.isClosed) {
                val s = runCatching { server.accept() }.getOrNull() ?: break
                thread(isDaemon = true, name = "stub-jobhub-ws-conn") { runCatching { serve(s) } }
            }
        }
        timer.scheduleAtFixedRate({ conns.values.filter { it.socket != null }.forEach { send(it, "{\"type\":6}") } }, 10, 10, TimeUnit.SECONDS)
    }

    private fun serve(s: Socket) = s.use {
        val input = BufferedInputStream(s.getInputStream())
        val out = s.getOutputStream()
        val head = ByteArrayOutputStream()
        while (!head.toString(Charsets.ISO_8859_1).endsWith("\r\n\r\n")) head.write(input.read().takeIf { it >= 0 } ?: return)
        val lines = head.toString(Charsets.ISO_8859_1).trim().split("\r\n")
        val (method, target) = lines[0].split(' ')
        val headers = lines.drop(1).associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        headers["content-length"]?.toInt()?.let { input.readNBytes(it) }
        if (method == "POST" && target.substringBefore('?').endsWith("/negotiate")) {
            val token = UUID.randomUUID().toString()
            conns[token] = Conn()
            val body = StubBackend.gson.toJson(mapOf("negotiateVersion" to 1, "connectionId" to token, "connectionToken" to token,
                "availableTransports" to listOf(mapOf("transport" to "WebSockets", "transferFormats" to listOf("Text", "Binary"))))).toByteArray()
            out.write("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: ${body.size}\r\nConnection: close\r\n\r\n".toByteArray() + body)
            return
        }
        val id = target.substringAfter("id=", "").substringBefore('&')
        val c = conns[id]
        val key = headers["sec-websocket-key"]
        if (c == null || key == null) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        synchronized(c) {
            out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
            out.flush()
            c.socket = out
        }
        val data = DataInputStream(input)
        while (true) {
            val b0 = data.read().takeIf { it >= 0 } ?: break
            val b1 = data.readUnsignedByte()
            val len = when (val l = b1 and 0x7f) { 126 -> data.readUnsignedShort().toLong(); 127 -> data.readLong(); else -> l.toLong() }
            val mask = if (b1 and 0x80 != 0) data.readNBytes(4) else null
            val payload = data.readNBytes(len.toInt())
            mask?.let { m -> for (i in payload.indices) payload[i] = (payload[i].toInt() xor m[i % 4].toInt()).toByte() }
            when (b0 and 0x0f) {
                8 -> break
                9 -> synchronized(c) { frame(out, 0xA, payload) }
                1, 2 -> String(payload, Charsets.UTF_8).split('\u001e').filter { it.isNotBlank() }.forEach { receive(c, it) }
            }
        }
        close(id)
    }

    /** One unfragmented, unmasked frame (as a server sends them). */
    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        val head = ByteArrayOutputStream().apply {
            write(0x80 or opcode)
            when {
                payload.size < 126 -> write(payload.size)
                payload.size < 65536 -> { write(126); write(payload.size shr 8); write(payload.size and 0xff) }
                else -> { write(127); for (i in 7 downTo 0) write((payload.size.toLong() shr (8 * i)).toInt() and 0xff) }
            }
        }
        out.write(head.toByteArray() + payload)
        out.flush()
    }

    /** The HttpServer's part: the negotiate is redirected to the socket server. */
    fun handle(ex: HttpExchange) {
        ex.requestBody.readBytes()
        if (ex.requestURI.rawPath.trimEnd('/').endsWith("/negotiate") && ex.requestMethod == "POST") {
            reply(ex, 200, StubBackend.gson.toJson(mapOf("url" to "http://127.0.0.1:${server.localPort}/hubs/jobhub")))
        } else reply(ex, 404, "")
    }

    private fun receive(c: Conn, text: String) {
        val msg = JsonParser.parseString(text).asJsonObject
        if (!c.handshaken) {
            // {"protocol":"json","version":1}: only the JSON protocol is spoken here
            val ok = msg.get("protocol")?.asString == "json"
            c.handshaken = ok
            send(c, if (ok) "{}" else "{\"error\":\"Only the json protocol is supported\"}")
            return
        }
        if (msg.get("type")?.asInt == 1 && msg.get("target")?.asString == "JoinBookingGroup") {
            msg.getAsJsonArray("arguments")?.firstOrNull()?.asInt?.let { synchronized(c) { c.groups += it } }
        }
        // pings (type 6) and anything else need no answer
    }

    override fun onEvent(bookingId: Int, event: String, payload: Any?) {
        val text = StubBackend.gson.toJson(mapOf("type" to 1, "target" to event, "arguments" to listOf(payload)))
        conns.values.filter { synchronized(it) { bookingId in it.groups } }.forEach { send(it, text) }
    }

    private fun send(c: Conn, message: String) {
        synchronized(c) {
            if (c.closed) return
            c.socket?.let { ws -> runCatching { frame(ws, 1, (message + '\u001e').toByteArray()) } }
        }
    }

    private fun close(id: String) {
        val c = conns.remove(id) ?: return
        synchronized(c) {
            c.closed = true
            c.socket?.let { runCatching { frame(it, 8, ByteArray(0)) } }
        }
    }

    fun members(bookingId: Int) = conns.values.count { synchronized(it) { bookingId in it.groups } }

    /** Ends every connection (the clients see the server close them), e.g. when the data is reset. */
    fun closeAll() = conns.keys.toList().forEach(::close)

    fun stop() { closeAll(); timer.shutdownNow(); server.close() }

    private fun reply(ex: HttpExchange, status: Int, text: String) {
        runCatching {
            val bytes = text.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }
}

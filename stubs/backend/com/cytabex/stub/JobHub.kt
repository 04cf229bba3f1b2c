// Stand-in for the backend's SignalR job hub (/hubs/jobhub). The JDK's HttpServer can't upgrade to
// WebSocket, so the negotiate answer offers only the LongPolling transport, which the SignalR Java
// client speaks over plain HTTP: GET polls for messages, POST sends, DELETE closes. Messages use the
// JSON hub protocol (each ends with 0x1E): the client's handshake is answered with "{}", its
// JoinBookingGroup(bookingId) invocation adds it to that booking's group, and each instant-hire
// event of the backend (JobStatusChanged, WorkerLocationUpdated, WorkerArrived, JobCancelled) goes
// to the group as an invocation with one argument.
package com.cytabex.stub

import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

internal class JobHub : StubBackend.InstantListener {

    private class Conn {
        val out = StringBuilder()      // messages waiting for the next poll
        var poll: HttpExchange? = null // the poll parked until there is something to send
        var timeout: ScheduledFuture<*>? = null
        var started = false            // the first poll is answered at once (transport start)
        var handshaken = false
        var closed = false
        val groups = HashSet<Int>()
    }

    private val conns = ConcurrentHashMap<String, Conn>()
    private val timer = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-jobhub").apply { isDaemon = true } }

    fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trimEnd('/')
        val id = ex.requestURI.rawQuery?.split('&')?.firstOrNull { it.startsWith("id=") }?.substringAfter("id=")
        val body = ex.requestBody.readBytes()
        if (path.endsWith("/negotiate") && ex.requestMethod == "POST") {
            val token = UUID.randomUUID().toString()
            conns[token] = Conn()
            return reply(ex, 200, StubBackend.gson.toJson(mapOf("negotiateVersion" to 1, "connectionId" to token, "connectionToken" to token,
                "availableTransports" to listOf(mapOf("transport" to "LongPolling", "transferFormats" to listOf("Text"))))))
        }
        val c = id?.let { conns[it] } ?: return reply(ex, 404, "")
        when (ex.requestMethod) {
            "GET" -> synchronized(c) {
                when {
                    c.closed -> reply(ex, 204, "")
                    !c.started -> { c.started = true; reply(ex, 200, "") }
                    c.out.isNotEmpty() -> flush(c, ex)
                    else -> {
                        c.poll?.let { reply(it, 200, "") }
                        c.poll = ex
                        // an idle poll is answered with a ping after a while, as servers do
                        c.timeout = timer.schedule({ synchronized(c) { if (c.poll === ex) { c.out.append("{\"type\":6}\u001e"); flush(c, ex) } } },
                            5, TimeUnit.SECONDS)
                    }
                }
            }
            "POST" -> {
                String(body, Charsets.UTF_8).split('\u001e').filter { it.isNotBlank() }.forEach { receive(c, it) }
                reply(ex, 200, "")
            }
            "DELETE" -> { close(id); reply(ex, 202, "") }
            else -> reply(ex, 405, "")
        }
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
            c.out.append(message).append('\u001e')
            c.poll?.let { flush(c, it) }
        }
    }

    /** Answers [ex] with all waiting messages (holding c's lock). */
    private fun flush(c: Conn, ex: HttpExchange) {
        if (c.poll === ex) { c.poll = null; c.timeout?.cancel(false) }
        val text = c.out.toString()
        c.out.setLength(0)
        timer.execute { reply(ex, 200, text) }
    }

    private fun close(id: String) {
        val c = conns.remove(id) ?: return
        synchronized(c) {
            c.closed = true
            c.poll?.let { p -> c.poll = null; c.timeout?.cancel(false); timer.execute { reply(p, 204, "") } }
        }
    }

    fun members(bookingId: Int) = conns.values.count { synchronized(it) { bookingId in it.groups } }

    /** Ends every connection (the clients see the server close them), e.g. when the data is reset. */
    fun closeAll() = conns.keys.toList().forEach(::close)

    fun stop() { closeAll(); timer.shutdownNow() }

    private fun reply(ex: HttpExchange, status: Int, text: String) {
        runCatching {
            val bytes = text.toByteArray()
            ex.responseHeaders.add("Content-Type", if (text.startsWith("{\"negotiate")) "application/json" else "text/plain")
            ex.sendResponseHeaders(status, if (bytes.isEmpty() || status == 204) -1 else bytes.size.toLong())
            ex.responseBody.use { if (status != 204) it.write(bytes) }
        }
    }
}

// Stand-in for the app's backend (the real one can't be had): a small HTTP server on 127.0.0.1
// that serves the routes of ApiService and AuthApiService from in-memory data seeded from
// stubs/backend/seed.json. The HTTP work is done by the JDK's com.sun.net.httpserver, JSON by Gson.
// Mobile routes live under /api/mobile/, the vendor routes under /api/vendor/ at the host root.
package com.cytabex.stub

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.ToNumberPolicy
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** One JSON object as stored and sent: keys in insertion order, values String/Number/Boolean/J/List. */
typealias J = MutableMap<String, Any?>

class StubBackend(private val seed: File = File("stubs/backend/seed.json")) {

    private var server: HttpServer? = null
    private var pool: ExecutorService? = null
    private var ticker: ScheduledExecutorService? = null

    /** The in-memory data; every handler runs while holding its lock. */
    lateinit var db: Db
        private set

    /** "http://127.0.0.1:PORT" once started. */
    var rootUrl: String = ""
        private set

    /** The base URL the app's Retrofit clients use: "http://127.0.0.1:PORT/api/mobile/". */
    val baseUrl: String get() = "$rootUrl/api/mobile/"

    /** The hub URL JobHubClient derives from the base URL (served by [JobHub]). */
    val hubUrl: String get() = "$rootUrl/hubs/jobhub"

    internal val random = SecureRandom()
    internal val otps = HashMap<String, String>() // userId -> current OTP
    internal val uploads = HashMap<String, Pair<String, ByteArray>>() // name -> (content type, bytes)

    /** Instant-hire timeline in ms after a request: accept, en route, arrived, OTP verified, in progress. */
    @Volatile var instantStepsMs = longArrayOf(4_000, 6_000, 20_000, 24_000, 27_000)
    /** How long a request broadcasts without a free worker before it ends as NoWorkerFound. */
    @Volatile var instantBroadcastTimeoutMs = 30_000L

    /** Instant-hire events (JobStatusChanged, WorkerLocationUpdated, WorkerArrived, JobCancelled). */
    fun interface InstantListener { fun onEvent(bookingId: Int, event: String, payload: Any?) }
    internal val instantListeners = java.util.concurrent.CopyOnWriteArrayList<InstantListener>()
    // The SignalR job hub (/hubs/jobhub, JobHub.kt) subscribes here and forwards each event to the
    // clients that joined the booking's group with JoinBookingGroup.
    private val hub = JobHub().also { instantListeners += it }
    fun addInstantListener(l: InstantListener) { instantListeners += l }

    fun start(port: Int = 0): StubBackend {
        val srv = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        rootUrl = "http://127.0.0.1:${srv.address.port}"
        db = Db(loadSeed())
        pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub-http").apply { isDaemon = true } }
        srv.executor = pool
        srv.createContext("/") { ex -> handle(ex) }
        srv.createContext("/hubs/jobhub") { ex -> hub.handle(ex) }
        srv.start()
        server = srv
        ticker = Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "stub-instant").apply { isDaemon = true } }
            .also { it.scheduleAtFixedRate({ runCatching { synchronized(db) { tickInstant() } } }, 500, 500, TimeUnit.MILLISECONDS) }
        log("started at $baseUrl")
        return this
    }

    fun stop() {
        ticker?.shutdownNow(); ticker = null
        hub.stop()
        server?.stop(0); server = null
        pool?.shutdownNow(); pool = null
    }

    // ── Test API ────────────────────────────────────────────────────────────

    /** The OTP last issued to the account with this email or mobile, or null. */
    fun lastOtp(emailOrMobile: String): String? = synchronized(db) {
        findUser(emailOrMobile)?.let { otps[it.s("userId")] }
    }

    /** Puts the data back as the seed has it (tests share one server). */
    fun reset() = synchronized(db) {
        db.data.clear(); db.data.putAll(loadSeed()); otps.clear(); uploads.clear(); hub.closeAll(); beforeReply = {}
    }

    /** Live rows of a table (e.g. "users", "bookings"); change them inside [edit]. */
    fun table(name: String): MutableList<J> = db.t(name)

    /** Runs [block] holding the data lock, for tests that read or change several rows. */
    fun <T> edit(block: (Db) -> T): T = synchronized(db) { block(db) }

    /** Marks a payment order paid as the payment provider would (service booking and instant-hire
     * payment links; the other payments are confirmed by the app through their verify routes). */
    fun markPaid(orderId: String): Boolean = synchronized(db) { markPaymentPaid(orderId) }

    /** Quotes an inquiry as the professional's side would. */
    fun quoteInquiry(inquiryId: Int, quoteAmount: Double, advanceAmount: Double, notes: String? = null): Boolean =
        synchronized(db) { applyQuote(inquiryId, quoteAmount, advanceAmount, notes) }

    /** Forces an instant booking's status (stops its automatic timeline). */
    fun setInstantStatus(bookingId: Int, status: String): Boolean = synchronized(db) { forceInstantStatus(bookingId, status) }

    /** How many hub clients have joined this booking's group with JoinBookingGroup. */
    fun hubMembers(bookingId: Int): Int = hub.members(bookingId)

    /** Runs on the server's thread before each request (given its path and query) takes the data lock:
     * a test can hold one reply back with it, so that an older request is answered after a newer one. */
    @Volatile var beforeReply: (String) -> Unit = {}

    // ── HTTP plumbing ───────────────────────────────────────────────────────

    private class Route(val method: String, pattern: String, val handler: (StubBackend, Req) -> Reply) {
        val names = Regex("\\{(\\w+)}").findAll(pattern).map { it.groupValues[1] }.toList()
        val regex = Regex("^" + pattern.replace(Regex("\\{\\w+}"), "([^/]+)") + "/?$")
    }

    private val routes: List<Route> = buildRoutes().map { (m, p, h) -> Route(m, p, h) }
        .sortedBy { it.names.size } // a literal segment wins over a parameter

    private fun handle(ex: HttpExchange) {
        val reply = try {
            beforeReply(ex.requestURI.toString())
            val path = ex.requestURI.rawPath
            val query = parseQuery(ex.requestURI.rawQuery)
            val body = ex.requestBody.readBytes()
            var found: Reply? = null
            var pathMatched = false
            for (r in routes) {
                val m = r.regex.find(path) ?: continue
                pathMatched = true
                if (r.method != ex.requestMethod) continue
                val params = r.names.zip(m.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }).toMap()
                val req = Req(ex.requestMethod, path, params, query, body, ex.requestHeaders.getFirst("Content-Type"))
                found = synchronized(db) { r.handler(this, req) }
                break
            }
            found ?: if (pathMatched) Reply(405, mapOf("success" to false, "message" to "Method not allowed"))
            else Reply(404, mapOf("success" to false, "message" to "No route for ${ex.requestMethod} $path"))
        } catch (e: BadRequest) {
            Reply(200, fail(e.message ?: "Bad request"))
        } catch (e: Exception) {
            e.printStackTrace()
            Reply(500, mapOf("success" to false, "message" to "Server error: ${e.message}", "data" to null))
        }
        log("${ex.requestMethod} ${ex.requestURI} -> ${reply.status}")
        val bytes = reply.raw ?: gson.toJson(reply.body).toByteArray()
        ex.responseHeaders.add("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw?.split('&')?.filter { it.isNotEmpty() }?.associate {
            val k = it.substringBefore('='); val v = it.substringAfter('=', "")
            URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
        } ?: emptyMap()

    private fun loadSeed(): J {
        val text = seed.readText().replace("{host}", rootUrl)
        return gson.fromJson(text, object : TypeToken<J>() {}.type)
    }

    internal fun log(msg: String) = println("[stub-backend] $msg")

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping()
            .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
    }
}

/** Starts the stand-in alone: `StubBackendKt` with the port as the first argument (default 8089). */
fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: 8089
    val seed = args.getOrNull(1)?.let(::File) ?: File("stubs/backend/seed.json")
    val backend = StubBackend(seed).start(port)
    println(backend.baseUrl)
    Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
    Thread.currentThread().join()
}

// ── Data ────────────────────────────────────────────────────────────────────

/** Tables of rows, as loaded from the seed; ids for new rows continue after the largest one. */
class Db(val data: J) {
    @Suppress("UNCHECKED_CAST")
    fun t(name: String): MutableList<J> = data.getOrPut(name) { ArrayList<J>() } as MutableList<J>

    @Suppress("UNCHECKED_CAST")
    fun obj(name: String): J = data.getOrPut(name) { LinkedHashMap<String, Any?>() } as J

    fun nextId(table: String, key: String): Int = (t(table).maxOfOrNull { it.i(key) } ?: 0) + 1

    fun find(table: String, key: String, value: Any?): J? =
        t(table).firstOrNull { it[key]?.toString() == value?.toString() || it.i(key).toString() == value?.toString() }
}

// ── Request / reply ─────────────────────────────────────────────────────────

class BadRequest(msg: String) : Exception(msg)

class Part(val name: String, val fileName: String?, val contentType: String?, val bytes: ByteArray) {
    val text: String get() = String(bytes, Charsets.UTF_8)
}

class Req(
    val method: String, val path: String, val params: Map<String, String>, val query: Map<String, String>,
    val body: ByteArray, val contentType: String?
) {
    val json: J by lazy {
        if (body.isEmpty()) LinkedHashMap() else
            runCatching { StubBackend.gson.fromJson<J>(String(body, Charsets.UTF_8), object : TypeToken<J>() {}.type) }
                .getOrNull() ?: throw BadRequest("Invalid JSON body")
    }
    val parts: List<Part> by lazy { parseMultipart(body, contentType) }

    fun int(name: String): Int = params[name]?.toIntOrNull() ?: throw BadRequest("Invalid $name")
    fun str(name: String): String = params[name] ?: ""
    fun q(name: String): String? = query[name]?.takeIf { it.isNotBlank() }
    fun part(name: String): String? = parts.firstOrNull { it.name == name && it.fileName == null }?.text
    fun files(name: String): List<Part> = parts.filter { it.name == name && it.bytes.isNotEmpty() }

    /** The first non-blank string among these body keys (callers' models name some fields two ways). */
    fun field(vararg keys: String): String? = keys.firstNotNullOfOrNull { k -> json[k]?.let { v -> numText(v) }?.takeIf { it.isNotBlank() } }
}

class Reply(val status: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8", val raw: ByteArray? = null)

/** The wrapper every ApiService caller reads: success, message, data. */
fun ok(data: Any?, message: String? = null) = Reply(200, linkedMapOf("success" to true, "message" to message, "data" to data))
fun fail(message: String, data: Any? = null): Map<String, Any?> = linkedMapOf("success" to false, "message" to message, "data" to data)
fun failReply(message: String, data: Any? = null) = Reply(200, fail(message, data))

private fun parseMultipart(body: ByteArray, contentType: String?): List<Part> {
    val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return emptyList()
    val delim = "--$boundary".toByteArray()
    val out = ArrayList<Part>()
    var pos = indexOf(body, delim, 0)
    while (pos >= 0) {
        val start = pos + delim.size
        if (start + 2 <= body.size && body[start] == '-'.code.toByte() && body[start + 1] == '-'.code.toByte()) break
        val next = indexOf(body, delim, start)
        if (next < 0) break
        val chunk = body.copyOfRange(start, next)
        val headerEnd = indexOf(chunk, "\r\n\r\n".toByteArray(), 0)
        if (headerEnd >= 0) {
            val headers = String(chunk, 0, headerEnd, Charsets.UTF_8).lines()
            val disp = headers.firstOrNull { it.startsWith("Content-Disposition", true) } ?: ""
            val name = Regex("name=\"([^\"]*)\"").find(disp)?.groupValues?.get(1) ?: ""
            val fileName = Regex("filename=\"([^\"]*)\"").find(disp)?.groupValues?.get(1)
            val type = headers.firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim()
            var end = chunk.size
            if (end >= 2 && chunk[end - 2] == '\r'.code.toByte() && chunk[end - 1] == '\n'.code.toByte()) end -= 2
            out += Part(name, fileName, type, chunk.copyOfRange(headerEnd + 4, maxOf(headerEnd + 4, end)))
        }
        pos = next
    }
    return out
}

private fun indexOf(hay: ByteArray, needle: ByteArray, from: Int): Int {
    outer@ for (i in from..hay.size - needle.size) {
        for (j in needle.indices) if (hay[i + j] != needle[j]) continue@outer
        return i
    }
    return -1
}

// ── Value helpers ───────────────────────────────────────────────────────────

internal fun numText(v: Any): String = if (v is Double && v == Math.floor(v) && !v.isInfinite()) v.toLong().toString() else v.toString()

fun J.s(k: String): String = this[k]?.let { numText(it) } ?: ""
fun J.sn(k: String): String? = this[k]?.let { numText(it) }
fun J.i(k: String): Int = when (val v = this[k]) { is Number -> v.toInt(); is String -> v.toDoubleOrNull()?.toInt() ?: 0; else -> 0 }
fun J.d(k: String): Double = dn(k) ?: 0.0
fun J.dn(k: String): Double? = when (val v = this[k]) { is Number -> v.toDouble(); is String -> v.toDoubleOrNull(); else -> null }
fun J.b(k: String): Boolean = when (val v = this[k]) { is Boolean -> v; is String -> v.equals("true", true); is Number -> v.toInt() != 0; else -> false }
@Suppress("UNCHECKED_CAST")
fun J.rows(k: String): MutableList<J> = getOrPut(k) { ArrayList<J>() } as MutableList<J>
@Suppress("UNCHECKED_CAST")
fun J.strings(k: String): List<String> = (this[k] as? List<Any?>)?.mapNotNull { it?.toString() } ?: emptyList()

fun row(vararg pairs: Pair<String, Any?>): J = linkedMapOf(*pairs)

private val isoFmt get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
fun nowIso(): String = isoFmt.format(Date())
fun isoOf(ms: Long): String = isoFmt.format(Date(ms))
fun today(): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())
fun dayMonthYear(ms: Long = System.currentTimeMillis()): String = SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(Date(ms))

/** The digits of a mobile number as the app strips it (+91, spaces, dashes, a leading 91 on 12 digits). */
fun normMobile(m: String?): String {
    val d = m.orEmpty().filter { it.isDigit() }
    return if (d.length > 10 && d.startsWith("91")) d.substring(2) else d
}

/** Lower-case words of at least 3 letters, without the common filler words. */
fun words(text: String?): List<String> = text.orEmpty().lowercase().split(Regex("[^\\p{L}\\p{N}]+"))
    .filter { it.length >= 3 && it !in STOP_WORDS }.distinct()

private val STOP_WORDS = setOf(
    "the", "and", "for", "with", "near", "need", "want", "find", "show", "any", "some", "who", "can", "please",
    "are", "you", "have", "has", "from", "that", "this", "what", "which", "where", "how", "get", "looking", "best",
    "good", "cheap", "me", "my", "our", "your", "all", "its", "will", "would", "like", "into", "about"
)

fun haversineKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = 6371.0
    val dLat = Math.toRadians(lat2 - lat1); val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2).let { it * it } +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2).let { it * it }
    return 2 * r * Math.asin(Math.sqrt(a))
}

fun round2(v: Double) = Math.round(v * 100) / 100.0

// Stand-in for the app's backend: instant hire (a booking moves through its states as time passes
// or as its routes are called, and reports each change to the instant listeners), and the AI
// routes, which answer plainly from the stand-in's own data and the request (no AI service).
package com.cytabex.stub

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Base64
import javax.imageio.ImageIO

// ── Instant hire ────────────────────────────────────────────────────────────

private val INSTANT_STATUSES = listOf("Requested", "Broadcasting", "Accepted", "EnRoute", "Arrived", "OtpVerified", "InProgress",
    "WorkEnded", "Completed", "Cancelled", "NoWorkerFound")
private val TERMINAL = setOf("Completed", "Cancelled", "NoWorkerFound")

private fun StubBackend.emit(b: J, event: String, payload: Any?) {
    val id = b.i("instantBookingId")
    instantListeners.forEach { runCatching { it.onEvent(id, event, payload) } }
}

private fun worker(w: J) = row("workerId" to w.i("workerId"), "name" to w.s("name"), "photoUrl" to w.sn("photoUrl"), "rating" to w.d("rating"),
    "jobsCompleted" to w.i("jobsCompleted"), "experienceYears" to w.i("experienceYears"),
    "maskedMobile" to w.s("mobile").let { if (it.length == 10) it.take(5) + " XXXXX" else it }, "lat" to w.d("lat"), "lng" to w.d("lng"))

private fun StubBackend.workerOf(b: J): J? = b["workerId"]?.let { db.find("workers", "workerId", b.i("workerId")) }

private fun StubBackend.setStatus(b: J, status: String) {
    if (b.s("status") == status) return
    b["status"] = status
    b.rows("history") += row("status" to status, "at" to nowIso())
    emit(b, "JobStatusChanged", row("bookingId" to b.i("instantBookingId"), "status" to status, "worker" to workerOf(b)?.let(::worker)))
    when (status) {
        "Arrived" -> emit(b, "WorkerArrived", row("bookingId" to b.i("instantBookingId")))
        "Cancelled" -> emit(b, "JobCancelled", row("bookingId" to b.i("instantBookingId"), "reason" to b.sn("cancelReason")))
    }
    if (status in TERMINAL) workerOf(b)?.let { it["busy"] = false }
}

private fun StubBackend.assignWorker(b: J): Boolean {
    val w = db.t("workers").filter { !it.b("busy") }
        .minByOrNull { haversineKm(it.d("lat"), it.d("lng"), b.d("lat"), b.d("lng")) } ?: return false
    w["busy"] = true
    b["workerId"] = w.i("workerId"); b["startLat"] = w.d("lat"); b["startLng"] = w.d("lng")
    b["acceptedAtMs"] = System.currentTimeMillis()
    b["otpCode"] = "%04d".format(random.nextInt(10_000))
    return true
}

/** Moves one booking along its timeline: accept when a worker is free, then en route (the worker
 * drives toward the customer), arrived, OTP verified, in progress; work ends by its route. */
private fun StubBackend.advanceInstant(b: J) {
    if (b.b("manual") || b.s("status") in TERMINAL) return
    val now = System.currentTimeMillis()
    val steps = instantStepsMs
    if (b.s("status") == "Broadcasting") {
        if (now - b.d("createdAtMs").toLong() < steps[0]) return
        if (assignWorker(b)) setStatus(b, "Accepted")
        else if (now - b.d("createdAtMs").toLong() >= instantBroadcastTimeoutMs) setStatus(b, "NoWorkerFound")
        return
    }
    val t = now - b.d("acceptedAtMs").toLong() + steps[0]
    val target = when {
        t >= steps[4] -> "InProgress"; t >= steps[3] -> "OtpVerified"; t >= steps[2] -> "Arrived"; t >= steps[1] -> "EnRoute"; else -> "Accepted"
    }
    val order = INSTANT_STATUSES
    // one step at a time, so every state (and its event) is passed through even between slow ticks
    while (b.s("status") in listOf("Accepted", "EnRoute", "Arrived", "OtpVerified") && order.indexOf(target) > order.indexOf(b.s("status"))) {
        setStatus(b, order[order.indexOf(b.s("status")) + 1])
    }
    val w = workerOf(b) ?: return
    if (b.s("status") == "EnRoute") {
        val f = ((t - steps[1]).toDouble() / (steps[2] - steps[1])).coerceIn(0.0, 1.0)
        w["lat"] = b.d("startLat") + (b.d("lat") - b.d("startLat")) * f
        w["lng"] = b.d("startLng") + (b.d("lng") - b.d("startLng")) * f
        val km = haversineKm(w.d("lat"), w.d("lng"), b.d("lat"), b.d("lng"))
        emit(b, "WorkerLocationUpdated", row("bookingId" to b.i("instantBookingId"), "lat" to w.d("lat"), "lng" to w.d("lng"),
            "etaMinutes" to etaMinutes(km), "distanceKm" to round2(km)))
    } else if (b.s("status") in listOf("Arrived", "OtpVerified", "InProgress")) {
        w["lat"] = b.d("lat"); w["lng"] = b.d("lng")
    }
}

private fun etaMinutes(km: Double) = Math.ceil(km * 3).toInt() // about 20 km/h in town

internal fun StubBackend.tickInstant() = db.t("instantBookings").forEach { advanceInstant(it) }

internal fun StubBackend.createInstantBooking(r: Req): Reply {
    val service = db.find("services", "id", r.json.i("serviceTypeId")) ?: return failReply("Choose a service")
    val name = r.field("customerName")?.trim().orEmpty()
    val mobile = normMobile(r.field("customerMobile"))
    val address = r.field("address", "customerAddress")?.trim().orEmpty()
    val lat = r.json.dn("lat") ?: r.json.dn("customerLat"); val lng = r.json.dn("lng") ?: r.json.dn("customerLng")
    when {
        name.isEmpty() || mobile.length != 10 -> return failReply("Sign in with a valid mobile to book")
        address.isEmpty() -> return failReply("Address is required")
        lat == null || lng == null || (lat == 0.0 && lng == 0.0) -> return failReply("Location is required")
    }
    val qty = (r.json.dn("quantity") ?: 1.0).coerceAtLeast(1.0)
    val id = db.nextId("instantBookings", "instantBookingId")
    val b = row("instantBookingId" to id, "bookingCode" to "IH%05d".format(id), "status" to "Broadcasting", "serviceId" to service.i("id"),
        "serviceName" to service.s("name"), "quantity" to qty, "customerName" to name, "customerMobile" to mobile, "address" to address,
        "landmark" to r.field("landmark", "customerLandmark"), "lat" to lat, "lng" to lng, "estimatedPrice" to round2(service.d("basePrice") * qty),
        "finalPrice" to null, "otpCode" to null, "workerId" to null, "paymentStatus" to null, "paymentShortUrl" to null,
        "createdAtMs" to System.currentTimeMillis(), "createdAt" to nowIso(), "history" to mutableListOf(row("status" to "Broadcasting", "at" to nowIso())))
    db.t("instantBookings") += b
    return ok(row("instantBookingId" to id, "bookingCode" to b["bookingCode"], "status" to "Broadcasting", "estimatedPrice" to b["estimatedPrice"]),
        "Looking for a worker near you")
}

internal fun StubBackend.instantBookingStatus(r: Req): Reply {
    val b = db.find("instantBookings", "instantBookingId", r.int("id")) ?: return failReply("Booking not found")
    advanceInstant(b)
    val w = workerOf(b)
    val km = w?.let { haversineKm(it.d("lat"), it.d("lng"), b.d("lat"), b.d("lng")) }
    return ok(row("instantBookingId" to b.i("instantBookingId"), "bookingCode" to b.s("bookingCode"), "status" to b.s("status"),
        "otpCode" to b.sn("otpCode"), "estimatedPrice" to b.d("estimatedPrice"), "finalPrice" to b.dn("finalPrice"), "worker" to w?.let(::worker),
        "distanceKm" to km?.let(::round2), "etaMinutes" to km?.let(::etaMinutes), "paymentStatus" to b.sn("paymentStatus"),
        "paymentShortUrl" to b.sn("paymentShortUrl"), "serviceName" to b.s("serviceName"), "address" to b.s("address")))
}

private fun StubBackend.endWork(b: J): String? {
    if (b.s("status") != "InProgress" && b.s("status") != "OtpVerified") return "The work can't be ended now (${b.s("status")})"
    b["finalPrice"] = b.d("estimatedPrice")
    val order = newPaymentOrder("instant", b.i("instantBookingId"), Math.round(b.d("estimatedPrice") * 100).toInt(), b.s("customerMobile"))
    b["paymentOrderId"] = order; b["paymentShortUrl"] = "$rootUrl/pay/$order"; b["paymentStatus"] = "Pending"
    setStatus(b, "WorkEnded")
    return null
}

internal fun StubBackend.endInstantWork(r: Req): Reply {
    val b = db.find("instantBookings", "instantBookingId", r.int("id")) ?: return failReply("Booking not found")
    advanceInstant(b)
    endWork(b)?.let { return failReply(it) }
    return ok(row("status" to b.s("status"), "finalPrice" to b.d("finalPrice"), "paymentShortUrl" to b.sn("paymentShortUrl")), "Work ended. Please pay.")
}

internal fun StubBackend.paidInstant(id: Int) {
    val b = db.find("instantBookings", "instantBookingId", id) ?: return
    b["paymentStatus"] = "Paid"
    workerOf(b)?.let { it["jobsCompleted"] = it.i("jobsCompleted") + 1 }
    setStatus(b, "Completed")
}

internal fun StubBackend.cancelInstantBooking(r: Req): Reply {
    val b = db.find("instantBookings", "instantBookingId", r.int("id")) ?: return failReply("Booking not found")
    if (b.s("status") in TERMINAL || b.s("status") == "WorkEnded") return failReply("This booking can't be cancelled now")
    b["cancelReason"] = r.field("reason")
    setStatus(b, "Cancelled")
    return ok(null, "Booking cancelled")
}

internal fun StubBackend.forceInstantStatus(id: Int, status: String): Boolean {
    val b = db.find("instantBookings", "instantBookingId", id) ?: return false
    if (status !in INSTANT_STATUSES) return false
    b["manual"] = true
    if (status in listOf("Accepted", "EnRoute", "Arrived", "OtpVerified", "InProgress") && b["workerId"] == null && !assignWorker(b)) return false
    when (status) {
        "WorkEnded" -> { if (b["workerId"] == null) assignWorker(b); b["status"] = "InProgress"; endWork(b) }
        "Completed" -> { b["finalPrice"] = b.dn("finalPrice") ?: b.d("estimatedPrice"); paidInstant(id) }
        else -> setStatus(b, status)
    }
    return true
}

// ── AI search ───────────────────────────────────────────────────────────────

private fun stem(w: String) = if (w.length > 4 && w.endsWith("s")) w.dropLast(1) else w

/** Cards from the stand-in's own data whose text holds the most of [terms]. */
internal fun StubBackend.findCards(terms: List<String>, limit: Int = 8): List<J> {
    val t = terms.map(::stem).distinct()
    if (t.isEmpty()) return emptyList()
    fun score(text: String): Int { val l = text.lowercase(); return t.count { l.contains(it) } }
    val cards = ArrayList<Pair<Int, J>>()
    db.t("professionals").forEach { p ->
        val pr = professional(p)
        cards += score(listOf("fullName", "companyName", "specialization", "city", "category", "bio").joinToString(" ") { p.s(it) }) to
            row("type" to "professional", "id" to p.i("id"), "title" to p.s("fullName"), "subtitle" to "${p.s("category")} · ${p.s("city")}",
                "imageUrl" to p.sn("photoUrl"), "rating" to pr["rating"])
    }
    db.t("products").forEach { p ->
        val reviews = p.rows("reviews")
        cards += score("${p.s("name")} ${p.s("description")} ${p.s("tag")} ${p.s("categoryCode")}") to
            row("type" to "product", "id" to p.i("id"), "title" to p.s("name"), "subtitle" to "₹${numText(p.d("price"))} / ${p.s("unit")}",
                "imageUrl" to p.sn("imageUrl"), "rating" to if (reviews.isEmpty()) null else round2(reviews.sumOf { it.d("rating") } / reviews.size))
    }
    db.t("properties").filter { it.s("status") == "Active" }.forEach { p ->
        val price = if (p.s("listingType") == "Sell") "₹${numText(p.d("expectedPrice"))}" else "₹${numText(p.d("monthlyRent"))}/month"
        cards += score(listOf("title", "locality", "city", "bhkType", "propertyType", "description", "listingType").joinToString(" ") { p.s(it) } +
            if (p.s("listingType") == "Rent") " rent rental" else " sale buy") to
            row("type" to "property", "id" to p.i("propertyId"), "title" to p.s("title"), "subtitle" to "${p.s("bhkType")} · ${p.s("locality")}, ${p.s("city")} · $price",
                "imageUrl" to (p.rows("images").firstOrNull()?.sn("imageUrl")), "rating" to null)
    }
    db.t("services").forEach { s ->
        val item = serviceItem(s)
        cards += score("${s.s("name")} ${s.s("description")} ${item["categoryName"]}") to
            row("type" to "service", "id" to s.i("id"), "title" to s.s("name"), "subtitle" to "${item["categoryName"]} · from ₹${numText(s.d("basePrice"))}",
                "imageUrl" to s.sn("imageUrl")?.let { rootUrl + it }, "rating" to item["avgRating"])
    }
    return cards.filter { it.first > 0 }.sortedByDescending { it.first }.take(limit).map { it.second }
}

private fun describe(cards: List<J>): String = cards.groupBy { it.s("type") }.entries.joinToString(", ") { (type, list) ->
    "${list.size} ${if (type == "property" && list.size > 1) "properties" else if (list.size > 1) type + "s" else type}"
}

internal fun StubBackend.aiSearch(r: Req): Reply {
    val query = r.field("query")?.trim().orEmpty()
    if (query.isEmpty()) return failReply("Please type a question")
    val limit = db.obj("settings").i("aiDailyLimit")
    val key = (normMobile(r.field("mobile")).ifEmpty { "guest" }) + "|" + today()
    val usage = db.obj("aiUsage")
    val used = usage.i(key)
    if (used >= limit) return failReply("You have used all $limit AI searches for today. Please come back tomorrow.",
        row("answer" to "", "results" to emptyList<Any>(), "searchesRemainingToday" to 0))
    usage[key] = used + 1
    var terms = words(query)
    var cards = findCards(terms)
    var followUp = false
    if (cards.isEmpty()) {
        // a follow-up ("cheaper ones?") is read together with the last question of the conversation
        val last = r.json.rows("historyContext").lastOrNull { it.s("role").equals("user", true) && it.s("text") != query }
        if (last != null) { terms = (terms + words(last.s("text"))).distinct(); cards = findCards(terms); followUp = cards.isNotEmpty() }
    }
    val answer = if (cards.isEmpty()) "I couldn't find anything on CytaBex for \"$query\". Try naming a service, a product, a professional or a locality."
    else "Here is what I found for \"$query\"${if (followUp) " (with your earlier question)" else ""}: ${describe(cards)}."
    db.t("aiConversations") += row("conversationId" to r.field("conversationId"), "mobile" to r.field("mobile"), "query" to query,
        "answer" to answer, "at" to nowIso())
    return ok(row("answer" to answer, "results" to cards, "searchesRemainingToday" to limit - used - 1))
}

// ── Room photos ─────────────────────────────────────────────────────────────

private fun readImage(p: Part?): BufferedImage? = p?.let { runCatching { ImageIO.read(ByteArrayInputStream(it.bytes)) }.getOrNull() }

/** Average brightness 0..100 of an image (sampled). */
private fun brightness(img: BufferedImage): Int {
    var sum = 0L; var n = 0
    val stepX = maxOf(1, img.width / 64); val stepY = maxOf(1, img.height / 64)
    for (y in 0 until img.height step stepY) for (x in 0 until img.width step stepX) {
        val c = img.getRGB(x, y); sum += ((c shr 16 and 255) * 299 + (c shr 8 and 255) * 587 + (c and 255) * 114) / 1000; n++
    }
    return (sum * 100 / (255L * maxOf(1, n))).toInt()
}

internal fun StubBackend.analyzeRoom(r: Req): Reply {
    val file = r.files("image").firstOrNull() ?: return failReply("Please attach a photo of the room")
    val img = readImage(file) ?: return failReply("I couldn't read that image. Please try a JPG or PNG photo.")
    val query = r.part("query").orEmpty()
    val terms = words(query).map(::stem)
    val light = brightness(img)
    // needs: the stored service categories and services the request names; a dark photo adds lighting
    val needs = LinkedHashSet<String>()
    db.t("serviceCategories").forEach { c -> if (terms.any { c.s("name").contains(it, true) || c.s("description").contains(it, true) }) needs += c.s("name") }
    db.t("services").forEach { s -> if (terms.any { s.s("name").contains(it, true) }) needs += s.s("name") }
    if (light < 35) db.t("services").filter { it.s("name").contains("light", true) || it.s("description").contains("light", true) }.forEach { needs += it.s("name") }
    val searchTerms = needs.flatMap { words(it) }.distinct()
    val cards = findCards(searchTerms)
    val answer = buildString {
        append("I looked at your ${img.width}×${img.height} photo (brightness $light%). ")
        if (needs.isEmpty()) append("Tell me what you'd like to change, e.g. ${db.t("serviceCategories").take(3).joinToString(", ") { it.s("name").lowercase() }}.")
        else append("You may need: ${needs.joinToString(", ")}.")
        if (light < 35) append(" The room looks dark, so better lighting would help.")
    }
    return ok(row("answer" to answer, "needs" to needs.toList(), "searchTerms" to searchTerms, "results" to cards))
}

private val COLOURS = mapOf("white" to Color(245, 245, 240), "beige" to Color(225, 200, 160), "blue" to Color(90, 140, 210),
    "green" to Color(110, 170, 120), "yellow" to Color(240, 210, 90), "grey" to Color(150, 150, 155), "gray" to Color(150, 150, 155),
    "pink" to Color(230, 160, 180), "warm" to Color(240, 180, 120), "modern" to Color(170, 190, 210), "classic" to Color(200, 160, 110))

/** The uploaded room, scaled to at most 768 px and toned toward the colour the request names, as base64 PNG. */
private fun redesign(img: BufferedImage, request: String): String {
    val tone = words(request).firstNotNullOfOrNull { COLOURS[it] } ?: Color(240, 225, 200)
    val scale = minOf(1.0, 768.0 / maxOf(img.width, img.height))
    val w = maxOf(1, (img.width * scale).toInt()); val h = maxOf(1, (img.height * scale).toInt())
    val out = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
    for (y in 0 until h) for (x in 0 until w) {
        val c = img.getRGB(minOf(img.width - 1, (x / scale).toInt()), minOf(img.height - 1, (y / scale).toInt()))
        fun mix(v: Int, t: Int) = minOf(255, ((v * 0.6 + t * 0.4) * 1.1).toInt())
        out.setRGB(x, y, (mix(c shr 16 and 255, tone.red) shl 16) or (mix(c shr 8 and 255, tone.green) shl 8) or mix(c and 255, tone.blue))
    }
    val bytes = ByteArrayOutputStream().also { ImageIO.write(out, "png", it) }.toByteArray()
    return Base64.getEncoder().encodeToString(bytes)
}

internal fun StubBackend.generateAiRoomDesign(r: Req): Reply {
    val img = readImage(r.files("image").firstOrNull()) ?: return failReply("I couldn't read that image. Please try a JPG or PNG photo.")
    val instruction = r.part("instruction").orEmpty()
    val needs = r.part("needs").orEmpty()
    return ok(row("success" to true, "message" to "✨ Your redesigned room is ready (${needs.ifBlank { "general refresh" }}).",
        "imageBase64" to redesign(img, instruction), "mimeType" to "image/png", "roomType" to null, "style" to null, "budget" to null))
}

internal fun StubBackend.generateRoomDesign(r: Req): Reply {
    val img = readImage(r.files("image").firstOrNull()) ?: return failReply("I couldn't read that image. Please try a JPG or PNG photo.")
    val roomType = r.part("roomType"); val style = r.part("style"); val budget = r.part("budget")
    return ok(row("success" to true, "message" to "Your ${style.orEmpty()} ${roomType.orEmpty()} design is ready.".replace("  ", " "),
        "imageBase64" to redesign(img, "${style.orEmpty()} ${roomType.orEmpty()}"), "mimeType" to "image/png", "roomType" to roomType,
        "style" to style, "budget" to budget))
}

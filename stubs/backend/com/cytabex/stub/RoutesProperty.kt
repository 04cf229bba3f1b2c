// Stand-in for the app's backend: property listings for sale and rent, enquiries and their chat,
// the listing fee, rent bookings and reviews.
package com.cytabex.stub

import java.time.LocalDate
import java.time.temporal.ChronoUnit

private fun StubBackend.prop(r: Req): J? = db.find("properties", "propertyId", r.int("id"))

private fun primaryImage(p: J): String? =
    (p.rows("images").firstOrNull { it.b("isPrimary") } ?: p.rows("images").firstOrNull())?.sn("imageUrl")

private fun StubBackend.propertyItem(p: J) = row("propertyId" to p.i("propertyId"), "title" to p.s("title"), "locality" to p.s("locality"),
    "city" to p.s("city"), "listingType" to p.s("listingType"), "expectedPrice" to p.dn("expectedPrice"), "monthlyRent" to p.dn("monthlyRent"),
    "bhkType" to p.s("bhkType"), "propertyType" to p.s("propertyType"), "builtUpArea" to p.dn("builtUpArea"), "areaUnit" to (p.sn("areaUnit") ?: "sqft"),
    "floor" to p["floor"]?.let { _ -> p.i("floor") }, "furnishing" to p.sn("furnishing"), "primaryImage" to primaryImage(p),
    "enquiryCount" to db.t("propertyEnquiries").count { it.i("propertyId") == p.i("propertyId") }, "status" to p.s("status"),
    "viewCount" to p.i("viewCount"), "createdAt" to p.s("createdAt"))

internal fun StubBackend.matchesProperty(p: J, q: String) =
    listOf("title", "locality", "city", "bhkType", "propertyType", "description", "listingType").any { p.s(it).contains(q, true) }

internal fun StubBackend.properties(r: Req): Reply {
    val type = r.q("type") ?: "Sell"
    val city = r.q("city"); val bhk = r.q("bhk")
    val page = (r.q("page")?.toIntOrNull() ?: 1).coerceAtLeast(1)
    val size = 20
    val all = db.t("properties").filter { p ->
        p.s("status") == "Active" && p.s("listingType").equals(type, true) && (city == null || p.s("city").equals(city, true)) &&
            (bhk == null || p.s("bhkType").equals(bhk, true) || p.s("propertyType").equals(bhk, true))
    }.sortedByDescending { it.i("propertyId") }
    val items = all.drop((page - 1) * size).take(size).map { propertyItem(it) }
    return ok(row("items" to items, "page" to page, "pageSize" to size, "totalCount" to all.size,
        "totalPages" to (all.size + size - 1) / size, "hasMore" to (page * size < all.size)))
}

internal fun StubBackend.propertyDetail(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val viewer = normMobile(r.q("viewerMobile"))
    val owner = viewer.isNotEmpty() && viewer == p.s("ownerMobile")
    if (!owner) p["viewCount"] = p.i("viewCount") + 1
    val keys = listOf("propertyId", "listingType", "title", "description", "propertyType", "bhkType", "builtUpArea", "carpetArea", "areaUnit",
        "floor", "totalFloors", "bedrooms", "bathrooms", "balconies", "furnishing", "facing", "possession", "ageOfProperty", "address",
        "locality", "city", "state", "pincode", "expectedPrice", "pricePerSqFt", "priceNegotiable", "ownershipType", "monthlyRent",
        "securityDeposit", "advanceBookingAmount", "availableFrom", "preferredTenant", "minLeasePeriod", "ownerName", "ownerMobile",
        "viewCount", "createdAt", "status")
    val d: J = LinkedHashMap<String, Any?>().apply { keys.forEach { put(it, p[it]) } }
    d["areaUnit"] = p.sn("areaUnit") ?: "sqft"; d["state"] = p.s("state"); d["address"] = p.s("address"); d["locality"] = p.s("locality"); d["city"] = p.s("city")
    d["amenities"] = p.strings("amenities"); d["isOwner"] = owner; d["viewCount"] = p.i("viewCount")
    d["images"] = p.rows("images").map { row("imageUrl" to it.s("imageUrl"), "tag" to it.sn("tag"), "isPrimary" to it.b("isPrimary")) }
    return ok(d)
}

// ── Enquiries ───────────────────────────────────────────────────────────────

private fun enquiry(e: J) = row("enquiryId" to e.i("enquiryId"), "propertyId" to e.i("propertyId"), "propertyTitle" to e.s("propertyTitle"),
    "listingType" to e.s("listingType"), "buyerName" to e.s("buyerName"), "buyerMobile" to e.s("buyerMobile"), "buyerEmail" to e.sn("buyerEmail"),
    "ownerMobile" to e.sn("ownerMobile"), "message" to e.sn("message"), "status" to e.s("status"), "agreedPrice" to e.dn("agreedPrice"),
    "createdAt" to e.s("createdAt"))

internal fun StubBackend.sendEnquiry(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val name = r.field("buyerName")?.trim().orEmpty(); val mobile = normMobile(r.field("buyerMobile"))
    if (name.isEmpty() || mobile.length != 10) return failReply("Name and a valid 10-digit mobile are required")
    if (mobile == p.s("ownerMobile")) return failReply("This is your own listing")
    val existing = db.t("propertyEnquiries").firstOrNull { it.i("propertyId") == p.i("propertyId") && it.s("buyerMobile") == mobile }
    if (existing != null) return ok(row("enquiryId" to existing.i("enquiryId")), "You already enquired about this property")
    val id = db.nextId("propertyEnquiries", "enquiryId")
    val text = r.field("message")?.trim()
    val e = row("enquiryId" to id, "propertyId" to p.i("propertyId"), "propertyTitle" to p.s("title"), "listingType" to p.s("listingType"),
        "buyerName" to name, "buyerMobile" to mobile, "buyerEmail" to r.field("buyerEmail"), "ownerMobile" to p.s("ownerMobile"),
        "message" to text, "status" to "New", "agreedPrice" to null, "createdAt" to nowIso(), "messages" to mutableListOf<J>())
    if (!text.isNullOrEmpty()) e.rows("messages") += chatRow(emptyList(), "Buyer", name, text)
    db.t("propertyEnquiries") += e
    return ok(row("enquiryId" to id), "Enquiry sent to the owner")
}

internal fun StubBackend.propertyEnquiries(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    return ok(db.t("propertyEnquiries").filter { it.i("propertyId") == p.i("propertyId") }.sortedByDescending { it.i("enquiryId") }.map(::enquiry))
}

/** Enquiries on the person's own listings, then the ones they sent. */
internal fun StubBackend.myPropertyEnquiries(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    val list = db.t("propertyEnquiries").sortedByDescending { it.i("enquiryId") }
    return ok((list.filter { it.s("ownerMobile") == m } + list.filter { it.s("buyerMobile") == m && it.s("ownerMobile") != m }).map(::enquiry))
}

internal fun StubBackend.enquiryMessages(r: Req): Reply {
    val e = db.find("propertyEnquiries", "enquiryId", r.int("enquiryId")) ?: return failReply("Enquiry not found")
    return ok(e.rows("messages"))
}

internal fun StubBackend.sendEnquiryMessage(r: Req): Reply {
    val e = db.find("propertyEnquiries", "enquiryId", r.int("enquiryId")) ?: return failReply("Enquiry not found")
    val text = r.field("message")?.trim() ?: return failReply("Message is empty")
    val role = r.field("senderRole")?.takeIf { it == "Owner" || it == "Buyer" } ?: "Buyer"
    val list = e.rows("messages")
    list += chatRow(list, role, r.field("senderName") ?: if (role == "Buyer") e.s("buyerName") else "Owner", text)
    return ok(null, "Sent")
}

private val ENQUIRY_STATUSES = setOf("New", "Contacted", "ReadyToSell", "Sold", "Closed")

internal fun StubBackend.updateEnquiryStatus(r: Req): Reply {
    val e = db.find("propertyEnquiries", "enquiryId", r.int("enquiryId")) ?: return failReply("Enquiry not found")
    val status = r.field("status").orEmpty()
    if (status !in ENQUIRY_STATUSES) return failReply("Unknown status $status")
    val price = r.json.dn("agreedPrice")
    e["status"] = status
    if (status == "Sold") {
        e["agreedPrice"] = price
        db.find("properties", "propertyId", e.i("propertyId"))?.set("status", "Sold")
    }
    return ok(null, "Status updated to $status")
}

// ── Listing ─────────────────────────────────────────────────────────────────

internal fun StubBackend.listingFeeOrder(r: Req): Reply {
    val type = r.field("listingType").orEmpty()
    val name = r.field("ownerName")?.trim().orEmpty(); val mobile = normMobile(r.field("ownerMobile", "ownerPhone"))
    if (type != "Sell" && type != "Rent") return failReply("Choose Sell or Rent")
    if (name.isEmpty() || mobile.length != 10) return failReply("Owner name and a valid 10-digit mobile are required")
    val fee = db.obj("settings").obj("listingFee").i(type)
    val order = newPaymentOrder("listingFee", 0, fee * 100, mobile)
    return ok(row("orderId" to order, "keyId" to db.obj("settings").s("paymentKeyId"), "amountPaise" to fee * 100, "amount" to fee,
        "description" to "Listing fee ($type)", "ownerName" to name, "ownerPhone" to mobile))
}

@Suppress("UNCHECKED_CAST")
private fun J.obj(k: String): J = this[k] as? J ?: LinkedHashMap()

internal fun StubBackend.listProperty(r: Req): Reply {
    val dto: J = runCatching { StubBackend.gson.fromJson<J>(r.part("propertyJson") ?: "", object : com.google.gson.reflect.TypeToken<J>() {}.type) }
        .getOrNull() ?: return failReply("Property details missing")
    val orderId = r.part("rzpOrderId")?.trim()
    val owner = normMobile(dto.sn("ownerMobile"))
    val pay = payment(orderId, "listingFee")
    if (pay == null || pay.s("mobile") != owner || pay.s("status") == "used" || r.part("rzpPaymentId").isNullOrBlank())
        return failReply("Listing fee payment not verified")
    val type = dto.s("listingType")
    when {
        type != "Sell" && type != "Rent" -> return failReply("Choose Sell or Rent")
        dto.s("title").isBlank() -> return failReply("Title is required")
        dto.s("ownerName").isBlank() || owner.length != 10 -> return failReply("Owner name and mobile are required")
        type == "Sell" && (dto.dn("expectedPrice") ?: 0.0) <= 0 -> return failReply("Expected price is required")
        type == "Rent" && (dto.dn("monthlyRent") ?: 0.0) <= 0 -> return failReply("Monthly rent is required")
    }
    val images = r.files("images")
    if (images.size > 10) return failReply("Maximum 10 images allowed")
    val id = db.nextId("properties", "propertyId")
    fun alias(vararg k: String) = k.firstNotNullOfOrNull { dto[it] }
    val p: J = LinkedHashMap(dto)
    p["propertyId"] = id; p["ownerMobile"] = owner; p["status"] = "Active"; p["viewCount"] = 0; p["createdAt"] = nowIso(); p["areaUnit"] = "sqft"
    p["builtUpArea"] = alias("builtUpArea", "builtUpAreaSqFt"); p["carpetArea"] = alias("carpetArea", "carpetAreaSqFt")
    p["furnishing"] = alias("furnishing", "furnishingStatus"); p["priceNegotiable"] = alias("priceNegotiable", "isNegotiable")
    p["minLeasePeriod"] = alias("minLeasePeriod", "leasePeriod")
    p["amenities"] = dto.strings("amenities").toMutableList()
    p["images"] = images.mapIndexed { i, f -> row("imageUrl" to storeUpload(f, "property$id"), "tag" to null, "isPrimary" to (i == 0)) }.toMutableList()
    p["reviews"] = mutableListOf<J>()
    p["listingFeeOrderId"] = orderId
    db.t("properties") += p
    pay["status"] = "used"; pay["refId"] = id
    return ok(mapOf("propertyId" to id), "Property listed!")
}

internal fun StubBackend.myListings(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("properties").filter { it.s("ownerMobile") == m }.sortedByDescending { it.i("propertyId") }.map { propertyItem(it) })
}

// ── Rent bookings ───────────────────────────────────────────────────────────

private fun parseDay(s: String?): LocalDate? = runCatching { LocalDate.parse(s?.trim()) }.getOrNull()

/** The amounts of a stay, or the reason it can't be booked. */
private fun StubBackend.stayQuote(p: J, checkIn: String?, checkOut: String?): Pair<J?, String?> {
    if (p.s("listingType") != "Rent" || p.s("status") != "Active") return null to "This property is not available for rent"
    val inDay = parseDay(checkIn) ?: return null to "Choose a check-in date"
    val outDay = parseDay(checkOut) ?: return null to "Choose a check-out date"
    if (inDay.isBefore(LocalDate.now())) return null to "Check-in can't be in the past"
    if (!outDay.isAfter(inDay)) return null to "Check-out must be after check-in"
    val clash = db.t("propertyBookings").any {
        it.i("propertyId") == p.i("propertyId") && it.s("bookingStatus") == "Confirmed" &&
            inDay.isBefore(parseDay(it.s("checkOutDate"))) && parseDay(it.s("checkInDate"))!!.isBefore(outDay)
    }
    if (clash) return null to "The property is already booked for these dates"
    val st = db.obj("settings")
    val advance = p.dn("advanceBookingAmount") ?: p.d("monthlyRent")
    val platform = round2(advance * st.d("platformFeePercent") / 100)
    val agreement = st.d("agreementFee")
    return row("advance" to advance, "platformFee" to platform, "agreementFee" to agreement, "total" to round2(advance + platform + agreement),
        "nights" to ChronoUnit.DAYS.between(inDay, outDay)) to null
}

internal fun StubBackend.propertyBookingOrder(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val mobile = normMobile(r.field("tenantMobile"))
    if (r.field("tenantName").isNullOrBlank() || mobile.length != 10) return failReply("Tenant name and a valid 10-digit mobile are required")
    val (q, err) = stayQuote(p, r.field("checkInDate"), r.field("checkOutDate"))
    if (q == null) return failReply(err!!)
    val paise = Math.round(q.d("total") * 100).toInt()
    val order = newPaymentOrder("rentBooking", p.i("propertyId"), paise, mobile)
    db.t("payments").last().apply { put("checkInDate", r.field("checkInDate")); put("checkOutDate", r.field("checkOutDate")) }
    q.remove("nights")
    return ok(row("orderId" to order, "keyId" to db.obj("settings").s("paymentKeyId"), "amountPaise" to paise, "breakdown" to q,
        "description" to "Booking advance for ${p.s("title")}"))
}

internal fun StubBackend.confirmPropertyBooking(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val mobile = normMobile(r.field("tenantMobile"))
    val pay = payment(r.field("rzpOrderId"), "rentBooking", p.i("propertyId"))
    if (pay == null || pay.s("mobile") != mobile || pay.s("status") == "used" || r.field("rzpPaymentId") == null ||
        pay.s("checkInDate") != r.field("checkInDate") || pay.s("checkOutDate") != r.field("checkOutDate"))
        return failReply("Payment verification failed")
    val (q, err) = stayQuote(p, r.field("checkInDate"), r.field("checkOutDate"))
    if (q == null) return failReply(err!!)
    val id = db.nextId("propertyBookings", "bookingId")
    val b = row("bookingId" to id, "bookingCode" to "PB%05d".format(id), "propertyId" to p.i("propertyId"), "propertyTitle" to p.s("title"),
        "tenantName" to r.field("tenantName"), "tenantMobile" to mobile, "tenantEmail" to r.field("tenantEmail"), "tenantAddress" to r.field("tenantAddress"),
        "checkInDate" to r.field("checkInDate"), "checkOutDate" to r.field("checkOutDate"), "advance" to q.d("advance"), "platformFee" to q.d("platformFee"),
        "agreementFee" to q.d("agreementFee"), "totalPaid" to q.d("total"), "bookingStatus" to "Confirmed", "rzpOrderId" to pay.s("orderId"), "createdAt" to nowIso())
    db.t("propertyBookings") += b
    pay["status"] = "used"; pay["paymentId"] = r.field("rzpPaymentId")
    return ok(row("bookingId" to id, "bookingCode" to b["bookingCode"], "checkIn" to b["checkInDate"], "checkOut" to b["checkOutDate"],
        "advance" to q.d("advance"), "platformFee" to q.d("platformFee"), "agreementFee" to q.d("agreementFee"), "total" to q.d("total")), "Booking confirmed")
}

internal fun StubBackend.myPropertyBookings(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("propertyBookings").filter { it.s("tenantMobile") == m }.sortedByDescending { it.i("bookingId") }.map { b ->
        row("bookingId" to b.i("bookingId"), "bookingCode" to b.s("bookingCode"), "propertyId" to b.i("propertyId"), "propertyTitle" to b.s("propertyTitle"),
            "bookingStatus" to b.s("bookingStatus"), "checkInDate" to b.s("checkInDate"), "checkOutDate" to b.s("checkOutDate"), "totalPaid" to b.d("totalPaid"),
            "createdAt" to b.s("createdAt"))
    })
}

// ── Reviews ─────────────────────────────────────────────────────────────────

/** Null when [mobile] may review [p] (a confirmed stay or an enquiry, not the owner, once); else the reason. */
private fun StubBackend.propertyReviewBlock(p: J, mobile: String): String? {
    if (mobile.length != 10) return "Sign in to review this property"
    if (mobile == p.s("ownerMobile")) return "You can't review your own listing"
    if (p.rows("reviews").any { it.s("reviewerMobile") == mobile }) return "You have already reviewed this property"
    val booked = db.t("propertyBookings").any { it.i("propertyId") == p.i("propertyId") && it.s("tenantMobile") == mobile && it.s("bookingStatus") == "Confirmed" }
    val enquired = db.t("propertyEnquiries").any { it.i("propertyId") == p.i("propertyId") && it.s("buyerMobile") == mobile }
    return if (booked || enquired) null else "Only people who booked or enquired about this property can review it"
}

internal fun StubBackend.propertyReviews(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val reviews = p.rows("reviews").sortedByDescending { it.i("reviewId") }
    return ok(row("summary" to row("avgRating" to (if (reviews.isEmpty()) 0.0 else round2(reviews.sumOf { it.d("rating") } / reviews.size)), "totalReviews" to reviews.size),
        "reviews" to reviews.map { v ->
            row("reviewId" to v.i("reviewId"), "reviewType" to v.s("reviewType"), "reviewerRole" to v.s("reviewerRole"), "reviewerName" to v.s("reviewerName"),
                "rating" to v.i("rating"), "accuracyRating" to v["accuracyRating"]?.let { v.i("accuracyRating") },
                "communicationRating" to v["communicationRating"]?.let { v.i("communicationRating") }, "valueRating" to v["valueRating"]?.let { v.i("valueRating") },
                "comment" to v.sn("comment"), "isVerifiedTransaction" to v.b("isVerifiedTransaction"), "adminResponse" to v.sn("adminResponse"), "createdAt" to v.s("createdAt"))
        }))
}

internal fun StubBackend.propertyReviewEligibility(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val reason = propertyReviewBlock(p, normMobile(r.q("mobile")))
    return ok(row("eligible" to (reason == null), "message" to (reason ?: "You can review this property")))
}

internal fun StubBackend.submitPropertyReview(r: Req): Reply {
    val p = prop(r) ?: return failReply("Property not found")
    val mobile = normMobile(r.field("reviewerMobile"))
    propertyReviewBlock(p, mobile)?.let { return failReply(it) }
    val rating = r.json.i("rating")
    if (rating !in 1..5) return failReply("Rating must be between 1 and 5")
    val booked = db.t("propertyBookings").any { it.i("propertyId") == p.i("propertyId") && it.s("tenantMobile") == mobile && it.s("bookingStatus") == "Confirmed" }
    val list = p.rows("reviews")
    val id = (db.t("properties").flatMap { it.rows("reviews") }.maxOfOrNull { it.i("reviewId") } ?: 0) + 1
    list += row("reviewId" to id, "reviewType" to "Property", "reviewerRole" to if (booked) "Tenant" else "Buyer", "reviewerName" to (r.field("reviewerName") ?: ""),
        "reviewerMobile" to mobile, "rating" to rating, "accuracyRating" to r.json.dn("accuracyRating")?.toInt(),
        "communicationRating" to r.json.dn("communicationRating")?.toInt(), "valueRating" to r.json.dn("valueRating")?.toInt(),
        "comment" to r.field("comment"), "isVerifiedTransaction" to booked, "adminResponse" to null, "createdAt" to nowIso())
    return ok(mapOf("reviewId" to id), "Review submitted")
}

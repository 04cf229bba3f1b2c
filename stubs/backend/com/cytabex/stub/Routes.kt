// Stand-in for the app's backend: the routing table, and the handlers for sign-in, home,
// wallet, services, bookings, tracking, professionals and inquiries.
package com.cytabex.stub

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

private const val M = "/api/mobile"
private const val V = "/api/vendor"

/** Every route the app names (ApiService, AuthApiService), plus a few /stub/ routes that play the
 * other side (payment provider, professional) for a person running the stand-in alone. */
internal fun buildRoutes(): List<Triple<String, String, (StubBackend, Req) -> Reply>> = listOf(
    // auth
    Triple("POST", "$M/auth/signup", StubBackend::signup),
    Triple("POST", "$M/auth/signin", StubBackend::signin),
    Triple("POST", "$M/auth/verify-otp", StubBackend::verifyOtp),
    Triple("POST", "$M/auth/resend-otp", StubBackend::resendOtp),
    // home, ads, wallet, service area
    Triple("GET", "$M/festival-greeting", StubBackend::festivalGreeting),
    Triple("GET", "$M/ads", StubBackend::ads),
    Triple("POST", "$M/ads/{id}/impression", { s, r -> s.adEvent(r, "impression") }),
    Triple("POST", "$M/ads/{id}/click", { s, r -> s.adEvent(r, "click") }),
    Triple("POST", "$M/ads/{id}/conversion", { s, r -> s.adEvent(r, "conversion") }),
    Triple("GET", "$M/user/wallet/withdrawals/{mobile}", StubBackend::withdrawals),
    Triple("GET", "$M/user/wallet/{mobile}", StubBackend::wallet),
    Triple("POST", "$M/user/wallet/withdraw", StubBackend::withdraw),
    Triple("GET", "$M/service-area/check", StubBackend::serviceAreaCheck),
    Triple("POST", "$M/service-area/notify-me", StubBackend::notifyMe),
    // services, bookings, tracking
    Triple("GET", "$M/services", StubBackend::services),
    Triple("GET", "$M/services/categories", StubBackend::serviceCategories),
    Triple("GET", "$M/services/search", StubBackend::searchServices),
    Triple("GET", "$M/services/{id}", StubBackend::serviceDetail),
    Triple("POST", "$M/services/{id}/reviews", StubBackend::submitServiceReview),
    Triple("POST", "$M/booking/create", StubBackend::createBooking),
    Triple("GET", "$M/booking/{id}/status", StubBackend::bookingStatus),
    Triple("GET", "$M/booking/status/{mobile}", StubBackend::bookingsByMobile),
    Triple("GET", "$M/booking/user/{customerId}", StubBackend::bookingsByCustomer),
    Triple("GET", "$M/track/{code}", StubBackend::trackJob),
    // professionals, inquiries
    Triple("GET", "$M/professionals/categories", StubBackend::professionalCategories),
    Triple("GET", "$M/professionals", StubBackend::professionals),
    Triple("GET", "$M/professionals/{id}", StubBackend::professionalDetail),
    Triple("GET", "$M/professionals/{id}/portfolio", StubBackend::portfolio),
    Triple("POST", "$M/inquiries", StubBackend::createInquiry),
    Triple("GET", "$M/inquiries/mobile/{mobile}", StubBackend::myInquiries),
    Triple("GET", "$M/inquiries/{id}", StubBackend::inquiryDetail),
    Triple("POST", "$M/inquiries/{id}/start", StubBackend::startProject),
    Triple("POST", "$M/inquiries/{id}/verify-payment", StubBackend::verifyInquiryPayment),
    Triple("GET", "$M/inquiries/{id}/messages", StubBackend::inquiryMessages),
    Triple("POST", "$M/inquiries/{id}/messages", StubBackend::sendInquiryMessage),
    // shop
    Triple("GET", "$M/shop/categories", StubBackend::shopCategories),
    Triple("GET", "$M/shop/products", StubBackend::products),
    Triple("GET", "$M/shop/products/{id}", StubBackend::productDetail),
    Triple("GET", "$M/shop/delivery-estimate", StubBackend::deliveryEstimate),
    Triple("POST", "$M/shop/products/{id}/reviews", StubBackend::submitProductReview),
    Triple("GET", "$M/shop/products/{id}/review-eligibility", StubBackend::productReviewEligibility),
    Triple("POST", "$M/shop/orders", StubBackend::placeOrder),
    Triple("GET", "$M/shop/orders/mobile/{mobile}", StubBackend::myOrders),
    // vendors (host root)
    Triple("GET", "$V/shops", StubBackend::vendorShops),
    Triple("GET", "$V/shops/{vendorId}", StubBackend::vendorDetail),
    Triple("GET", "$V/customer/chat/{vendorId}", StubBackend::vendorChat),
    Triple("GET", "$V/customer/chat/messages/{chatId}", StubBackend::vendorChatMessages),
    Triple("POST", "$V/customer/chat/{chatId}/message", StubBackend::sendVendorMessage),
    Triple("POST", "$V/customer/chat/upload-image", StubBackend::uploadVendorChatImage),
    Triple("GET", "$V/customer/orders", StubBackend::vendorOrders),
    Triple("POST", "$V/customer/order/checkout", StubBackend::vendorCheckout),
    Triple("POST", "$V/customer/order/verify-payment", StubBackend::vendorVerifyPayment),
    // property
    Triple("GET", "$M/property", StubBackend::properties),
    Triple("GET", "$M/property/my/{mobile}", StubBackend::myListings),
    Triple("GET", "$M/property/my-enquiries/{mobile}", StubBackend::myPropertyEnquiries),
    Triple("GET", "$M/property/my-bookings/{mobile}", StubBackend::myPropertyBookings),
    Triple("POST", "$M/property/listing-fee-order", StubBackend::listingFeeOrder),
    Triple("POST", "$M/property/list", StubBackend::listProperty),
    Triple("GET", "$M/property/enquiries/{enquiryId}/messages", StubBackend::enquiryMessages),
    Triple("POST", "$M/property/enquiries/{enquiryId}/messages", StubBackend::sendEnquiryMessage),
    Triple("POST", "$M/property/enquiries/{enquiryId}/status", StubBackend::updateEnquiryStatus),
    Triple("GET", "$M/property/{id}", StubBackend::propertyDetail),
    Triple("POST", "$M/property/{id}/enquiry", StubBackend::sendEnquiry),
    Triple("GET", "$M/property/{id}/enquiries", StubBackend::propertyEnquiries),
    Triple("POST", "$M/property/{id}/booking-order", StubBackend::propertyBookingOrder),
    Triple("POST", "$M/property/{id}/book", StubBackend::confirmPropertyBooking),
    Triple("GET", "$M/property/{id}/reviews", StubBackend::propertyReviews),
    Triple("GET", "$M/property/{id}/review-eligibility", StubBackend::propertyReviewEligibility),
    Triple("POST", "$M/property/{id}/reviews", StubBackend::submitPropertyReview),
    // instant hire
    Triple("POST", "$M/instant-bookings", StubBackend::createInstantBooking),
    Triple("GET", "$M/instant-bookings/{id}", StubBackend::instantBookingStatus),
    Triple("POST", "$M/instant-bookings/{id}/end-work", StubBackend::endInstantWork),
    Triple("POST", "$M/instant-bookings/{id}/cancel", StubBackend::cancelInstantBooking),
    // AI
    Triple("POST", "$M/ai/search", StubBackend::aiSearch),
    Triple("POST", "$M/ai/analyze-room", StubBackend::analyzeRoom),
    Triple("POST", "$M/ai/generate-room-design", StubBackend::generateAiRoomDesign),
    Triple("POST", "$M/design/generate", StubBackend::generateRoomDesign),
    // files and the other side's actions
    Triple("GET", "/uploads/{name}", StubBackend::upload),
    Triple("GET", "/media/{folder}/{name}", StubBackend::media),
    Triple("GET", "/pay/{orderId}", StubBackend::paymentPage),
    Triple("POST", "/stub/payments/{orderId}/paid", { s, r -> if (s.markPaymentPaid(r.str("orderId"))) ok(null, "Paid") else failReply("Unknown order") }),
    Triple("POST", "/stub/inquiries/{id}/quote", { s, r ->
        if (s.applyQuote(r.int("id"), r.json.d("quoteAmount"), r.json.d("advanceAmount"), r.json.sn("quoteNotes"))) ok(null, "Quoted")
        else failReply("Inquiry not found or amounts invalid")
    }),
    Triple("POST", "/stub/instant-bookings/{id}/status", { s, r ->
        if (s.forceInstantStatus(r.int("id"), r.json.s("status"))) ok(null, "Status set") else failReply("Unknown booking or status")
    }),
)

// ── Auth ────────────────────────────────────────────────────────────────────

internal fun StubBackend.findUser(id: String?): J? {
    val key = id?.trim().orEmpty()
    if (key.isEmpty()) return null
    val mobile = normMobile(key)
    return db.t("users").firstOrNull { it.s("email").equals(key, true) || (mobile.length == 10 && !key.contains('@') && it.s("mobile") == mobile) }
}

internal fun StubBackend.userByMobile(mobile: String?): J? = normMobile(mobile).takeIf { it.length == 10 }?.let { m -> db.t("users").firstOrNull { it.s("mobile") == m } }

private fun authUser(u: J) = row(
    "userId" to u.i("userId"), "customerId" to u.i("customerId"), "fullName" to u.s("fullName"), "mobile" to u.s("mobile"),
    "email" to u.s("email"), "token" to u.s("token"), "verified" to u.b("verified"), "referralCode" to u.sn("referralCode"),
    "coins" to u.i("coins")
)

/** AuthResponse: message, error, data (plus success, so ApiService's ApiResponse<String> form reads it too). */
private fun authReply(status: Int, message: String?, error: String? = null, user: J? = null) =
    Reply(status, row("success" to (error == null), "message" to message, "error" to error, "data" to user?.let(::authUser)))

private fun StubBackend.issueOtp(u: J): String {
    val otp = "%06d".format(random.nextInt(1_000_000))
    otps[u.s("userId")] = otp
    u["otpIssuedAt"] = System.currentTimeMillis()
    log("OTP for ${u.s("email")} / ${u.s("mobile")}: $otp")
    return otp
}

private fun StubBackend.newToken(u: J) { u["token"] = "tok_" + java.lang.Long.toHexString(random.nextLong()) + java.lang.Long.toHexString(random.nextLong()) }

internal fun StubBackend.signup(r: Req): Reply {
    val name = r.field("fullName")?.trim().orEmpty()
    val mobile = normMobile(r.field("mobile"))
    val email = r.field("email")?.trim()?.lowercase().orEmpty()
    val password = r.field("password").orEmpty()
    val refCode = r.field("referredByCode", "referralCode")?.trim()
    when {
        name.length < 2 -> return authReply(400, null, "Full name is required")
        mobile.length != 10 -> return authReply(400, null, "Enter a valid 10-digit mobile number")
        !email.contains('@') -> return authReply(400, null, "Enter a valid email address")
        password.length < 6 -> return authReply(400, null, "Password must be at least 6 characters")
    }
    val existing = db.t("users").filter { it.s("email").equals(email, true) || it.s("mobile") == mobile }
    if (existing.any { it.b("verified") }) return authReply(409, null, "An account with this email or mobile already exists. Please sign in.")
    val referrer = refCode?.let { c -> db.t("users").firstOrNull { it.s("referralCode").equals(c, true) && it.b("verified") } }
    if (refCode != null && referrer == null) return authReply(400, null, "Invalid referral code")
    val u = existing.firstOrNull() ?: row("userId" to db.nextId("users", "userId")).also { db.t("users") += it }
    u["customerId"] = u.i("userId")
    u["fullName"] = name; u["mobile"] = mobile; u["email"] = email; u["password"] = password
    u["verified"] = false; u["referredByCode"] = referrer?.s("referralCode")
    if (u.sn("referralCode") == null) u["referralCode"] = name.filter { it.isLetter() }.take(4).uppercase().padEnd(4, 'X') + (1000 + u.i("userId"))
    if (u["coins"] == null) u["coins"] = 0
    u["createdAt"] = nowIso()
    issueOtp(u)
    return authReply(200, "Account created. OTP sent to $email", null, u)
}

internal fun StubBackend.signin(r: Req): Reply {
    val u = findUser(r.field("emailOrMobile", "email", "mobile"))
    if (u == null || u.s("password") != r.field("password")) return authReply(401, null, "Invalid email/mobile or password")
    if (!u.b("verified")) {
        issueOtp(u)
        return authReply(200, "Please verify your account. OTP sent.", null, u)
    }
    newToken(u)
    return authReply(200, "Signed in successfully", null, u)
}

internal fun StubBackend.verifyOtp(r: Req): Reply {
    val u = findUser(r.field("email", "emailOrMobile", "mobile")) ?: return authReply(404, null, "Account not found")
    val expected = otps[u.s("userId")] ?: return authReply(400, null, "No OTP pending. Please resend the OTP.")
    if (System.currentTimeMillis() - (u.dn("otpIssuedAt")?.toLong() ?: 0L) > 10 * 60_000) return authReply(400, null, "OTP expired. Please resend the OTP.")
    if (r.field("otp")?.trim() != expected) return authReply(400, null, "Invalid OTP")
    otps.remove(u.s("userId"))
    if (!u.b("verified")) {
        u["verified"] = true
        // a referral pays out once the referred account is verified
        val referrer = u.sn("referredByCode")?.let { c -> db.t("users").firstOrNull { it.s("referralCode").equals(c, true) } }
        if (referrer != null) {
            val reward = db.obj("settings").i("referralRewardCoins")
            referrer["coins"] = referrer.i("coins") + reward
            db.t("referrals") += row("referrerMobile" to referrer.s("mobile"), "referredName" to u.s("fullName"),
                "referredMobile" to u.s("mobile"), "coinsEarned" to reward, "createdAt" to nowIso())
        }
    }
    newToken(u)
    return authReply(200, "OTP verified successfully", null, u)
}

internal fun StubBackend.resendOtp(r: Req): Reply {
    val u = findUser(r.field("email", "emailOrMobile", "mobile")) ?: return authReply(404, null, "Account not found")
    issueOtp(u)
    return authReply(200, "OTP sent to ${if (r.field("email", "emailOrMobile", "mobile")!!.contains('@')) u.s("email") else u.s("mobile")}")
}

// ── Home: greeting, ads ─────────────────────────────────────────────────────

internal fun StubBackend.festivalGreeting(r: Req): Reply {
    val day = today()
    val g = db.t("festivalGreetings").firstOrNull {
        it.b("active") && (it.sn("startDate") ?: day) <= day && day <= (it.sn("endDate") ?: day)
    } ?: return ok(null, "No greeting today")
    return ok(row("id" to g.i("id"), "title" to g.s("title"), "videoUrl" to g.s("videoUrl"), "durationSeconds" to g.i("durationSeconds"),
        "skipEnabled" to g.b("skipEnabled"), "skipAfterSeconds" to g.i("skipAfterSeconds"), "showOncePerDay" to g.b("showOncePerDay")))
}

internal fun StubBackend.ads(r: Req): Reply = ok(db.t("ads").filter { it.b("active") }.sortedBy { it.i("priority") }.map {
    row("id" to it.i("id"), "title" to it.s("title"), "mediaType" to it.s("mediaType"), "mediaUrl" to it.s("mediaUrl"),
        "targetType" to it.s("targetType"), "targetId" to it["targetId"]?.let { _ -> it.i("targetId") },
        "targetCategory" to it.sn("targetCategory"), "targetUrl" to it.sn("targetUrl"))
})

internal fun StubBackend.adEvent(r: Req, type: String): Reply {
    val ad = db.find("ads", "id", r.int("id")) ?: return failReply("Ad not found")
    val counter = type + "s"
    ad[counter] = ad.i(counter) + 1
    db.t("adEvents") += row("adId" to ad.i("id"), "type" to type, "mobile" to r.field("mobile"), "sessionId" to r.field("sessionId"),
        "conversionType" to r.field("conversionType"), "conversionValue" to r.json.dn("conversionValue"), "at" to nowIso())
    return ok(null, "Recorded")
}

// ── Wallet ──────────────────────────────────────────────────────────────────

internal fun StubBackend.wallet(r: Req): Reply {
    val u = userByMobile(r.str("mobile")) ?: return failReply("User not found")
    val st = db.obj("settings")
    val refs = db.t("referrals").filter { it.s("referrerMobile") == u.s("mobile") }
    val wd = db.t("withdrawals").filter { it.s("mobile") == u.s("mobile") }
    val coins = u.i("coins")
    return ok(row(
        "mobile" to u.s("mobile"), "fullName" to u.s("fullName"), "referralCode" to u.s("referralCode"),
        "coins" to coins, "coinBalance" to coins, "rupeeValue" to round2(coins / st.d("coinsPerRupee")),
        "coinsPerRupee" to st.i("coinsPerRupee"), "minWithdrawCoins" to st.i("minWithdrawCoins"),
        "referralRewardCoins" to st.i("referralRewardCoins"), "canWithdraw" to (coins >= st.i("minWithdrawCoins")),
        "totalReferrals" to refs.size, "totalEarned" to refs.sumOf { it.i("coinsEarned") },
        "totalRedeemed" to wd.filter { it.s("status") != "Rejected" }.sumOf { it.i("coinsRedeemed") },
        "referrals" to refs.map { row("name" to it.s("referredName"), "mobile" to it.s("referredMobile"), "coinsEarned" to it.i("coinsEarned"), "createdAt" to it.s("createdAt")) },
        "shareMessage" to "Join CytaBex with my code ${u.s("referralCode")} and get rewards!"
    ))
}

internal fun StubBackend.withdraw(r: Req): Reply {
    val u = userByMobile(r.field("mobile", "customerMobile")) ?: return failReply("User not found")
    val upi = r.field("upiId", "upi", "vpa").orEmpty().trim()
    if (!upi.contains('@')) return failReply("Enter a valid UPI ID")
    val st = db.obj("settings")
    val coins = u.i("coins")
    if (coins < st.i("minWithdrawCoins")) return failReply("You need at least ${st.i("minWithdrawCoins")} coins to withdraw")
    val w = row("withdrawalId" to db.nextId("withdrawals", "withdrawalId"), "mobile" to u.s("mobile"), "upiId" to upi,
        "coinsRedeemed" to coins, "amountRupees" to round2(coins / st.d("coinsPerRupee")), "status" to "Pending",
        "requestedAt" to nowIso(), "processedAt" to null)
    db.t("withdrawals") += w
    u["coins"] = 0
    return ok(row("withdrawalId" to w["withdrawalId"], "coinsRedeemed" to coins, "amountRupees" to w["amountRupees"]),
        "Withdrawal of ₹${numText(w["amountRupees"]!!)} requested to $upi")
}

internal fun StubBackend.withdrawals(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("withdrawals").filter { it.s("mobile") == m }.sortedByDescending { it.i("withdrawalId") }.map {
        row("withdrawalId" to it.i("withdrawalId"), "coinsRedeemed" to it.i("coinsRedeemed"), "amountRupees" to it.d("amountRupees"),
            "status" to it.s("status"), "requestedAt" to it.s("requestedAt"), "processedAt" to it.sn("processedAt"), "upiId" to it.s("upiId"))
    })
}

internal fun StubBackend.serviceAreaCheck(r: Req): Reply {
    val pin = r.q("pincode")?.trim().orEmpty()
    if (!pin.matches(Regex("\\d{6}"))) return failReply("Enter a valid 6-digit pincode")
    val area = db.t("serviceAreas").firstOrNull { it.s("pincode") == pin }
    return ok(row("pincode" to pin, "isServiceable" to (area != null), "serviceable" to (area != null), "city" to area?.sn("city"),
        "message" to if (area != null) "We serve $pin" else "We don't serve $pin yet"))
}

internal fun StubBackend.notifyMe(r: Req): Reply {
    val pin = r.field("pincode")?.trim().orEmpty()
    if (!pin.matches(Regex("\\d{6}"))) return failReply("Enter a valid 6-digit pincode")
    db.t("notifyRequests") += row("pincode" to pin, "mobile" to r.field("mobile"), "createdAt" to nowIso())
    return ok(null, "We'll notify you when we serve $pin")
}

// ── Services ────────────────────────────────────────────────────────────────

private fun StubBackend.serviceCategory(s: J): J? = db.find("serviceCategories", "id", s.i("categoryId"))

private fun avg(reviews: List<J>) = if (reviews.isEmpty()) 0.0 else round2(reviews.sumOf { it.d("rating") } / reviews.size)

internal fun StubBackend.serviceItem(s: J): J {
    val c = serviceCategory(s)
    val reviews = s.rows("reviews")
    return row("id" to s.i("id"), "name" to s.s("name"), "serviceCode" to s.s("serviceCode"), "categoryId" to s.i("categoryId"),
        "categoryIcon" to (c?.s("icon") ?: ""), "categoryName" to (c?.s("name") ?: ""), "basePrice" to s.d("basePrice"),
        "unit" to s.s("unit"), "description" to s.s("description"), "reviewCount" to reviews.size, "avgRating" to avg(reviews),
        "imageUrl" to s.sn("imageUrl"))
}

private fun review(rv: J) = row("reviewId" to rv.i("reviewId"), "customerName" to rv.s("customerName"), "rating" to rv.i("rating"),
    "comment" to rv.s("comment"), "createdAt" to rv.s("createdAt"))

internal fun StubBackend.matchesService(s: J, q: String): Boolean {
    val c = serviceCategory(s)
    return listOf(s.s("name"), s.s("description"), c?.s("name").orEmpty()).any { it.contains(q, true) }
}

internal fun StubBackend.services(r: Req): Reply {
    val cat = r.q("categoryId")?.toIntOrNull()?.takeIf { it > 0 }
    val q = r.q("search")?.trim()
    return ok(db.t("services").filter { (cat == null || it.i("categoryId") == cat) && (q.isNullOrEmpty() || matchesService(it, q)) }.map { serviceItem(it) })
}

internal fun StubBackend.serviceCategories(r: Req): Reply = ok(db.t("serviceCategories").map { c ->
    row("id" to c.i("id"), "name" to c.s("name"), "icon" to c.s("icon"), "description" to c.s("description"),
        "serviceCount" to db.t("services").count { it.i("categoryId") == c.i("id") })
})

internal fun StubBackend.searchServices(r: Req): Reply {
    val q = r.q("search")?.trim().orEmpty()
    return ok(db.t("services").filter { q.isEmpty() || matchesService(it, q) }.map {
        val c = serviceCategory(it)
        row("serviceId" to it.i("id"), "name" to it.s("name"), "description" to it.s("description"), "basePrice" to it.d("basePrice"),
            "unit" to it.s("unit"), "categoryId" to it.i("categoryId"), "categoryName" to (c?.s("name") ?: ""), "categoryIcon" to (c?.s("icon") ?: ""))
    })
}

internal fun StubBackend.serviceDetail(r: Req): Reply {
    val s = db.find("services", "id", r.int("id")) ?: return failReply("Service not found")
    val item = serviceItem(s)
    val reviews = s.rows("reviews").sortedByDescending { it.i("reviewId") }.map(::review)
    val images = s.strings("images").ifEmpty { listOfNotNull(s.sn("imageUrl")) }
    return ok(LinkedHashMap(item).apply { put("duration", s.sn("duration")); put("images", images); put("reviews", reviews) })
}

internal fun StubBackend.submitServiceReview(r: Req): Reply {
    val s = db.find("services", "id", r.int("id")) ?: return failReply("Service not found")
    val rating = r.json.i("rating")
    if (rating !in 1..5) return failReply("Rating must be between 1 and 5")
    val name = r.field("customerName") ?: return failReply("Name is required")
    val list = s.rows("reviews")
    list += row("reviewId" to (list.maxOfOrNull { it.i("reviewId") } ?: 0) + 1, "customerName" to name,
        "customerMobile" to normMobile(r.field("customerMobile", "mobile")), "rating" to rating, "comment" to r.field("comment").orEmpty(),
        "createdAt" to nowIso())
    return ok(null, "Thanks for your review!")
}

// ── Bookings & tracking ─────────────────────────────────────────────────────

private val BOOKING_STEPS = listOf("Pending", "Confirmed", "InProgress", "Completed")

internal fun StubBackend.createBooking(r: Req): Reply {
    val name = r.field("customerName", "name")?.trim().orEmpty()
    val mobile = normMobile(r.field("mobile", "customerMobile"))
    val serviceType = r.field("serviceType")?.trim().orEmpty()
    val address = r.field("address")?.trim().orEmpty()
    when {
        name.isEmpty() -> return failReply("Name is required")
        mobile.length != 10 -> return failReply("Enter a valid 10-digit mobile number")
        serviceType.isEmpty() -> return failReply("Service type is required")
        address.isEmpty() -> return failReply("Address is required")
    }
    val service = r.json.dn("serviceId")?.toInt()?.let { db.find("services", "id", it) }
        ?: db.t("services").firstOrNull { it.s("name").equals(serviceType, true) }
    val advance = service?.d("advanceAmount") ?: 0.0
    val id = db.nextId("bookings", "id")
    val b = row("id" to id, "requestCode" to "SR%05d".format(10000 + id), "trackingCode" to "JOB%05d".format(20000 + id),
        "customerName" to name, "mobile" to mobile, "email" to r.field("email"), "serviceType" to serviceType,
        "serviceId" to service?.i("id"), "title" to (service?.s("name") ?: serviceType), "description" to r.field("description").orEmpty(),
        "address" to address, "preferredDate" to r.field("preferredDate"), "timeSlot" to r.field("preferredTimeSlot", "timeSlot"),
        "amount" to if (advance > 0) advance else null, "paymentRequired" to (advance > 0), "paymentStatus" to if (advance > 0) "Pending" else "NotRequired",
        "status" to "Pending", "createdAtMs" to System.currentTimeMillis(), "createdAt" to nowIso(),
        "history" to mutableListOf(row("oldStatus" to null, "newStatus" to "Pending", "notes" to "Booking received", "changedAt" to nowIso())))
    if (advance > 0) {
        val order = newPaymentOrder("booking", id, Math.round(advance * 100).toInt(), mobile)
        b["paymentOrderId"] = order
        b["paymentShortUrl"] = "$rootUrl/pay/$order"
    }
    db.t("bookings") += b
    val msg = if (advance > 0) "Booking created. Pay ₹${numText(advance)} to confirm it." else "Booking received! We'll call you shortly."
    return ok(bookingResult(b), msg)
}

private fun bookingResult(b: J) = row("id" to b.i("id"), "requestCode" to b.s("requestCode"), "trackingCode" to b.s("trackingCode"),
    "customerName" to b.s("customerName"), "serviceType" to b.s("serviceType"), "title" to b.s("title"), "status" to b.s("status"),
    "paymentRequired" to b.b("paymentRequired"), "paymentShortUrl" to b.sn("paymentShortUrl"), "amount" to b.dn("amount"),
    "createdAt" to b.s("createdAt"))

internal fun StubBackend.bookingStatus(r: Req): Reply {
    val b = db.find("bookings", "id", r.int("id")) ?: return failReply("Booking not found")
    return ok(row("id" to b.i("id"), "status" to b.s("status"), "paymentStatus" to b.s("paymentStatus"),
        "requestCode" to b.s("requestCode"), "trackingCode" to b.s("trackingCode"), "amount" to b.dn("amount")))
}

private fun serviceRequest(b: J) = row("id" to b.i("id"), "requestCode" to b.s("requestCode"), "trackingCode" to b.s("trackingCode"),
    "serviceType" to b.s("serviceType"), "title" to b.s("title"), "status" to b.s("status"), "customerName" to b.s("customerName"),
    "address" to b.s("address"), "preferredDate" to b.sn("preferredDate"),
    "createdAt" to dayMonthYear(b.dn("createdAtMs")?.toLong() ?: System.currentTimeMillis()))

internal fun StubBackend.bookingsByMobile(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("bookings").filter { it.s("mobile") == m }.sortedByDescending { it.d("createdAtMs") }.map(::serviceRequest))
}

internal fun StubBackend.bookingsByCustomer(r: Req): Reply {
    val u = db.find("users", "customerId", r.int("customerId")) ?: return failReply("Customer not found")
    return ok(db.t("bookings").filter { it.s("mobile") == u.s("mobile") }.sortedByDescending { it.d("createdAtMs") }.map(::serviceRequest))
}

internal fun StubBackend.trackJob(r: Req): Reply {
    val code = r.str("code").trim().uppercase()
    db.t("jobs").firstOrNull { it.s("jobCode").equals(code, true) }?.let { j ->
        val payments = j.rows("payments")
        val paid = payments.sumOf { it.d("amount") }
        return ok(row("jobCode" to j.s("jobCode"), "title" to j.s("title"), "customerName" to j.s("customerName"), "status" to j.s("status"),
            "statusStep" to j.i("statusStep"), "totalAmount" to j.d("totalAmount"), "totalPaid" to paid, "balanceDue" to round2(j.d("totalAmount") - paid),
            "estEndDate" to j.sn("estEndDate"), "assignedWorker" to j.sn("assignedWorker"), "siteAddress" to j.sn("siteAddress"),
            "items" to j.rows("items"), "photos" to j.strings("photos"), "history" to j.rows("history"), "payments" to payments))
    }
    val b = db.t("bookings").firstOrNull { it.s("trackingCode").equals(code, true) || it.s("requestCode").equals(code, true) }
        ?: return failReply("No job found for code $code")
    val paid = if (b.s("paymentStatus") == "Paid") b.d("amount") else 0.0
    return ok(row("jobCode" to b.s("trackingCode"), "title" to b.s("title"), "customerName" to b.s("customerName"), "status" to b.s("status"),
        "statusStep" to BOOKING_STEPS.indexOf(b.s("status")).coerceAtLeast(0), "totalAmount" to b.d("amount"), "totalPaid" to paid,
        "balanceDue" to round2(b.d("amount") - paid), "estEndDate" to b.sn("preferredDate"), "assignedWorker" to b.sn("assignedWorker"),
        "siteAddress" to b.s("address"), "items" to emptyList<Any>(), "photos" to emptyList<Any>(), "history" to b.rows("history"),
        "payments" to if (paid > 0) listOf(row("paymentType" to "Advance", "paymentMode" to "Online", "amount" to paid, "paymentDate" to b.s("paidAt"))) else emptyList()))
}

// ── Payments ────────────────────────────────────────────────────────────────

/** Creates a payment order (what the payment provider's "create order" gives) and returns its id. */
internal fun StubBackend.newPaymentOrder(kind: String, refId: Int, amountPaise: Int, mobile: String?): String {
    val id = "order_" + java.lang.Long.toHexString(random.nextLong()).takeLast(12).padStart(12, '0')
    db.t("payments") += row("orderId" to id, "kind" to kind, "refId" to refId, "amountPaise" to amountPaise, "mobile" to mobile,
        "status" to "created", "createdAt" to nowIso())
    return id
}

internal fun StubBackend.payment(orderId: String?, kind: String, refId: Int? = null): J? = db.t("payments").firstOrNull {
    it.s("orderId") == orderId && it.s("kind") == kind && (refId == null || it.i("refId") == refId)
}

internal fun StubBackend.markPaymentPaid(orderId: String): Boolean {
    val p = db.t("payments").firstOrNull { it.s("orderId") == orderId } ?: return false
    p["status"] = "paid"; p["paidAt"] = nowIso()
    when (p.s("kind")) {
        "booking" -> db.find("bookings", "id", p.i("refId"))?.let { b ->
            b["paymentStatus"] = "Paid"; b["paidAt"] = nowIso()
            b.rows("history") += row("oldStatus" to b.s("status"), "newStatus" to "Confirmed", "notes" to "Advance paid", "changedAt" to nowIso())
            b["status"] = "Confirmed"
        }
        "instant" -> paidInstant(p.i("refId"))
    }
    return true
}

internal fun StubBackend.paymentPage(r: Req): Reply {
    val p = db.t("payments").firstOrNull { it.s("orderId") == r.str("orderId") } ?: return Reply(404, null, "text/html", "<h1>Unknown payment</h1>".toByteArray())
    // Unlike a real Razorpay payment link, this page takes no payment. It only shows the amount
    // and the order's status. The order turns paid only through POST
    // /stub/payments/{orderId}/paid, which calls markPaymentPaid.
    val html = "<html><body><h1>Pay ₹${numText(p.i("amountPaise") / 100.0)}</h1><p>Order ${p.s("orderId")}: ${p.s("status")}</p></body></html>"
    return Reply(200, null, "text/html; charset=utf-8", html.toByteArray())
}

internal fun StubBackend.upload(r: Req): Reply {
    val f = uploads[r.str("name")] ?: return Reply(404, fail("Not found"))
    return Reply(200, null, f.first, f.second)
}

/** The seed's pictures: a plain 96 px square in one colour taken from the path, so different pictures look different. */
internal fun StubBackend.media(r: Req): Reply {
    if (!Regex(".+\\.(jpg|png)").matches(r.str("name"))) return Reply(404, fail("Not found"))
    val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
    img.createGraphics().apply { color = Color.getHSBColor((r.path.hashCode() and 0xFFFF) / 65536f, 0.5f, 0.8f); fillRect(0, 0, 96, 96); dispose() }
    return Reply(200, null, "image/png", ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray())
}

/** Keeps an uploaded file and returns the absolute URL it is served from. */
internal fun StubBackend.storeUpload(p: Part, prefix: String): String {
    val ext = p.fileName?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() && it.length <= 5 } ?: "jpg"
    val name = "$prefix-${uploads.size + 1}.$ext"
    uploads[name] = (p.contentType ?: "application/octet-stream") to p.bytes
    log("stored upload $name (${p.fileName}, ${p.bytes.size} bytes)")
    return "$rootUrl/uploads/$name"
}

// ── Professionals ───────────────────────────────────────────────────────────

internal fun StubBackend.professionalCategories(r: Req): Reply = ok(db.t("professionalCategories").map { c ->
    row("id" to c.i("id"), "name" to c.s("name"), "icon" to c.s("icon"), "description" to c.s("description"),
        "count" to db.t("professionals").count { it.s("category").equals(c.s("name"), true) })
})

internal fun professional(p: J): J {
    val reviews = p.rows("reviews")
    return row("id" to p.i("id"), "fullName" to p.s("fullName"), "companyName" to p.sn("companyName"), "specialization" to p.sn("specialization"),
        "city" to p.sn("city"), "category" to p.s("category"), "rating" to avg(reviews), "totalReviews" to reviews.size,
        "totalProjects" to p.i("totalProjects"), "experienceYears" to p.i("experienceYears"), "isVerified" to p.b("isVerified"),
        "photoUrl" to p.sn("photoUrl"))
}

internal fun matchesProfessional(p: J, q: String) =
    listOf("fullName", "companyName", "specialization", "city", "category", "bio").any { p.s(it).contains(q, true) }

internal fun StubBackend.professionals(r: Req): Reply {
    val cat = r.q("category"); val q = r.q("search")?.trim()
    return ok(db.t("professionals").filter {
        (cat == null || it.s("category").equals(cat, true)) && (q.isNullOrEmpty() || matchesProfessional(it, q))
    }.map(::professional))
}

private fun portfolioRows(p: J) = p.rows("portfolio").map { row("id" to it.i("id"), "imageUrl" to it.s("imageUrl"), "caption" to it.sn("caption")) }

internal fun StubBackend.professionalDetail(r: Req): Reply {
    val p = db.find("professionals", "id", r.int("id")) ?: return failReply("Profile not found")
    val base = professional(p)
    val portfolio = portfolioRows(p)
    val detail = LinkedHashMap(base).apply {
        put("maskedMobile", p.s("mobile").let { if (it.length == 10) it.take(5) + " XXXXX" else it })
        put("email", p.sn("email")); put("bio", p.sn("bio")); put("accuracyPercent", p.d("accuracyPercent"))
        put("imageUrl", portfolio.firstOrNull()?.get("imageUrl") ?: ""); put("caption", portfolio.firstOrNull()?.get("caption"))
    }
    return ok(row("professional" to detail, "reviews" to p.rows("reviews").sortedByDescending { it.s("createdAt") }.map(::review), "portfolio" to portfolio))
}

internal fun StubBackend.portfolio(r: Req): Reply {
    val p = db.find("professionals", "id", r.int("id")) ?: return failReply("Profile not found")
    return ok(portfolioRows(p))
}

// ── Inquiries ───────────────────────────────────────────────────────────────

private fun inquiryDetail(q: J) = row("inquiryId" to q.i("inquiryId"), "inquiryCode" to q.s("inquiryCode"), "projectType" to q.s("projectType"),
    "description" to q.sn("description"), "status" to q.s("status"), "quoteAmount" to q.dn("quoteAmount"), "quoteNotes" to q.sn("quoteNotes"),
    "advanceAmount" to q.dn("advanceAmount"), "advancePaid" to q.b("advancePaid"), "chatUnlocked" to q.b("chatUnlocked"),
    "professionalId" to q.i("professionalId"), "professionalName" to q.s("professionalName"), "category" to q.s("category"),
    "photoUrl" to q.sn("photoUrl"), "createdAt" to q.s("createdAt"))

internal fun StubBackend.createInquiry(r: Req): Reply {
    val pro = r.part("professionalId")?.trim()?.toIntOrNull()?.let { db.find("professionals", "id", it) } ?: return failReply("Professional not found")
    val name = r.part("customerName")?.trim().orEmpty()
    val mobile = normMobile(r.part("mobile"))
    val type = r.part("projectType")?.trim().orEmpty()
    when {
        name.isEmpty() -> return failReply("Name required")
        mobile.length != 10 -> return failReply("Valid 10-digit mobile required")
        type.isEmpty() -> return failReply("Project type required")
    }
    val images = r.files("images")
    if (images.size > 5) return failReply("Maximum 5 images allowed")
    val reqs = runCatching {
        StubBackend.gson.fromJson<List<J>>(r.part("requirementsJson") ?: "[]", object : com.google.gson.reflect.TypeToken<List<J>>() {}.type)
    }.getOrNull() ?: return failReply("Invalid requirements")
    val id = db.nextId("inquiries", "inquiryId")
    val q = row("inquiryId" to id, "inquiryCode" to "INQ%05d".format(id), "professionalId" to pro.i("id"), "professionalName" to pro.s("fullName"),
        "category" to pro.s("category"), "photoUrl" to pro.sn("photoUrl"), "customerName" to name, "mobile" to mobile,
        "email" to r.part("email")?.trim(), "projectType" to type, "description" to r.part("description")?.trim(), "status" to "New",
        "quoteAmount" to null, "quoteNotes" to null, "advanceAmount" to null, "advancePaid" to false, "chatUnlocked" to false,
        "createdAt" to nowIso(),
        "requirements" to reqs.filter { it.s("roomOrItem").isNotBlank() }.map { row("roomOrItem" to it.s("roomOrItem"), "details" to it.sn("details"), "quantity" to maxOf(1, it.i("quantity"))) }.toMutableList(),
        "images" to images.map { storeUpload(it, "inquiry$id") }.toMutableList(), "messages" to mutableListOf<J>())
    db.t("inquiries") += q
    return ok(row("inquiryId" to id, "inquiryCode" to q["inquiryCode"]), "Inquiry ${q["inquiryCode"]} submitted")
}

internal fun StubBackend.myInquiries(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("inquiries").filter { it.s("mobile") == m }.sortedByDescending { it.i("inquiryId") }.map { inquiryDetail(it) })
}

internal fun StubBackend.inquiryDetail(r: Req): Reply {
    val q = db.find("inquiries", "inquiryId", r.int("id")) ?: return failReply("Inquiry not found")
    return ok(row("inquiry" to inquiryDetail(q), "requirements" to q.rows("requirements"), "images" to q.strings("images")))
}

internal fun StubBackend.applyQuote(id: Int, amount: Double, advance: Double, notes: String?): Boolean {
    val q = db.find("inquiries", "inquiryId", id) ?: return false
    if (amount <= 0 || advance <= 0 || advance > amount || q.b("advancePaid")) return false
    q["quoteAmount"] = amount; q["advanceAmount"] = advance; q["quoteNotes"] = notes; q["status"] = "Quoted"
    q.rows("messages") += chatRow(q.rows("messages"), "Admin", q.s("professionalName"), "Quote: ₹${numText(amount)} (advance ₹${numText(advance)})")
    return true
}

internal fun StubBackend.startProject(r: Req): Reply {
    val q = db.find("inquiries", "inquiryId", r.int("id")) ?: return failReply("Inquiry not found")
    if (q.s("status") != "Quoted" || q.b("advancePaid")) return failReply("This inquiry has no open quote")
    val paise = Math.round(q.d("advanceAmount") * 100).toInt()
    val order = newPaymentOrder("inquiry", q.i("inquiryId"), paise, q.s("mobile"))
    q["paymentOrderId"] = order
    return ok(row("orderId" to order, "keyId" to db.obj("settings").s("paymentKeyId"), "amountPaise" to paise,
        "description" to "Advance for ${q.s("inquiryCode")}", "customerName" to q.s("customerName"), "customerPhone" to q.s("mobile")))
}

internal fun StubBackend.verifyInquiryPayment(r: Req): Reply {
    val q = db.find("inquiries", "inquiryId", r.int("id")) ?: return failReply("Inquiry not found")
    val orderId = r.field("orderId", "rzpOrderId", "razorpayOrderId")
    val p = payment(orderId, "inquiry", q.i("inquiryId"))
    if (p == null || orderId != q.sn("paymentOrderId") || r.field("paymentId", "rzpPaymentId", "razorpayPaymentId") == null)
        return failReply("Payment verification failed")
    p["status"] = "paid"; p["paymentId"] = r.field("paymentId", "rzpPaymentId", "razorpayPaymentId")
    q["advancePaid"] = true; q["chatUnlocked"] = true; q["status"] = "InProgress"
    return ok(null, "Advance paid")
}

internal fun chatRow(list: List<J>, senderType: String, senderName: String, message: String) = row(
    "messageId" to (list.maxOfOrNull { it.i("messageId") } ?: 0) + 1, "senderType" to senderType, "senderName" to senderName,
    "message" to message, "createdAt" to nowIso())

internal fun StubBackend.inquiryMessages(r: Req): Reply {
    val q = db.find("inquiries", "inquiryId", r.int("id")) ?: return failReply("Inquiry not found")
    return ok(q.rows("messages"))
}

internal fun StubBackend.sendInquiryMessage(r: Req): Reply {
    val q = db.find("inquiries", "inquiryId", r.int("id")) ?: return failReply("Inquiry not found")
    val text = r.field("message")?.trim() ?: return failReply("Message is empty")
    val list = q.rows("messages")
    list += chatRow(list, "Customer", r.field("senderName") ?: q.s("customerName"), text)
    return ok(null, "Sent")
}

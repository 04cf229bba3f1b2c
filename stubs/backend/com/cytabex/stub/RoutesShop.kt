// Stand-in for the app's backend: the shop (products, reviews, orders) and the DigiShop vendor
// routes (shops near a location, chat, vendor orders and their payment).
package com.cytabex.stub

// ── Shop ────────────────────────────────────────────────────────────────────

private fun StubBackend.productCategory(p: J): J? = db.find("productCategories", "code", p.s("categoryCode"))

private fun StubBackend.deliveryFrom(lat: Double, lng: Double): J {
    val shop = db.obj("shop")
    val km = round2(haversineKm(shop.d("latitude"), shop.d("longitude"), lat, lng))
    val eta = 15 + Math.ceil(km * 4).toInt()
    return row("distanceKm" to km, "etaMinutes" to eta, "etaLabel" to if (eta < 60) "$eta min" else "${eta / 60} h ${eta % 60} min",
        "isFastDelivery" to (km <= db.obj("settings").d("fastDeliveryKm")), "shopAddress" to shop.sn("address"))
}

internal fun StubBackend.product(p: J, lat: Double? = null, lng: Double? = null): J {
    val c = productCategory(p)
    val est = if (lat != null && lng != null) deliveryFrom(lat, lng) else null
    return row("id" to p.i("id"), "code" to p.s("code"), "name" to p.s("name"), "description" to p.s("description"), "price" to p.d("price"),
        "originalPrice" to p.dn("originalPrice"), "unit" to p.s("unit"), "emoji" to p.s("emoji"), "tag" to p.s("tag"),
        "stockQty" to p.i("stockQty"), "inStock" to if (p.i("stockQty") > 0) 1 else 0, "isFeatured" to p.b("isFeatured"),
        "category" to (c?.s("name") ?: ""), "categoryCode" to p.s("categoryCode"), "categoryIcon" to (c?.s("icon") ?: "📦"),
        "imageUrl" to p.sn("imageUrl"), "deliveryEtaLabel" to est?.get("etaLabel"), "isFastDelivery" to (est?.get("isFastDelivery") ?: false),
        "deliveryDistanceKm" to est?.get("distanceKm"))
}

internal fun StubBackend.matchesProduct(p: J, q: String) =
    listOf(p.s("name"), p.s("description"), p.s("tag"), productCategory(p)?.s("name").orEmpty()).any { it.contains(q, true) }

internal fun StubBackend.shopCategories(r: Req): Reply = ok(db.t("productCategories").map { c ->
    row("id" to c.i("id"), "code" to c.s("code"), "name" to c.s("name"), "icon" to c.s("icon"), "description" to c.s("description"),
        "productCount" to db.t("products").count { it.s("categoryCode") == c.s("code") })
})

internal fun StubBackend.products(r: Req): Reply {
    val cat = r.q("category")?.takeUnless { it.equals("all", true) }
    val q = r.q("search")?.trim()
    val featured = r.q("featured").toBoolean()
    val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
    return ok(db.t("products").filter { p ->
        (cat == null || p.s("categoryCode").equals(cat, true) || productCategory(p)?.s("name").equals(cat, true)) &&
            (q.isNullOrEmpty() || matchesProduct(p, q)) && (!featured || p.b("isFeatured"))
    }.map { product(it, lat, lng) })
}

internal fun StubBackend.productDetail(r: Req): Reply {
    val p = db.find("products", "id", r.int("id")) ?: return failReply("Product not found")
    val reviews = p.rows("reviews")
    val images = p.strings("images").ifEmpty { listOfNotNull(p.sn("imageUrl")) }
    return ok(row("product" to product(p), "avgRating" to (if (reviews.isEmpty()) 0.0 else round2(reviews.sumOf { it.d("rating") } / reviews.size)),
        "reviewCount" to reviews.size, "images" to images,
        "reviews" to reviews.sortedByDescending { it.i("reviewId") }.map {
            row("reviewId" to it.i("reviewId"), "customerName" to it.s("customerName"), "rating" to it.i("rating"), "comment" to it.sn("comment"), "createdAt" to it.s("createdAt"))
        }))
}

internal fun StubBackend.deliveryEstimate(r: Req): Reply {
    val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
    if (lat == null || lng == null) return failReply("Location required")
    return ok(deliveryFrom(lat, lng))
}

/** Null when [mobile] may review product [p]; else the reason. The order that makes it eligible goes to [orderOut]. */
private fun StubBackend.reviewBlock(p: J, mobile: String, orderOut: IntArray? = null): String? {
    if (mobile.length != 10) return "Sign in to review this product"
    val order = db.t("shopOrders").firstOrNull { o -> o.s("mobile") == mobile && o.s("orderStatus") != "Cancelled" && o.rows("items").any { it.i("productId") == p.i("id") } }
        ?: return "Only customers who bought this product can review it"
    if (p.rows("reviews").any { it.s("mobile") == mobile }) return "You have already reviewed this product"
    orderOut?.set(0, order.i("orderId"))
    return null
}

internal fun StubBackend.productReviewEligibility(r: Req): Reply {
    val p = db.find("products", "id", r.int("id")) ?: return failReply("Product not found")
    val order = IntArray(1)
    val reason = reviewBlock(p, normMobile(r.q("mobile")), order)
    return ok(row("canReview" to (reason == null), "orderId" to if (reason == null) order[0] else null, "reason" to reason, "message" to reason))
}

internal fun StubBackend.submitProductReview(r: Req): Reply {
    val p = db.find("products", "id", r.int("id")) ?: return failReply("Product not found")
    val mobile = normMobile(r.field("mobile", "customerMobile"))
    reviewBlock(p, mobile)?.let { return failReply(it) }
    val rating = r.json.i("rating")
    if (rating !in 1..5) return failReply("Rating must be between 1 and 5")
    val list = p.rows("reviews")
    list += row("reviewId" to (list.maxOfOrNull { it.i("reviewId") } ?: 0) + 1, "customerName" to (r.field("customerName") ?: "Customer"),
        "mobile" to mobile, "rating" to rating, "comment" to r.field("comment"), "createdAt" to nowIso())
    return ok(null, "Thanks! Your review is posted.")
}

private val PAYMENT_METHODS = setOf("COD", "UPI", "Online")

internal fun StubBackend.placeOrder(r: Req): Reply {
    val name = r.field("customerName")?.trim().orEmpty()
    val mobile = normMobile(r.field("mobile", "customerMobile"))
    val address = r.field("address", "customerAddress")?.trim().orEmpty()
    val pincode = r.field("pincode", "customerPincode")?.trim().orEmpty()
    val method = r.field("paymentMethod").orEmpty()
    val items = r.json.rows("items")
    when {
        name.isEmpty() -> return failReply("Name is required")
        mobile.length != 10 -> return failReply("Enter a valid 10-digit mobile number")
        address.isEmpty() -> return failReply("Delivery address is required")
        !pincode.matches(Regex("\\d{6}")) -> return failReply("Enter a valid 6-digit pincode")
        method !in PAYMENT_METHODS -> return failReply("Choose a payment method")
        items.isEmpty() -> return failReply("Your cart is empty")
    }
    val id = db.nextId("shopOrders", "orderId")
    val lines = items.map { it to (db.find("products", "id", it.i("productId")) ?: return failReply("Product ${it.i("productId")} not found")) }
    lines.forEach { (it, p) ->
        if (it.i("quantity") < 1) return failReply("Invalid quantity for ${p.s("name")}")
        if (it.i("quantity") > p.i("stockQty")) return failReply("Only ${p.i("stockQty")} of ${p.s("name")} left in stock")
    }
    val subtotal = round2(lines.sumOf { (it, p) -> it.i("quantity") * p.d("price") })
    val gst = round2(subtotal * 0.18)
    val shipping = db.obj("settings").d("shippingCharge")
    val o = row("orderId" to id, "orderCode" to "ORD%06d".format(id), "customerName" to name, "mobile" to mobile,
        "email" to r.field("email", "customerEmail"), "address" to address, "pincode" to pincode, "subtotal" to subtotal,
        "gstAmount" to gst, "shippingCharge" to shipping, "totalAmount" to round2(subtotal + gst + shipping), "paymentMethod" to method,
        "paymentStatus" to "Pending", "orderStatus" to "Processing", "createdAt" to nowIso(),
        "items" to lines.map { (it, p) ->
            p["stockQty"] = p.i("stockQty") - it.i("quantity")
            row("orderId" to id, "productId" to p.i("id"), "productName" to p.s("name"), "quantity" to it.i("quantity"), "unitPrice" to p.d("price"), "imageUrl" to p.sn("imageUrl"))
        }.toMutableList())
    db.t("shopOrders") += o
    return ok(row("orderId" to id, "orderCode" to o["orderCode"]), "Order ${o["orderCode"]} placed")
}

internal fun StubBackend.myOrders(r: Req): Reply {
    val m = normMobile(r.str("mobile"))
    return ok(db.t("shopOrders").filter { it.s("mobile") == m }.sortedByDescending { it.i("orderId") }.map { o ->
        row("orderId" to o.i("orderId"), "orderCode" to o.s("orderCode"), "totalAmount" to o.d("totalAmount"), "orderStatus" to o.s("orderStatus"),
            "paymentMethod" to o.s("paymentMethod"), "paymentStatus" to o.s("paymentStatus"), "createdAt" to o.s("createdAt"),
            "itemCount" to o.rows("items").sumOf { it.i("quantity") }, "items" to o.rows("items"))
    })
}

// ── Vendor shops ────────────────────────────────────────────────────────────

private fun vendorShop(v: J, distanceKm: Double?) = row("vendorId" to v.i("vendorId"), "shopName" to v.s("shopName"),
    "ownerName" to v.s("ownerName"), "productCount" to v.rows("products").size, "isVerified" to v.b("isVerified"),
    "distanceKm" to distanceKm, "logoUrl" to v.sn("logoUrl"), "mobile" to v.sn("mobile"), "address" to v.sn("address"),
    "latitude" to v.dn("latitude"), "longitude" to v.dn("longitude"))

private fun vendorProduct(p: J) = row("productId" to p.i("productId"), "name" to p.s("name"), "price" to p.d("price"), "unit" to p.s("unit"),
    "stockQty" to p.i("stockQty"), "imageUrl" to p.sn("imageUrl"))

internal fun StubBackend.vendorShops(r: Req): Reply {
    val q = r.q("search")?.trim()
    val lat = r.q("lat")?.toDoubleOrNull(); val lng = r.q("lng")?.toDoubleOrNull()
    val radius = r.q("radiusKm")?.toDoubleOrNull() ?: 3.0
    val found = db.t("vendors").filter { v ->
        v.b("active") && (q.isNullOrEmpty() || listOf(v.s("shopName"), v.s("ownerName"), v.s("address")).any { it.contains(q, true) } ||
            v.rows("products").any { it.s("name").contains(q, true) })
    }.map { v -> v to if (lat != null && lng != null) round2(haversineKm(lat, lng, v.d("latitude"), v.d("longitude"))) else null }
    val near = if (lat != null && lng != null) found.filter { it.second!! <= radius }.sortedBy { it.second } else found
    return ok(near.map { vendorShop(it.first, it.second) })
}

internal fun StubBackend.vendorDetail(r: Req): Reply {
    val v = db.find("vendors", "vendorId", r.int("vendorId")) ?: return failReply("Shop not found")
    return ok(row("shop" to vendorShop(v, null), "products" to v.rows("products").map(::vendorProduct)))
}

private fun vendorMessage(m: J) = row("messageId" to m.i("messageId"), "senderType" to m.s("senderType"), "messageText" to m.sn("messageText"),
    "imageUrl" to m.sn("imageUrl"), "isRead" to m.b("isRead"), "sentAt" to m.s("sentAt"))

internal fun StubBackend.vendorChat(r: Req): Reply {
    val v = db.find("vendors", "vendorId", r.int("vendorId")) ?: return failReply("Shop not found")
    val mobile = normMobile(r.q("mobile"))
    if (mobile.length != 10) return failReply("Sign in to chat with the shop")
    val chat = db.t("vendorChats").firstOrNull { it.i("vendorId") == v.i("vendorId") && it.s("customerMobile") == mobile }
        ?: row("chatId" to db.nextId("vendorChats", "chatId"), "vendorId" to v.i("vendorId"), "customerMobile" to mobile,
            "customerName" to (r.q("name") ?: userByMobile(mobile)?.s("fullName") ?: ""), "createdAt" to nowIso(), "messages" to mutableListOf<J>())
            .also { db.t("vendorChats") += it }
    chat.rows("messages").filter { it.s("senderType") != "Customer" }.forEach { it["isRead"] = true }
    return ok(row("chatId" to chat.i("chatId"), "messages" to chat.rows("messages").map(::vendorMessage)))
}

internal fun StubBackend.vendorChatMessages(r: Req): Reply {
    val chat = db.find("vendorChats", "chatId", r.int("chatId"))?.takeIf { it.s("customerMobile") == normMobile(r.q("mobile")) }
        ?: return failReply("Chat not found")
    return ok(chat.rows("messages").map(::vendorMessage))
}

internal fun StubBackend.sendVendorMessage(r: Req): Reply {
    val chat = db.find("vendorChats", "chatId", r.int("chatId")) ?: return failReply("Chat not found")
    if (chat.s("customerMobile") != normMobile(r.field("customerMobile"))) return failReply("Chat not found")
    val text = r.field("messageText")?.trim(); val image = r.field("imageUrl")
    if (text.isNullOrEmpty() && image == null) return failReply("Message is empty")
    val list = chat.rows("messages")
    val m = row("messageId" to (list.maxOfOrNull { it.i("messageId") } ?: 0) + 1, "senderType" to "Customer", "messageText" to text,
        "imageUrl" to image, "isRead" to false, "sentAt" to nowIso())
    list += m
    return ok(vendorMessage(m), "Sent")
}

internal fun StubBackend.uploadVendorChatImage(r: Req): Reply {
    if (normMobile(r.q("mobile")).length != 10) return failReply("Sign in to send photos")
    val f = r.files("image").firstOrNull() ?: return failReply("No image received")
    return ok(mapOf("imageUrl" to storeUpload(f, "vendorchat")), "Uploaded")
}

internal fun StubBackend.vendorOrders(r: Req): Reply {
    val m = normMobile(r.q("mobile"))
    val vendor = r.q("vendorId")?.toIntOrNull()
    return ok(db.t("vendorOrders").filter { it.s("customerMobile") == m && (vendor == null || it.i("vendorId") == vendor) }
        .sortedByDescending { it.i("orderId") }.map { o ->
            row("orderId" to o.i("orderId"), "vendorId" to o.i("vendorId"), "shopName" to o.s("shopName"), "totalAmount" to o.d("totalAmount"),
                "status" to o.s("status"), "paymentStatus" to o.s("paymentStatus"), "orderedAt" to o.s("orderedAt"),
                "deliveryAddress" to o.sn("deliveryAddress"), "notes" to o.sn("notes"), "items" to o.rows("items"))
        })
}

internal fun StubBackend.vendorCheckout(r: Req): Reply {
    val v = db.find("vendors", "vendorId", r.json.i("vendorId")) ?: return failReply("Shop not found")
    val mobile = normMobile(r.field("customerMobile"))
    if (mobile.length != 10) return failReply("Sign in to place an order")
    val items = r.json.rows("items")
    if (items.isEmpty()) return failReply("Your cart is empty")
    val lines = items.map { it to (v.rows("products").firstOrNull { p -> p.i("productId") == it.i("productId") } ?: return failReply("A product is not sold by this shop")) }
    lines.forEach { (it, p) -> if (it.i("quantity") < 1 || it.i("quantity") > p.i("stockQty")) return failReply("Only ${p.i("stockQty")} of ${p.s("name")} available") }
    val total = round2(lines.sumOf { (it, p) -> it.i("quantity") * p.d("price") })
    val id = db.nextId("vendorOrders", "orderId")
    val paise = Math.round(total * 100).toInt()
    val rzp = newPaymentOrder("vendorOrder", id, paise, mobile)
    db.t("vendorOrders") += row("orderId" to id, "vendorId" to v.i("vendorId"), "shopName" to v.s("shopName"), "customerMobile" to mobile,
        "customerName" to r.field("customerName"), "deliveryAddress" to r.field("deliveryAddress"), "notes" to r.field("notes"),
        "items" to lines.map { (it, p) -> row("productId" to p.i("productId"), "name" to p.s("name"), "quantity" to it.i("quantity"), "price" to p.d("price")) }.toMutableList(),
        "totalAmount" to total, "status" to "PaymentPending", "paymentStatus" to "Unpaid", "orderedAt" to nowIso(), "rzpOrderId" to rzp)
    return ok(row("orderId" to id, "rzpOrderId" to rzp, "amount" to paise, "currency" to "INR", "keyId" to db.obj("settings").s("paymentKeyId"),
        "totalAmount" to total), "Order created")
}

internal fun StubBackend.vendorVerifyPayment(r: Req): Reply {
    val o = db.find("vendorOrders", "orderId", r.json.i("orderId")) ?: return failReply("Order not found")
    val rzp = r.field("rzpOrderId")
    val p = payment(rzp, "vendorOrder", o.i("orderId"))
    if (o.s("customerMobile") != normMobile(r.field("customerMobile")) || p == null || rzp != o.s("rzpOrderId") || r.field("rzpPaymentId") == null)
        return failReply("Payment verification failed")
    if (o.s("paymentStatus") != "Paid") {
        val v = db.find("vendors", "vendorId", o.i("vendorId"))
        o.rows("items").forEach { it2 -> v?.rows("products")?.firstOrNull { it.i("productId") == it2.i("productId") }?.let { it["stockQty"] = it.i("stockQty") - it2.i("quantity") } }
    }
    p["status"] = "paid"; p["paymentId"] = r.field("rzpPaymentId")
    o["paymentStatus"] = "Paid"; o["status"] = "Placed"
    return ok(row("orderId" to o.i("orderId"), "status" to "Placed", "paymentStatus" to "Paid"), "Payment successful")
}

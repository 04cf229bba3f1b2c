package com.cytabex.instanthire

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cytabex.TestBackend
import com.cytabex.data.models.CreateInstantBookingRequest
import com.cytabex.data.repository.InstantHireRepository
import kotlinx.coroutines.runBlocking

/** Puts back the backend's instant-hire timing as StubBackend starts with it (tests speed it up). */
fun restoreInstantTiming() {
    TestBackend.stub.instantStepsMs = longArrayOf(4_000, 6_000, 20_000, 24_000, 27_000)
    TestBackend.stub.instantBroadcastTimeoutMs = 30_000L
}

/** An instant booking for Asha (Wall Painting, Pune) made through the app's repository. */
fun requestInstantBooking(): Int = runBlocking {
    InstantHireRepository().createInstantBooking(
        CreateInstantBookingRequest(serviceTypeId = 1, quantity = null, customerName = "Asha Patil", customerMobile = "9876543210",
            address = "12 MG Road, Pune", landmark = null, lat = 18.5204, lng = 73.8567)
    ).getOrThrow().instantBookingId
}

fun instantRow(id: Int) = TestBackend.stub.edit { db -> db.find("instantBookings", "instantBookingId", id)!!.toMap() }

/** True when a shown TextView (snackbars included) holds [text]. */
fun Activity.shows(text: String): Boolean {
    fun walk(v: View): Boolean = (v is TextView && v.isShown && v.text.toString().contains(text)) ||
        (v is ViewGroup && (0 until v.childCount).any { walk(v.getChildAt(it)) })
    return walk(window.decorView)
}

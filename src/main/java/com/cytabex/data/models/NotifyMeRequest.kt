package com.cytabex.data.models

// ── Notify Me ──────────────────────────────────────────────────────────────
data class NotifyMeRequest(
    val pincode: String,
    val mobile: String
)

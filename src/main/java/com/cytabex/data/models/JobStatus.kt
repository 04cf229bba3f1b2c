package com.cytabex.data.models

import com.google.gson.annotations.SerializedName

// ── Data models ──────────────────────────────────────────────────

data class JobStatus(
    @SerializedName("jobCode")           val jobCode: String = "",
    @SerializedName("title")             val title: String = "",
    @SerializedName("customerName")      val customerName: String = "",
    @SerializedName("status")            val status: String = "",
    @SerializedName("statusStep")        val statusStep: Int = 0,
    @SerializedName("totalAmount")       val totalAmount: Double = 0.0,
    @SerializedName("totalPaid")         val totalPaid: Double = 0.0,
    @SerializedName("balanceDue")        val balanceDue: Double = 0.0,
    @SerializedName("estEndDate")        val estEndDate: String? = null,
    @SerializedName("assignedWorker")    val assignedWorker: String? = null,
    @SerializedName("siteAddress")       val siteAddress: String? = null,
    @SerializedName("items")             val items: List<JobItem> = emptyList(),
    @SerializedName("photos")            val photos: List<String> = emptyList(),
    @SerializedName("history")           val history: List<StatusHistory> = emptyList(),
    @SerializedName("payments")          val payments: List<PaymentRecord> = emptyList()
)

/*
 * Drives the inquiry screens: it submits a new inquiry as a multipart upload, lists a customer's
 * inquiries with a cached fallback, loads one inquiry's detail, runs the project payment, and
 * reads and posts chat messages. Each public method sets state on the calling thread, launches a
 * coroutine in viewModelScope, calls the shared API service and publishes the result through a
 * private MutableLiveData that is exposed as read-only LiveData. Submit and payment results stay
 * until resetSubmit or resetPayment sets them back to Idle. For every call, an HTTP success counts
 * only if the body's success flag is also true.
 */
package com.cytabex.ui.inquiry

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.ChatMessage
import com.cytabex.data.models.MyInquiry
import com.cytabex.data.models.RequirementRow
import com.cytabex.data.models.SendMessageRequest
import com.cytabex.data.models.VerifyInquiryPaymentRequest
import com.cytabex.utils.CacheManager

import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class InquiryViewModel(application: Application) : AndroidViewModel(application) {

    private val api = ApiClient.service
    /**
     * Keeps the last successfully loaded inquiry list, so loadMyInquiries can still show it when
     * the server or the network fails.
     */
    private val cache = CacheManager(application)

    private val _submitState = MutableLiveData<SubmitState>(SubmitState.Idle)
    val submitState: LiveData<SubmitState> = _submitState

    /**
     * Has no initial value, so observers receive nothing until loadDetail is first called.
     */
    private val _detailState = MutableLiveData<InquiryDetailState>()
    val detailState: LiveData<InquiryDetailState> = _detailState

    private val _paymentState = MutableLiveData<PaymentState>(PaymentState.Idle)
    val paymentState: LiveData<PaymentState> = _paymentState

    private val _myInquiries = MutableLiveData<List<MyInquiry>>(emptyList())
    val myInquiries: LiveData<List<MyInquiry>> = _myInquiries

    // Non-null after a failed load: either an offline notice or the error text.
    private val _myInquiriesMessage = MutableLiveData<String?>(null)
    val myInquiriesMessage: LiveData<String?> = _myInquiriesMessage

    /**
     * True from the start of loadMyInquiries until its coroutine has handled either the success
     * path or the failure path.
     */
    private val _myInquiriesLoading = MutableLiveData<Boolean>(false)
    val myInquiriesLoading: LiveData<Boolean> = _myInquiriesLoading

    private val _messages = MutableLiveData<List<ChatMessage>>(emptyList())
    val messages: LiveData<List<ChatMessage>> = _messages

    // The error text of the latest message that could not be sent, or null
    private val _sendError = MutableLiveData<String?>(null)
    val sendError: LiveData<String?> = _sendError
    fun resetSendError() { _sendError.value = null }

    fun submitInquiry(
        professionalId: Int,
        customerName: String,
        mobile: String,
        email: String,
        projectType: String,
        description: String,
        requirements: List<RequirementRow>,
        imageFiles: List<File>
    ) {
        // Set before the coroutine starts so observers see Loading at once, not after the upload
        // begins.
        _submitState.value = SubmitState.Loading
        viewModelScope.launch {
            try {
                // All requirement rows travel as one JSON string in a single text/plain part.
                val requirementsJson = Gson().toJson(requirements)
                // At most five reference images are uploaded
                val imageParts = imageFiles.take(5).mapIndexed { index, file ->
                    val body = file.asRequestBody("image/*".toMediaTypeOrNull())
                    // Each part uses the field name "images" and a filename built from its
                    // position, whatever the file's real name is. For example, the third file
                    // becomes ref_2.jpg, and a sixth file is never sent.
                    MultipartBody.Part.createFormData("images", "ref_$index.jpg", body)
                }

                val response = api.createInquiry(
                    professionalId.toString().toRequestBody("text/plain".toMediaTypeOrNull()),
                    customerName.toRequestBody("text/plain".toMediaTypeOrNull()),
                    mobile.toRequestBody("text/plain".toMediaTypeOrNull()),
                    email.toRequestBody("text/plain".toMediaTypeOrNull()),
                    projectType.toRequestBody("text/plain".toMediaTypeOrNull()),
                    description.toRequestBody("text/plain".toMediaTypeOrNull()),
                    requirementsJson.toRequestBody("text/plain".toMediaTypeOrNull()),
                    imageParts
                )
                if (response.isSuccessful && response.body()?.success == true) {
                    val data = response.body()?.data
                    // Missing data still counts as success, carrying an empty code and id 0.
                    _submitState.value = SubmitState.Success(
                        data?.inquiryCode ?: "",
                        data?.inquiryId ?: 0
                    )
                } else {
                    // When the body has no message, the fixed text is used instead.
                    _submitState.value = SubmitState.Error(
                        response.body()?.message ?: "Failed to submit inquiry"
                    )
                }
            } catch (e: Exception) {
                _submitState.value = SubmitState.Error("Network error: ${e.message}")
            }
        }
    }

    fun resetSubmit() {
        _submitState.value = SubmitState.Idle
    }

    fun loadMyInquiries(mobile: String) {
        _myInquiriesLoading.value = true
        viewModelScope.launch {
            try {
                val response = api.getMyInquiries(mobile)
                if (response.isSuccessful && response.body()?.success == true) {
                    val list = response.body()?.data ?: emptyList()
                    _myInquiries.value = list
                    // The fresh list replaces the cached copy, so any later fallback shows this
                    // list.
                    cache.saveMyInquiries(list)
                    // Clears an earlier offline or error notice once a load succeeds.
                    _myInquiriesMessage.value = null
                } else {
                    fallbackMyInquiries(response.body()?.message ?: "Failed to load inquiries")
                }
            } catch (e: Exception) {
                fallbackMyInquiries("Network error: ${e.message}")
            }
            // Runs after either branch, so the loading flag is cleared after both a server failure
            // and a caught exception.
            _myInquiriesLoading.value = false
        }
    }

    /**
     * A non-empty cache is shown with the offline notice, and errorMsg is dropped. An empty cache
     * leaves the list that is already shown in place and reports errorMsg.
     */
    private suspend fun fallbackMyInquiries(errorMsg: String) {
        val cached = cache.loadMyInquiries()
        if (cached.isNotEmpty()) {
            _myInquiries.value = cached
            _myInquiriesMessage.value = "You're offline — showing saved inquiries"
        } else {
            // Keeps a list from an earlier successful load in this ViewModel, so a failed refresh
            // does not blank the screen.
            _myInquiries.value = _myInquiries.value ?: emptyList()
            _myInquiriesMessage.value = errorMsg
        }
    }

    fun loadDetail(id: Int) {
        _detailState.value = InquiryDetailState.Loading
        viewModelScope.launch {
            try {
                val response = api.getInquiryDetail(id)
                // Unlike submit, this also requires data, so the non-null assertions on the next
                // line hold on this path.
                if (response.isSuccessful && response.body()?.success == true && response.body()?.data != null) {
                    _detailState.value = InquiryDetailState.Loaded(response.body()!!.data!!)
                } else {
                    _detailState.value = InquiryDetailState.Error(
                        response.body()?.message ?: "Could not load inquiry"
                    )
                }
            } catch (e: Exception) {
                _detailState.value = InquiryDetailState.Error("Network error: ${e.message}")
            }
        }
    }

    fun startProject(id: Int) {
        // Only this step sets Loading. verifyPayment does not, so the state stays OrderReady until
        // the verification result arrives.
        _paymentState.value = PaymentState.Loading
        viewModelScope.launch {
            try {
                val response = api.startProject(id)
                if (response.isSuccessful && response.body()?.success == true && response.body()?.data != null) {
                    // OrderReady carries the server's order data for the payment step that
                    // follows.
                    _paymentState.value = PaymentState.OrderReady(response.body()!!.data!!)
                } else {
                    _paymentState.value = PaymentState.Error(
                        response.body()?.message ?: "Could not start payment"
                    )
                }
            } catch (e: Exception) {
                _paymentState.value = PaymentState.Error("Network error: ${e.message}")
            }
        }
    }

    fun verifyPayment(id: Int, orderId: String, paymentId: String, signature: String) {
        viewModelScope.launch {
            try {
                // The order, payment and signature values are sent together in one request body
                // for this inquiry id.
                val response = api.verifyInquiryPayment(
                    id,
                    VerifyInquiryPaymentRequest(orderId, paymentId, signature)
                )
                if (response.isSuccessful && response.body()?.success == true) {
                    _paymentState.value = PaymentState.Verified
                } else {
                    _paymentState.value = PaymentState.Error(
                        response.body()?.message ?: "Verification failed"
                    )
                }
            } catch (e: Exception) {
                _paymentState.value = PaymentState.Error("Network error: ${e.message}")
            }
        }
    }

    fun resetPayment() {
        _paymentState.value = PaymentState.Idle
    }

    /**
     * Only a successful response replaces the list. A rejected response leaves it unchanged, just
     * as an exception does.
     */
    fun loadMessages(id: Int) {
        viewModelScope.launch {
            try {
                val response = api.getMessages(id)
                if (response.isSuccessful && response.body()?.success == true) {
                    _messages.value = response.body()?.data ?: emptyList()
                }
            } catch (e: Exception) {
                // Errors are ignored; the current messages stay as they are
            }
        }
    }

    fun sendMessage(id: Int, senderName: String, message: String) {
        viewModelScope.launch {
            try {
                val response = api.sendMessage(id, SendMessageRequest(senderName, message))
                // Even after a rejected send, the list is still reloaded below. After an exception
                // it is not.
                if (!(response.isSuccessful && response.body()?.success == true))
                    _sendError.value = response.body()?.message ?: "Could not send message"
                // Reloads from the server rather than appending locally, so the list shows the new
                // message only if the server stored it. This starts its own coroutine, which this
                // one does not wait for.
                loadMessages(id)
            } catch (e: Exception) {
                // A later successful send does not clear this. The text stays until resetSendError
                // is called.
                _sendError.value = "Network error: ${e.message}"
            }
        }
    }
}

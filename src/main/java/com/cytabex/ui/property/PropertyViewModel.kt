/*
 * Runs the property screens' server calls in viewModelScope coroutines and publishes each outcome
 * as LiveData that the UI observes. Most calls keep one rule: a reply counts as success only when
 * the HTTP call succeeds and the body's success flag is true. Otherwise the body's message, or a
 * fixed fallback text, becomes an Error state, and a thrown exception becomes "Network error: "
 * plus its message. Listing uses payState: createListingFeeOrder moves it to OrderReady,
 * submitProperty moves it to Listed, and resetPayState returns it to Idle. Booking works the same
 * way through bookState, and reviews spread their work over three holders.
 */
package com.cytabex.ui.property

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.BookingOrderRequest
import com.cytabex.data.models.ChatMessage
import com.cytabex.data.models.ConfirmBookingRequest
import com.cytabex.data.models.EnquiryRequest
import com.cytabex.data.models.ListingFeeOrderRequest
import com.cytabex.data.models.PropertyItem
import com.cytabex.data.models.SendMessageRequest
import com.cytabex.data.models.SubmitPropertyReviewRequest
import com.cytabex.data.models.UpdateEnquiryStatusRequest

import com.google.gson.Gson

import java.io.File

import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class PropertyViewModel : ViewModel() {

    /**
     * One service instance from ApiClient is shared by every method here.
     */
    private val api = ApiClient.service

    /**
     * No initial value, so observers receive nothing until loadProperties first runs.
     */
    private val _listState = MutableLiveData<PropertyListState>()
    val listState: LiveData<PropertyListState> = _listState

    private val _detailState = MutableLiveData<PropertyDetailState>()
    val detailState: LiveData<PropertyDetailState> = _detailState

    /**
     * Starts at Idle, unlike listState and detailState, so an observer always gets a value
     * straight away.
     */
    private val _payState = MutableLiveData<PropertyPayState>(PropertyPayState.Idle)
    val payState: LiveData<PropertyPayState> = _payState

    /**
     * Loading is set before the coroutine starts, so observers see it before the reply arrives.
     * Null city and bhk are passed to getProperties as they are.
     */
    fun loadProperties(type: String = "Sell", city: String? = null, bhk: String? = null, page: Int = 1) {
        _listState.value = PropertyListState.Loading
        viewModelScope.launch {
            try {
                val resp = api.getProperties(type, city, bhk, page)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // If a success reply has null data, the !! throws inside the try. The catch
                    // below then reports it as a "Network error". The same happens at every other
                    // data!! in this class.
                    _listState.value = PropertyListState.Loaded(resp.body()!!.data!!)
                } else {
                    _listState.value = PropertyListState.Error(resp.body()?.message ?: "Failed to load")
                }
            } catch (e: Exception) {
                _listState.value = PropertyListState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * viewerMobile is optional and is forwarded unchanged. Otherwise this follows the same
     * Loading, then Loaded or Error, path as loadProperties.
     */
    fun loadDetail(id: Int, viewerMobile: String? = null) {
        _detailState.value = PropertyDetailState.Loading
        viewModelScope.launch {
            try {
                val resp = api.getPropertyDetail(id, viewerMobile)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _detailState.value = PropertyDetailState.Loaded(resp.body()!!.data!!)
                } else {
                    _detailState.value = PropertyDetailState.Error(resp.body()?.message ?: "Failed to load")
                }
            } catch (e: Exception) {
                _detailState.value = PropertyDetailState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Writes to payState, the same holder that submitProperty later drives. A screen that watches
     * payState therefore sees both steps of the listing flow in order.
     */
    fun createListingFeeOrder(listingType: String, ownerName: String, ownerMobile: String) {
        _payState.value = PropertyPayState.Loading
        viewModelScope.launch {
            try {
                val resp = api.createListingFeeOrder(ListingFeeOrderRequest(listingType, ownerName, ownerMobile))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _payState.value = PropertyPayState.OrderReady(resp.body()!!.data!!)
                } else {
                    _payState.value = PropertyPayState.Error(resp.body()?.message ?: "Failed")
                }
            } catch (e: Exception) {
                _payState.value = PropertyPayState.Error("Network error: ${e.message}")
            }
        }
    }

    fun submitProperty(
        dto: ListPropertyDto,
        rzpOrderId: String,
        rzpPaymentId: String,
        rzpSignature: String,
        imageFiles: List<File>
    ) {
        // Replaces any OrderReady value with Loading, so the order data must be read from payState
        // before this call.
        _payState.value = PropertyPayState.Loading
        viewModelScope.launch {
            try {
                val imageParts = imageFiles.take(10).mapIndexed { i, file ->
                    MultipartBody.Part.createFormData("images", "img_$i.jpg", file.asRequestBody("image/*".toMediaTypeOrNull()))
                }
                // The whole dto goes out as a single JSON text/plain part. The three payment
                // strings follow as separate text/plain parts in the order listProperty takes
                // them.
                val dtoJson = Gson().toJson(dto).toRequestBody("text/plain".toMediaTypeOrNull())
                val orderId = rzpOrderId.toRequestBody("text/plain".toMediaTypeOrNull())
                val payId = rzpPaymentId.toRequestBody("text/plain".toMediaTypeOrNull())
                val sig = rzpSignature.toRequestBody("text/plain".toMediaTypeOrNull())

                val resp = api.listProperty(dtoJson, orderId, payId, sig, imageParts)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // A missing "propertyId" key or null data gives 0. Listed(0) therefore still
                    // means success, just without a known id.
                    val id = resp.body()!!.data?.get("propertyId") ?: 0
                    _payState.value = PropertyPayState.Listed(id)
                } else {
                    _payState.value = PropertyPayState.Error(resp.body()?.message ?: "Failed")
                }
            } catch (e: Exception) {
                _payState.value = PropertyPayState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Puts payState back to Idle so a screen showing Listed or Error can start the flow again.
     */
    fun resetPayState() { _payState.value = PropertyPayState.Idle }

    private val _myListings = MutableLiveData<List<PropertyItem>>(emptyList())
    val myListings: LiveData<List<PropertyItem>> = _myListings

    /**
     * Sets no loading or error state. A failure or exception leaves the previous list, which
     * starts empty. A success with null data clears it to empty.
     */
    fun loadMyListings(mobile: String) {
        viewModelScope.launch {
            try {
                val resp = api.getMyListings(mobile)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _myListings.value = resp.body()?.data ?: emptyList()
                }
            } catch (_: Exception) { }
        }
    }

    /**
     * Only a successful reply changes lastEnquiryId, and a success without data sets it to null.
     * A failure leaves it unchanged and reports its text through enquiryError.
     */
    fun sendEnquiry(id: Int, name: String, mobile: String, email: String?, message: String?) {
        // The backing fields used here are declared below. All property initializers run during
        // construction, before any method can be called, so they are ready. No Loading state is
        // set. A success does not clear an earlier enquiryError, so that text stays until
        // resetEnquiryError is called.
        viewModelScope.launch {
            try {
                val resp = api.sendEnquiry(id, EnquiryRequest(name, mobile, email, message))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _lastEnquiryId.value = resp.body()?.data?.enquiryId
                } else {
                    _enquiryError.value = resp.body()?.message ?: "Could not send enquiry"
                }
            } catch (e: Exception) {
                _enquiryError.value = "Network error: ${e.message}"
            }
        }
    }

    // Id of the most recently created enquiry, or null
    private val _lastEnquiryId = MutableLiveData<Int?>(null)
    val lastEnquiryId: LiveData<Int?> = _lastEnquiryId
    /**
     * LiveData hands its latest value to every new observer. This reset and resetEnquiryError are
     * how a caller clears an id or an error it has already handled.
     */
    fun resetLastEnquiryId() { _lastEnquiryId.value = null }

    // The error text of the latest enquiry that could not be sent, or null
    private val _enquiryError = MutableLiveData<String?>(null)
    val enquiryError: LiveData<String?> = _enquiryError
    fun resetEnquiryError() { _enquiryError.value = null }

    // Enquiries list (owner view) / chat
    private val _ownerEnquiries = MutableLiveData<PropertyEnquiriesState>()
    val ownerEnquiries: LiveData<PropertyEnquiriesState> = _ownerEnquiries

    private val _myEnquiries = MutableLiveData<PropertyEnquiriesState>()
    val myEnquiries: LiveData<PropertyEnquiriesState> = _myEnquiries

    private val _enquiryMessages = MutableLiveData<List<ChatMessage>>(emptyList())
    val enquiryMessages: LiveData<List<ChatMessage>> = _enquiryMessages

    fun loadOwnerEnquiries(propertyId: Int) {
        _ownerEnquiries.value = PropertyEnquiriesState.Loading
        viewModelScope.launch {
            try {
                val resp = api.getPropertyEnquiries(propertyId)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // A success with null data becomes Loaded with an empty list, not an
                    // exception. This differs from loadProperties.
                    _ownerEnquiries.value = PropertyEnquiriesState.Loaded(resp.body()?.data ?: emptyList())
                } else {
                    _ownerEnquiries.value = PropertyEnquiriesState.Error(resp.body()?.message ?: "Failed to load enquiries")
                }
            } catch (e: Exception) {
                _ownerEnquiries.value = PropertyEnquiriesState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Same shape as loadOwnerEnquiries, but keyed by the enquirer's mobile, not by a property.
     */
    fun loadMyEnquiries(mobile: String) {
        _myEnquiries.value = PropertyEnquiriesState.Loading
        viewModelScope.launch {
            try {
                val resp = api.getMyPropertyEnquiries(mobile)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _myEnquiries.value = PropertyEnquiriesState.Loaded(resp.body()?.data ?: emptyList())
                } else {
                    _myEnquiries.value = PropertyEnquiriesState.Error(resp.body()?.message ?: "Failed to load")
                }
            } catch (e: Exception) {
                _myEnquiries.value = PropertyEnquiriesState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Reports only a Boolean through onDone and leaves no LiveData state. onDone gets true only
     * when the HTTP call and the body's success flag both succeed. Any exception gives false.
     * agreedPrice defaults to null and is sent as it is.
     */
    fun updateEnquiryStatus(enquiryId: Int, status: String, agreedPrice: Double? = null, onDone: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                val resp = api.updateEnquiryStatus(enquiryId, UpdateEnquiryStatusRequest(status, agreedPrice))
                onDone(resp.isSuccessful && resp.body()?.success == true)
            } catch (e: Exception) {
                onDone(false)
            }
        }
    }

    /**
     * One holder serves every enquiry. After switching enquiries, the previous enquiry's messages
     * stay visible until this load succeeds. Failures and exceptions are ignored and leave the
     * list unchanged.
     */
    fun loadEnquiryMessages(enquiryId: Int) {
        viewModelScope.launch {
            try {
                val resp = api.getEnquiryMessages(enquiryId)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _enquiryMessages.value = resp.body()?.data ?: emptyList()
                }
            } catch (_: Exception) {}
        }
    }

    /**
     * The reply to the send is not checked. The message list is reloaded even if the server
     * rejected the message. Only an exception skips the reload. loadEnquiryMessages starts its own
     * coroutine, so this one ends without waiting for it.
     */
    fun sendEnquiryMessage(enquiryId: Int, senderName: String, message: String, senderRole: String) {
        viewModelScope.launch {
            try {
                api.sendEnquiryMessage(enquiryId, SendMessageRequest(senderName, message, senderRole))
                loadEnquiryMessages(enquiryId)
            } catch (_: Exception) {}
        }
    }

    // ── Booking ────────────────────────────────────────────────────────────
    private val _bookState = MutableLiveData<BookingPayState>(BookingPayState.Idle)
    val bookState: LiveData<BookingPayState> = _bookState

    /**
     * First booking step; check-in and check-out strings are forwarded without any format check
     * here. OrderReady carries the server's order data.
     */
    fun createBookingOrder(id: Int, tenantName: String, tenantMobile: String, checkIn: String, checkOut: String) {
        _bookState.value = BookingPayState.Loading
        viewModelScope.launch {
            try {
                val resp = api.createBookingOrder(id, BookingOrderRequest(tenantName, tenantMobile, checkIn, checkOut))
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _bookState.value = BookingPayState.OrderReady(resp.body()!!.data!!)
                } else {
                    _bookState.value = BookingPayState.Error(resp.body()?.message ?: "Failed")
                }
            } catch (e: Exception) {
                _bookState.value = BookingPayState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Sets no Loading state, so bookState keeps its OrderReady value until the reply turns it into
     * Booked or Error.
     */
    fun confirmBooking(id: Int, req: ConfirmBookingRequest) {
        viewModelScope.launch {
            try {
                val resp = api.confirmBooking(id, req)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _bookState.value = BookingPayState.Booked(resp.body()!!.data!!)
                } else {
                    _bookState.value = BookingPayState.Error(resp.body()?.message ?: "Failed")
                }
            } catch (e: Exception) {
                _bookState.value = BookingPayState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Returns bookState to Idle so a fresh createBookingOrder starts from a clean state.
     */
    fun resetBookState() { _bookState.value = BookingPayState.Idle }

    // ── Reviews ────────────────────────────────────────────────────────────
    private val _reviewsState = MutableLiveData<ReviewsState>()
    val reviewsState: LiveData<ReviewsState> = _reviewsState

    /**
     * Eligibility and submission start at Idle, while reviewsState has no value until loadReviews
     * runs.
     */
    private val _eligibilityState = MutableLiveData<EligibilityState>(EligibilityState.Idle)
    val eligibilityState: LiveData<EligibilityState> = _eligibilityState

    private val _submitReviewState = MutableLiveData<SubmitReviewState>(SubmitReviewState.Idle)
    val submitReviewState: LiveData<SubmitReviewState> = _submitReviewState

    fun loadReviews(propertyId: Int) {
        _reviewsState.value = ReviewsState.Loading
        viewModelScope.launch {
            try {
                val resp = api.getPropertyReviews(propertyId)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _reviewsState.value = ReviewsState.Loaded(resp.body()!!.data!!)
                } else {
                    _reviewsState.value = ReviewsState.Error(resp.body()?.message ?: "Failed to load reviews")
                }
            } catch (e: Exception) {
                _reviewsState.value = ReviewsState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Checked holds whatever the server returns. This method makes no decision of its own about
     * eligibility.
     */
    fun checkEligibility(propertyId: Int, mobile: String) {
        _eligibilityState.value = EligibilityState.Loading
        viewModelScope.launch {
            try {
                val resp = api.checkPropertyReviewEligibility(propertyId, mobile)
                if (resp.isSuccessful && resp.body()?.success == true) {
                    _eligibilityState.value = EligibilityState.Checked(resp.body()!!.data!!)
                } else {
                    _eligibilityState.value = EligibilityState.Error(resp.body()?.message ?: "Could not check")
                }
            } catch (e: Exception) {
                _eligibilityState.value = EligibilityState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * rating and the optional sub-ratings go to the server without range checks. Null sub-ratings
     * and a null comment are sent as they are.
     */
    fun submitReview(
        propertyId: Int,
        name: String,
        mobile: String,
        rating: Int,
        accuracy: Int?,
        communication: Int?,
        value: Int?,
        comment: String?
    ) {
        _submitReviewState.value = SubmitReviewState.Loading
        viewModelScope.launch {
            try {
                val resp = api.submitPropertyReview(
                    propertyId,
                    SubmitPropertyReviewRequest(name, mobile, rating, accuracy, communication, value, comment)
                )
                if (resp.isSuccessful && resp.body()?.success == true) {
                    // Submitted carries no data. Callers that want the new review must call
                    // loadReviews again.
                    _submitReviewState.value = SubmitReviewState.Submitted
                } else {
                    _submitReviewState.value = SubmitReviewState.Error(resp.body()?.message ?: "Failed to submit")
                }
            } catch (e: Exception) {
                _submitReviewState.value = SubmitReviewState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Clears only the submission state. eligibilityState keeps its Checked value until
     * resetEligibility is called.
     */
    fun resetSubmitReview() { _submitReviewState.value = SubmitReviewState.Idle }
    fun resetEligibility() { _eligibilityState.value = EligibilityState.Idle }
}

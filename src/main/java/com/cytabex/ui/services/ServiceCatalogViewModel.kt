/*
 * Loads service categories, filtered service lists and one service's detail from
 * ApiClient.service, and submits service reviews, publishing each flow through its own LiveData of
 * loading, loaded or error states. Each load or submit call sets its in-progress state at once,
 * then runs the request in viewModelScope and replaces that state with the result or a message.
 * The flows share no state apart from currentCategoryId and currentSearch, which let only the
 * newest service-list request publish. The review flow also has an Idle state, which the caller
 * restores with resetSubmitReview after handling a result.
 */
package com.cytabex.ui.services

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.SubmitServiceReviewRequest
import kotlinx.coroutines.launch

class ServiceCatalogViewModel : ViewModel() {

    private val api = ApiClient.service

    /**
     * No initial value, so observers get nothing until loadCategories runs; the same holds for the
     * services and detail states.
     */
    private val _categoriesState = MutableLiveData<CategoriesState>()
    val categoriesState: LiveData<CategoriesState> = _categoriesState

    private val _servicesState = MutableLiveData<ServicesState>()
    val servicesState: LiveData<ServicesState> = _servicesState

    private val _detailState = MutableLiveData<ServiceDetailState>()
    val detailState: LiveData<ServiceDetailState> = _detailState

    /**
     * Starts Idle, unlike the other states, so a review screen has a defined state before any
     * submission.
     */
    private val _submitReviewState = MutableLiveData<SubmitServiceReviewState>(SubmitServiceReviewState.Idle)
    val submitReviewState: LiveData<SubmitServiceReviewState> = _submitReviewState

    private var currentCategoryId: Int? = null
    private var currentSearch: String? = null

    fun loadCategories() {
        // Set before launching, so observers see Loading before any response; the coroutine is
        // cancelled with the ViewModel.
        _categoriesState.value = CategoriesState.Loading
        viewModelScope.launch {
            try {
                val response = api.getServiceCategories()
                // Success needs both a 2xx status and a body flagged success; a 200 reply with
                // success false goes to the error branch with the server's message.
                if (response.isSuccessful && response.body()?.success == true) {
                    // A missing data list becomes an empty list, so Loaded always carries a list.
                    _categoriesState.value = CategoriesState.Loaded(response.body()?.data ?: emptyList())
                } else {
                    _categoriesState.value = CategoriesState.Error(response.body()?.message ?: "Failed to load categories")
                }
            } catch (e: Exception) {
                _categoriesState.value = CategoriesState.Error("Network error: ${e.message}")
            }
        }
    }

    fun loadServices(categoryId: Int? = null, search: String? = null) {
        // Recording the filters before launching lets the later checks compare each reply with the
        // latest call; two calls with the same filters, such as (3, null) twice, both pass, and
        // the last to finish wins.
        currentCategoryId = categoryId
        currentSearch = search
        _servicesState.value = ServicesState.Loading
        viewModelScope.launch {
            try {
                val response = api.getServices(categoryId, search)
                // A reply to a load that a newer one has replaced is dropped, however late it comes.
                if (categoryId != currentCategoryId || search != currentSearch) return@launch
                if (response.isSuccessful && response.body()?.success == true) {
                    _servicesState.value = ServicesState.Loaded(response.body()?.data ?: emptyList())
                } else {
                    _servicesState.value = ServicesState.Error(response.body()?.message ?: "Failed to load services")
                }
            } catch (e: Exception) {
                // The same comparison guards the failure path, so an exception from an older
                // request cannot replace a newer request's state.
                if (categoryId == currentCategoryId && search == currentSearch)
                    _servicesState.value = ServicesState.Error("Network error: ${e.message}")
            }
        }
    }

    fun loadServiceDetail(id: Int) {
        _detailState.value = ServiceDetailState.Loading
        viewModelScope.launch {
            try {
                val response = api.getServiceDetail(id)
                if (response.isSuccessful && response.body()?.success == true) {
                    _detailState.value = ServiceDetailState.Loaded(response.body()!!.data!!)
                } else {
                    _detailState.value = ServiceDetailState.Error(response.body()?.message ?: "Failed to load")
                }
            } catch (e: Exception) {
                _detailState.value = ServiceDetailState.Error("Network error: ${e.message}")
            }
        }
    }

    fun submitReview(serviceId: Int, name: String, mobile: String, rating: Int, comment: String?) {
        _submitReviewState.value = SubmitServiceReviewState.Loading
        viewModelScope.launch {
            try {
                // The request is built inside try, so any exception from building or sending it
                // ends in the error state.
                val req = SubmitServiceReviewRequest(name, mobile, rating, comment)
                val response = api.submitServiceReview(serviceId, req)
                if (response.isSuccessful && response.body()?.success == true) {
                    _submitReviewState.value = SubmitServiceReviewState.Submitted
                } else {
                    _submitReviewState.value = SubmitServiceReviewState.Error(response.body()?.message ?: "Failed to submit")
                }
            } catch (e: Exception) {
                _submitReviewState.value = SubmitServiceReviewState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Clears Submitted or Error so the screen does not react to the previous result again.
     */
    fun resetSubmitReview() { _submitReviewState.value = SubmitServiceReviewState.Idle }
}

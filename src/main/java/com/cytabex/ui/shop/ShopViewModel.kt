/*
 * Backs the shop screens by loading categories, products, product detail, delivery estimates, the
 * buyer's orders and review eligibility from ApiService, and by placing orders and submitting
 * reviews. Each public method launches a coroutine in viewModelScope and writes the outcome into
 * the LiveData that screens observe, often after first setting a loading state. Failed category,
 * product and order loads fall back to lists saved by CacheManager. loadProducts records the last
 * category, search and coordinates, and refresh and the stale-reply check reuse them. Calling
 * loadDeliveryEstimate first makes later product loads carry the buyer's location.
 */
package com.cytabex.ui.shop

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cytabex.data.api.ApiClient
import com.cytabex.data.api.ApiService
import com.cytabex.data.models.CartItem
import com.cytabex.data.models.DeliveryEstimate
import com.cytabex.data.models.MyOrder
import com.cytabex.data.models.OrderItemRequest
import com.cytabex.data.models.PlaceOrderRequest
import com.cytabex.data.models.ProductCategory
import com.cytabex.data.models.ReviewEligibility
import com.cytabex.data.models.SubmitReviewRequest
import com.cytabex.utils.CacheManager
import com.cytabex.utils.PrefsManager

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * As an AndroidViewModel it can reach the Application, which CacheManager and PrefsManager are
 * built from; every coroutine runs in viewModelScope, so it is cancelled when the ViewModel is
 * cleared.
 */
class ShopViewModel(application: Application) : AndroidViewModel(application) {

    private val api: ApiService = ApiClient.service
    private val cache = CacheManager(application)

    /**
     * Has no initial value, so observers receive nothing until the first loadProducts call sets
     * Loading.
     */
    private val _shopState = MutableLiveData<ShopState>()
    val shopState: LiveData<ShopState> = _shopState

    /**
     * Starts as an empty list; a failed load with an empty cache leaves whatever list is already
     * there.
     */
    private val _categories = MutableLiveData<List<ProductCategory>>(emptyList())
    val categories: LiveData<List<ProductCategory>> = _categories

    // ── Order ─────────────────────────────────────────
    private val _orderState = MutableLiveData<OrderState>(OrderState.Idle)
    /**
     * Starts Idle and returns there only through resetOrder, so a finished Success or Error stays
     * visible until then.
     */
    val orderState: LiveData<OrderState> = _orderState

    /** The code of the order this screen has placed; kept so a recreated checkout shows its success again. */
    var placedOrderCode: String? = null

    private val _myOrders = MutableLiveData<List<MyOrder>>(emptyList())
    val myOrders: LiveData<List<MyOrder>> = _myOrders

    // ── Delivery estimate ───────────────────────────
    private val _deliveryEstimate = MutableLiveData<DeliveryEstimate?>(null)
    /**
     * Stays null until a successful estimate; a later failure keeps the previous estimate rather
     * than clearing it.
     */
    val deliveryEstimate: LiveData<DeliveryEstimate?> = _deliveryEstimate

    // ── Product detail ──────────────────────────────
    private val _productDetail = MutableLiveData<ProductDetailState>()
    /**
     * Has no initial value; loadProductDetail always sets Loading before any result.
     */
    val productDetail: LiveData<ProductDetailState> = _productDetail

    // ── My orders status ────────────────────────────
    private val _myOrdersLoading = MutableLiveData(false)
    /**
     * True while loadMyOrders is in flight and set back to false after either its success or
     * fallback path.
     */
    val myOrdersLoading: LiveData<Boolean> = _myOrdersLoading

    private val _myOrdersMessage = MutableLiveData<String?>(null)
    /**
     * Null after a successful load; otherwise holds either the offline notice or the error text.
     */
    val myOrdersMessage: LiveData<String?> = _myOrdersMessage

    // ── Review eligibility ──────────────────────────
    private val _reviewEligibility = MutableLiveData<ReviewEligibility?>(null)
    /**
     * Null until checkReviewEligibility runs; submitReview also sets it to not-eligible after a
     * successful submit.
     */
    val reviewEligibility: LiveData<ReviewEligibility?> = _reviewEligibility

    private val _reviewSubmitState = MutableLiveData<ReviewSubmitState>(ReviewSubmitState.Idle)
    val reviewSubmitState: LiveData<ReviewSubmitState> = _reviewSubmitState

    // ── Last query / location ──────────────────────
    private var currentCategory: String? = null
    /**
     * currentCategory and currentSearch are set by loadProducts before its request, and read by
     * refresh and by the stale-reply check; the coordinates are set only by loadDeliveryEstimate
     * and stay null until then.
     */
    private var currentSearch: String? = null
    private var lastKnownLat: Double? = null
    private var lastKnownLng: Double? = null

    /**
     * Load a single product's full detail.
     */
    fun loadProductDetail(productId: Int) {
        // Set synchronously before the launch, so the observer sees Loading at once.
        _productDetail.value = ProductDetailState.Loading
        viewModelScope.launch {
            try {
                val res = api.getProductDetail(productId)
                // Success needs both an HTTP 2xx status and success == true in the body; a 2xx
                // reply with success false takes the else branch and shows the server's message.
                if (res.isSuccessful && res.body()?.success == true) {
                    val detail = res.body()?.data
                    // A successful reply without data is reported as not found rather than loaded.
                    if (detail != null) _productDetail.value = ProductDetailState.Loaded(detail)
                    else _productDetail.value = ProductDetailState.Error("Product not found")
                } else {
                    _productDetail.value = ProductDetailState.Error(res.body()?.message ?: "Failed to load product")
                }
            } catch (e: Exception) {
                // Any exception, such as an I/O or parsing failure, becomes an Error carrying its
                // message.
                _productDetail.value = ProductDetailState.Error("Network error: ${e.message}")
            }
        }
    }

    /**
     * Fetch the delivery estimate for the given location and remember it for product requests.
     */
    fun loadDeliveryEstimate(lat: Double, lng: Double) {
        // The coordinates are stored before the request, so product loads use them even if this
        // estimate fails.
        lastKnownLat = lat
        lastKnownLng = lng
        viewModelScope.launch {
            try {
                val res = api.getDeliveryEstimate(lat, lng)
                if (res.isSuccessful && res.body()?.success == true) {
                    // Only a successful reply updates the estimate; failures and exceptions are
                    // ignored without any state change.
                    _deliveryEstimate.value = res.body()?.data
                }
            } catch (_: Exception) { /* silent */ }
        }
    }

    fun loadCategories() {
        viewModelScope.launch {
            try {
                val res = api.getCategories()
                if (res.isSuccessful && res.body()?.success == true) {
                    val cats = res.body()?.data ?: emptyList()
                    val total = cats.sumOf { it.productCount }
                    // A synthetic "All" entry with id 0 is prepended, whose count is the sum of
                    // the real ones; for counts 3 and 5 it shows 8. The saved list includes this
                    // entry, so a cache restore does not add it again.
                    val all = listOf(ProductCategory(0, "all", "All", "📦", "", total)) + cats
                    _categories.value = all
                    cache.saveCategories(all)
                } else {
                    loadCategoriesFromCacheIfAny()
                }
            } catch (_: Exception) {
                loadCategoriesFromCacheIfAny()
            }
        }
    }

    private suspend fun loadCategoriesFromCacheIfAny() {
        val cached = cache.loadCategories()
        // An empty cache leaves the current categories untouched.
        if (cached.isNotEmpty()) _categories.value = cached
    }

    /**
     * Load products with category filter and optional search.
     */
    fun loadProducts(category: String? = null, search: String? = null) {
        // Recorded before the launch, so a newer call overwrites them before an older reply
        // arrives, and that reply then fails the equality check.
        currentCategory = category
        currentSearch = search
        _shopState.value = ShopState.Loading
        viewModelScope.launch {
            // Only a null or blank category with a null or blank search counts as the default
            // view; loadProducts("all") is a filtered view here, so its results are never cached.
            val isDefaultView = category.isNullOrBlank() && search.isNullOrBlank()
            try {
                // Null, blank, "all" and "All" all send no category filter; any other value, "ALL"
                // included, is passed through unchanged.
                val catParam = when {
                    category.isNullOrBlank() -> null
                    category == "all" || category == "All" -> null
                    else -> category
                }
                val res = api.getProducts(category = catParam, search = search, lat = lastKnownLat, lng = lastKnownLng)
                // A reply to a load that a newer one has replaced is dropped, however late it comes.
                if (category != currentCategory || search != currentSearch) return@launch
                if (res.isSuccessful && res.body()?.success == true) {
                    val list = res.body()?.data ?: emptyList()
                    _shopState.value = ShopState.Loaded(list)
                    // Only the default view is cached, so the product cache always holds the
                    // unfiltered list.
                    if (isDefaultView) cache.saveProducts(list)
                } else {
                    val errMsg = res.body()?.message ?: "Failed to load products"
                    tryShowCachedProductsOrError(isDefaultView, errMsg)
                }
            } catch (e: Exception) {
                // The exception path applies the same staleness test, so a superseded load cannot
                // overwrite a newer state with an error.
                if (category == currentCategory && search == currentSearch)
                    tryShowCachedProductsOrError(isDefaultView, "Network error: ${e.message}")
            }
        }
    }

    /**
     * Cached products replace an error only for the default view, and they are marked isFromCache;
     * filtered views, or an empty cache, end in Error.
     */
    private suspend fun tryShowCachedProductsOrError(isDefaultView: Boolean, errorMsg: String) {
        if (isDefaultView) {
            val cached = cache.loadProducts()
            if (cached.isNotEmpty()) {
                _shopState.value = ShopState.Loaded(cached, isFromCache = true)
                return
            }
        }
        _shopState.value = ShopState.Error(errorMsg)
    }

    /**
     * Reload products with the last used category and search.
     */
    fun refresh() {
        // Before any loadProducts call both values are null, so this loads the default view.
        loadProducts(currentCategory, currentSearch)
    }

    /**
     * Place order.
     * Cart items → PlaceOrderRequest with full customer details
     */
    fun placeOrder(
        customerName: String,
        mobile: String,
        email: String,
        address: String,
        pincode: String,
        paymentMethod: String,
        cartItems: List<CartItem>
    ) {
        _orderState.value = OrderState.Loading
        // Totals are computed here: GST is 18% of the subtotal and shipping is 0.0. A subtotal of
        // 1000.0 gives gst 180.0 and total 1180.0, kept as unrounded doubles.
        val sub   = cartItems.sumOf { it.totalPrice }
        val gst   = sub * 0.18
        val total = sub + gst

        // Each item sends only its product id and quantity; prices reach the server only as these
        // totals.
        val orderItems = cartItems.map { cartItem ->
            OrderItemRequest(
                productId = cartItem.product.id,
                quantity  = cartItem.quantity
            )
        }

        val request = PlaceOrderRequest(
            customerName  = customerName,
            mobile        = mobile,
            email         = email,
            address       = address,
            pincode       = pincode,
            subtotal      = sub,
            gstAmount     = gst,
            shippingCharge = 0.0,
            totalAmount   = total,
            paymentMethod = paymentMethod,
            items         = orderItems
        )
        viewModelScope.launch {
            try {
                // Writes the whole request, including name, mobile, email and address, to logcat.
                Log.d("ORDER_REQ", request.toString())
                val res = api.placeOrder(request)

                // Log raw response always
                Log.d("ORDER_API", "Code = ${res.code()}")
                Log.d("ORDER_API", "Body = ${res.body()}")
                // Reading errorBody with string() consumes that stream.
                Log.d("ORDER_API", "Error = ${res.errorBody()?.string()}")

                if (res.isSuccessful && res.body()?.success == true) {
                    val result = res.body()?.data
                    // When the body lacks data, Success is still emitted with the fallback code
                    // "ORD000" and id 0.
                    _orderState.value = OrderState.Success(
                        code = result?.orderCode ?: "ORD000",
                        id   = result?.orderId   ?: 0
                    )
                } else {
                    val msg = res.body()?.message ?: "Order failed. Please try again."
                    _orderState.value = OrderState.Error(msg)
                }
            } catch (e: Exception) {
                _orderState.value = OrderState.Error("Network error: ${e.message}")
            }
        }
    }

    fun loadMyOrders(mobile: String) {
        // Set before the launch; set back to false at the end of the coroutine, after success or
        // fallback.
        _myOrdersLoading.value = true
        viewModelScope.launch {
            try {
                val res = api.getMyOrders(mobile)
                if (res.isSuccessful && res.body()?.success == true) {
                    val list = res.body()?.data ?: emptyList()
                    _myOrders.value = list
                    // Only a successful list is cached, so the fallback shows the last good
                    // result.
                    cache.saveMyOrders(list)
                    _myOrdersMessage.value = null
                } else {
                    fallbackMyOrders(res.body()?.message ?: "Failed to load orders")
                }
            } catch (e: Exception) {
                fallbackMyOrders("Network error: ${e.message}")
            }
            _myOrdersLoading.value = false
        }
    }

    private suspend fun fallbackMyOrders(errorMsg: String?) {
        val cached = cache.loadMyOrders()
        if (cached.isNotEmpty()) {
            _myOrders.value = cached
            // Saved orders are shown with the offline notice for any failure, including a
            // server-side error reply.
            _myOrdersMessage.value = "You're offline — showing saved orders"
        } else {
            // With nothing cached, the list already shown, or an empty one, is kept alongside the
            // error text.
            _myOrders.value = _myOrders.value ?: emptyList()
            _myOrdersMessage.value = errorMsg
        }
    }

    fun resetOrder() {
        // Returning to Idle keeps a later checkout from showing the previous Success or Error
        // again.
        _orderState.value = OrderState.Idle
    }

    // ── Product reviews ────────────────────────────────────────

    /**
     * Ask the backend whether this logged-in buyer is allowed to review productId.
     */
    fun checkReviewEligibility(productId: Int) {
        viewModelScope.launch {
            // Takes the first value of the stored mobile; a blank value means no one is signed in,
            // so no request is made.
            val mobile = PrefsManager(getApplication()).userMobile.first()
            if (mobile.isBlank()) {
                _reviewEligibility.value = ReviewEligibility(false, reason = "Sign in to review this product.")
                return@launch
            }
            try {
                val res = api.checkReviewEligibility(productId, mobile)
                if (res.isSuccessful && res.body()?.success == true) {
                    // A successful reply without data is treated as not eligible.
                    _reviewEligibility.value = res.body()?.data ?: ReviewEligibility(false, reason = "Could not check eligibility.")
                } else {
                    _reviewEligibility.value = ReviewEligibility(false, reason = "Could not check eligibility.")
                }
            } catch (e: Exception) {
                _reviewEligibility.value = ReviewEligibility(false, reason = "Network error.")
            }
        }
    }

    fun submitReview(productId: Int, rating: Int, comment: String) {
        // Submitting is set before the preferences are read, so the UI reacts even when the
        // sign-in check then fails.
        _reviewSubmitState.value = ReviewSubmitState.Submitting
        viewModelScope.launch {
            val prefs  = PrefsManager(getApplication())
            val mobile = prefs.userMobile.first()
            // A blank stored name is sent as "Customer".
            val name   = prefs.userName.first().ifBlank { "Customer" }
            if (mobile.isBlank()) {
                _reviewSubmitState.value = ReviewSubmitState.Error("Please sign in to submit a review")
                return@launch
            }
            try {
                val req = SubmitReviewRequest(
                    customerName   = name,
                    mobile         = mobile,
                    rating         = rating,
                    comment        = comment
                )
                val res = api.submitReview(productId, req)
                if (res.isSuccessful && res.body()?.success == true) {
                    _reviewSubmitState.value = ReviewSubmitState.Success(
                        res.body()?.message ?: "Review submitted for approval."
                    )
                    // After a successful submit, the buyer can no longer review this product.
                    _reviewEligibility.value = ReviewEligibility(false, reason = "You've already reviewed this product.")
                } else {
                    // On failure eligibility is left unchanged, so the buyer can try again.
                    _reviewSubmitState.value = ReviewSubmitState.Error(
                        res.body()?.message ?: "Failed to submit review."
                    )
                }
            } catch (e: Exception) {
                _reviewSubmitState.value = ReviewSubmitState.Error("Network error: ${e.message}")
            }
        }
    }

    fun resetReviewSubmitState() {
        // Returning to Idle stops an observer from acting on the last Success or Error a second
        // time.
        _reviewSubmitState.value = ReviewSubmitState.Idle
    }
}

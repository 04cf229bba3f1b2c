/*
 * Declares the Retrofit endpoint contract the app uses to reach its backend: sign-in, service
 * bookings, wallet, vendor shops and chat, the product shop, ads, AI room tools, property listings
 * and enquiries, professionals and inquiries, reviews and instant bookings. Retrofit turns each
 * annotated suspend function into one HTTP call. It fills @Path segments, appends non-null @Query
 * values and serialises the @Body or multipart parts. Every function returns a Response, so HTTP
 * error codes come back as a value the caller must check with isSuccessful, while network failures
 * still throw from the suspend call. Most results share the ApiResponse envelope, typed per
 * endpoint.
 */
package com.cytabex.data.api

import com.cytabex.data.models.AdBanner
import com.cytabex.data.models.AdEventRequest
import com.cytabex.data.models.AiRoomAnalyzeResponse
import com.cytabex.data.models.AiSearchRequest
import com.cytabex.data.models.AiSearchResponse
import com.cytabex.data.models.ApiResponse
import com.cytabex.data.models.AuthResponse
import com.cytabex.data.models.BookingCreateResult
import com.cytabex.data.models.BookingOrderRequest
import com.cytabex.data.models.BookingOrderResult
import com.cytabex.data.models.BookingRequest
import com.cytabex.data.models.BookingResult
import com.cytabex.data.models.BookingStatusData
import com.cytabex.data.models.CancelInstantBookingRequest
import com.cytabex.data.models.ChatMessage
import com.cytabex.data.models.ConfirmBookingRequest
import com.cytabex.data.models.CreateInquiryResult
import com.cytabex.data.models.CreateInstantBookingData
import com.cytabex.data.models.CreateInstantBookingRequest
import com.cytabex.data.models.DeliveryEstimate
import com.cytabex.data.models.DesignGenerateData
import com.cytabex.data.models.EndWorkData
import com.cytabex.data.models.EnquiryCreatedResult
import com.cytabex.data.models.EnquiryRequest
import com.cytabex.data.models.FestivalGreeting
import com.cytabex.data.models.InquiryDetailResponse
import com.cytabex.data.models.InstantBookingStatusData
import com.cytabex.data.models.JobStatus
import com.cytabex.data.models.ListingFeeOrderRequest
import com.cytabex.data.models.ListingFeeOrderResult
import com.cytabex.data.models.MobileBookingReq
import com.cytabex.data.models.MobileServiceSearchResult
import com.cytabex.data.models.MyInquiry
import com.cytabex.data.models.MyOrder
import com.cytabex.data.models.NotifyMeRequest
import com.cytabex.data.models.OrderResult
import com.cytabex.data.models.OtpVerifyRequest
import com.cytabex.data.models.PlaceOrderRequest
import com.cytabex.data.models.PortfolioImage
import com.cytabex.data.models.Product
import com.cytabex.data.models.ProductCategory
import com.cytabex.data.models.ProductDetailResponse
import com.cytabex.data.models.Professional
import com.cytabex.data.models.ProfessionalCategory
import com.cytabex.data.models.ProfessionalDetailResponse
import com.cytabex.data.models.PropertyDetail
import com.cytabex.data.models.PropertyEnquiry
import com.cytabex.data.models.PropertyItem
import com.cytabex.data.models.PropertyListData
import com.cytabex.data.models.PropertyReviewEligibility
import com.cytabex.data.models.PropertyReviewsData
import com.cytabex.data.models.ResendOtpRequest
import com.cytabex.data.models.ReviewEligibility
import com.cytabex.data.models.SendMessageRequest
import com.cytabex.data.models.ServiceAreaCheckResult
import com.cytabex.data.models.ServiceCategoryItem
import com.cytabex.data.models.ServiceDetailData
import com.cytabex.data.models.ServiceItem
import com.cytabex.data.models.ServiceRequest
import com.cytabex.data.models.SigninRequest
import com.cytabex.data.models.SignupRequest
import com.cytabex.data.models.StartProjectResult
import com.cytabex.data.models.SubmitPropertyReviewRequest
import com.cytabex.data.models.SubmitReviewRequest
import com.cytabex.data.models.SubmitServiceReviewRequest
import com.cytabex.data.models.UpdateEnquiryStatusRequest
import com.cytabex.data.models.VendorChatMessage
import com.cytabex.data.models.VendorChatThread
import com.cytabex.data.models.VendorCheckoutResult
import com.cytabex.data.models.VendorCustomerChatMessageRequest
import com.cytabex.data.models.VendorCustomerCheckoutRequest
import com.cytabex.data.models.VendorCustomerVerifyPaymentRequest
import com.cytabex.data.models.VendorDetail
import com.cytabex.data.models.VendorOrderHistoryItem
import com.cytabex.data.models.VendorOrderSummary
import com.cytabex.data.models.VendorShop
import com.cytabex.data.models.VerifyInquiryPaymentRequest
import com.cytabex.data.models.Wallet
import com.cytabex.data.models.WithdrawRequest
import com.cytabex.data.models.WithdrawalRecord
import com.cytabex.data.models.WithdrawalResult
import com.cytabex.data.models.WorkService

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Relative paths are appended to the Retrofit base URL, whereas the vendor paths that begin with
 * "/" are resolved from the host root and so drop any path in the base URL. Several server routes
 * are declared more than once with different argument or result types, so the overload a caller
 * picks decides how the same route is encoded and decoded.
 */
interface ApiService {

    /**
     * signup, signin and verifyOtp decode straight into AuthResponse rather than the ApiResponse
     * envelope, so their body shape differs from most other calls; resendOtp uses the envelope
     * with a String payload.
     */
    @POST("auth/signup")
    suspend fun signup(@Body req: SignupRequest): Response<AuthResponse>

    @POST("auth/signin")
    suspend fun signin(@Body req: SigninRequest): Response<AuthResponse>

    @POST("auth/verify-otp")
    suspend fun verifyOtp(@Body req: OtpVerifyRequest): Response<AuthResponse>

    @POST("auth/resend-otp")
    suspend fun resendOtp(@Body req: ResendOtpRequest): Response<ApiResponse<String>>

    /**
     * Shares the booking/create route with the overload taking MobileBookingReq further down;
     * Kotlin picks between them by the body argument's static type, and each decodes the reply
     * into a different model (ServiceRequest here, BookingCreateResult there).
     */
    @POST("booking/create")
    suspend fun createBooking(@Body request: BookingRequest): Response<ApiResponse<ServiceRequest>>

    /**
     * Keys the lookup on a numeric customer id, while getMyBookings keys it on the mobile string;
     * both yield lists of ServiceRequest.
     */
    @GET("booking/user/{customerId}")
    suspend fun getBookingsByCustomerId(@Path("customerId") customerId: Int): Response<ApiResponse<List<ServiceRequest>>>

    @GET("booking/status/{mobile}")
    suspend fun getMyBookings(@Path("mobile") mobile: String): Response<ApiResponse<List<ServiceRequest>>>

    /**
     * The mobile number is URL-encoded into the path segment; requestWithdrawal and
     * getWithdrawalHistory below work on the same mobile-keyed wallet, one through a request body
     * and one through the path.
     */
    @GET("user/wallet/{mobile}")
    suspend fun getWallet(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<Wallet>>

    @POST("user/wallet/withdraw")
    suspend fun requestWithdrawal(
        @Body request: WithdrawRequest
    ): Response<ApiResponse<WithdrawalResult>>

    @GET("user/wallet/withdrawals/{mobile}")
    suspend fun getWithdrawalHistory(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<List<WithdrawalRecord>>>

    /**
     * The Kotlin parameter is called jobCode but is bound to the {code} placeholder through the
     * annotation's explicit name.
     */
    @GET("track/{code}")
    suspend fun trackJob(@Path("code") jobCode: String): Response<ApiResponse<JobStatus>>

    @GET("services")
    suspend fun getServices(
        @Query("categoryId") categoryId: Int? = null,
        @Query("search") search: String? = null
    ): Response<ApiResponse<List<ServiceItem>>>

    @GET("services/categories")
    suspend fun getServiceCategories(): Response<ApiResponse<List<ServiceCategoryItem>>>

    /**
     * Same route as the filtering getServices but decoded into WorkService; a call written as
     * getServices() with no arguments resolves to this overload, because Kotlin prefers the
     * candidate that needs no default values.
     */
    @GET("services")
    suspend fun getServices(): Response<ApiResponse<List<WorkService>>>

    @GET("festival-greeting")
    suspend fun getFestivalGreeting(): Response<ApiResponse<FestivalGreeting>>

    @GET("services/{id}")
    suspend fun getServiceDetail(@Path("id") id: Int): Response<ApiResponse<ServiceDetailData>>

    @GET("services/search")
    suspend fun searchServices(@Query("search") search: String): Response<ApiResponse<List<MobileServiceSearchResult>>>

    /**
     * radiusKm always has a value, so it is sent on every call, 3.0 unless overridden, while
     * search, lat and lng are left out when null; a call giving only lat and lng still carries
     * radiusKm=3.0.
     */
    @GET("/api/vendor/shops")
    suspend fun getNearbyVendorShops(
        @Query("search") search: String? = null,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null,
        @Query("radiusKm") radiusKm: Double = 3.0
    ): Response<ApiResponse<List<VendorShop>>>


    @GET("/api/vendor/shops/{vendorId}")
    suspend fun getVendorShopDetail(
        @Path("vendorId") vendorId: Int
    ): Response<ApiResponse<VendorDetail>>

    /**
     * Fetches the chat thread between the customer identified by mobile and the given vendor; name
     * is added to the query only when non-null.
     */
    @GET("/api/vendor/customer/chat/{vendorId}")
    suspend fun getOrCreateCustomerChat(
        @Path("vendorId") vendorId: Int,
        @Query("mobile") mobile: String,
        @Query("name") name: String? = null
    ): Response<ApiResponse<VendorChatThread>>

    /**
     * Message reads pass the customer's mobile as a query parameter next to the chat id in the
     * path.
     */
    @GET("/api/vendor/customer/chat/messages/{chatId}")
    suspend fun getCustomerChatMessages(
        @Path("chatId") chatId: Int,
        @Query("mobile") mobile: String
    ): Response<ApiResponse<List<VendorChatMessage>>>

    /**
     * The reply payload is typed Any, so no structure is fixed for what the server returns after a
     * message is posted.
     */
    @POST("/api/vendor/customer/chat/{chatId}/message")
    suspend fun sendCustomerVendorMessage(
        @Path("chatId") chatId: Int,
        @Body request: VendorCustomerChatMessageRequest
    ): Response<ApiResponse<Any>>

    /**
     * Hits the same route as getCustomerVendorOrders but adds vendorId to the query and decodes
     * VendorOrderHistoryItem, whereas the other sends only mobile and decodes VendorOrderSummary.
     */
    @GET("/api/vendor/customer/orders")
    suspend fun getVendorCustomerOrders(
        @Query("mobile") mobile: String,
        @Query("vendorId") vendorId: Int
    ): Response<ApiResponse<List<VendorOrderHistoryItem>>>

    @GET("/api/vendor/customer/orders")
    suspend fun getCustomerVendorOrders(
        @Query("mobile") mobile: String
    ): Response<ApiResponse<List<VendorOrderSummary>>>

    /**
     * The image part is a prebuilt MultipartBody.Part, so it carries its own form name and
     * filename, while mobile travels in the URL query rather than as a form field; the reply is a
     * string-to-string map.
     */
    @Multipart
    @POST("/api/vendor/customer/chat/upload-image")
    suspend fun uploadVendorChatImage(
        @Query("mobile") mobile: String,
        @Part image: MultipartBody.Part
    ): Response<ApiResponse<Map<String, String>>>

    @POST("/api/vendor/customer/order/checkout")
    suspend fun vendorCustomerCheckout(
        @Body request: VendorCustomerCheckoutRequest
    ): Response<ApiResponse<VendorCheckoutResult>>

    @POST("/api/vendor/customer/order/verify-payment")
    suspend fun vendorCustomerVerifyPayment(
        @Body request: VendorCustomerVerifyPaymentRequest
    ): Response<ApiResponse<Any>>

    @GET("shop/categories")
    suspend fun getCategories(): Response<ApiResponse<List<ProductCategory>>>

    /**
     * featured is a non-null Boolean defaulting to false, so featured=false is sent on every call
     * that omits it; category, search, lat and lng are dropped when null.
     */
    @GET("shop/products")
    suspend fun getProducts(
        @Query("category") category: String? = null,
        @Query("search") search: String? = null,
        @Query("featured") featured: Boolean = false,
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Response<ApiResponse<List<Product>>>

    @GET("shop/products/{id}")
    suspend fun getProductDetail(@Path("id") id: Int): Response<ApiResponse<ProductDetailResponse>>

    /**
     * Both coordinates are required non-null doubles here, unlike the optional lat and lng of
     * getProducts.
     */
    @GET("shop/delivery-estimate")
    suspend fun getDeliveryEstimate(
        @Query("lat") lat: Double,
        @Query("lng") lng: Double
    ): Response<ApiResponse<DeliveryEstimate>>

    /**
     * The product id goes into the path and the review into the body; checkReviewEligibility uses
     * the same id and adds the mobile as a query parameter.
     */
    @POST("shop/products/{id}/reviews")
    suspend fun submitReview(
        @Path("id") id: Int,
        @Body body: SubmitReviewRequest
    ): Response<ApiResponse<Unit>>

    @GET("shop/products/{id}/review-eligibility")
    suspend fun checkReviewEligibility(
        @Path("id") id: Int,
        @Query("mobile") mobile: String
    ): Response<ApiResponse<ReviewEligibility>>

    @POST("shop/orders")
    suspend fun placeOrder(@Body order: PlaceOrderRequest): Response<ApiResponse<OrderResult>>

    @GET("shop/orders/mobile/{mobile}")
    suspend fun getMyOrders(@Path("mobile") mobile: String): Response<ApiResponse<List<MyOrder>>>

    @GET("ads")
    suspend fun getAds(): Response<ApiResponse<List<AdBanner>>>

    /**
     * Impression, click and conversion logging differ only in the last path segment; each posts an
     * AdEventRequest for the ad id and expects an envelope with a Unit payload.
     */
    @POST("ads/{id}/impression")
    suspend fun logAdImpression(
        @Path("id") id: Int,
        @Body req: AdEventRequest
    ): Response<ApiResponse<Unit>>

    @POST("ads/{id}/click")
    suspend fun logAdClick(
        @Path("id") id: Int,
        @Body req: AdEventRequest
    ): Response<ApiResponse<Unit>>

    @POST("ads/{id}/conversion")
    suspend fun logAdConversion(
        @Path("id") id: Int,
        @Body req: AdEventRequest
    ): Response<ApiResponse<Unit>>

    @POST("service-area/notify-me")
    suspend fun notifyMeServiceArea(@Body req: NotifyMeRequest): Response<ApiResponse<Unit>>

    @POST("ai/search")
    suspend fun aiSearch(@Body req: AiSearchRequest): Response<ApiResponse<AiSearchResponse>>

    /**
     * The image part has no name in its annotation, so it must be a MultipartBody.Part built by
     * the caller, while query and mobile are RequestBody values sent as form parts named by their
     * annotations.
     */
    @Multipart
    @POST("ai/analyze-room")
    suspend fun analyzeRoom(
        @Part image: MultipartBody.Part,
        @Part("query") query: RequestBody,
        @Part("mobile") mobile: RequestBody
    ): Response<ApiResponse<AiRoomAnalyzeResponse>>

    /**
     * Returns the same DesignGenerateData as generateRoomDesign, though the routes take different
     * form fields: needs, instruction and mobile here, roomType, style and budget there.
     */
    @Multipart
    @POST("ai/generate-room-design")
    suspend fun generateAiRoomDesign(
        @Part image: MultipartBody.Part,
        @Part("needs") needs: RequestBody,
        @Part("instruction") instruction: RequestBody,
        @Part("mobile") mobile: RequestBody
    ): Response<ApiResponse<DesignGenerateData>>

    /**
     * The pincode is passed as a String, so leading zeros are kept when it is appended to the
     * query.
     */
    @GET("service-area/check")
    suspend fun checkServiceArea(
        @Query("pincode") pincode: String
    ): Response<ApiResponse<ServiceAreaCheckResult>>

    @Multipart
    @POST("design/generate")
    suspend fun generateRoomDesign(
        @Part image: MultipartBody.Part,
        @Part("roomType") roomType: RequestBody,
        @Part("style") style: RequestBody,
        @Part("budget") budget: RequestBody
    ): Response<ApiResponse<DesignGenerateData>>

    @GET("property/my-enquiries/{mobile}")
    suspend fun getMyPropertyEnquiries(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<List<PropertyEnquiry>>>

    /**
     * Each booking is decoded as a raw map of field name to value rather than a model, so callers
     * read entries by key and cast them.
     */
    @GET("property/my-bookings/{mobile}")
    suspend fun getMyPropertyBookings(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<List<Map<String, Any>>>>

    @GET("inquiries/mobile/{mobile}")
    suspend fun getMyInquiries(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<List<MyInquiry>>>

    @GET("inquiries/{id}")
    suspend fun getInquiryDetail(@Path("id") id: Int): Response<ApiResponse<InquiryDetailResponse>>

    /**
     * Verification posts to the inquiry id path; startProject, getMessages and sendMessage key on
     * the same inquiry id.
     */
    @POST("inquiries/{id}/verify-payment")
    suspend fun verifyInquiryPayment(
        @Path("id") id: Int,
        @Body req: VerifyInquiryPaymentRequest
    ): Response<ApiResponse<String>>

    @POST("inquiries/{id}/start")
    suspend fun startProject(@Path("id") id: Int): Response<ApiResponse<StartProjectResult>>

    @GET("inquiries/{id}/messages")
    suspend fun getMessages(@Path("id") id: Int): Response<ApiResponse<List<ChatMessage>>>

    @POST("inquiries/{id}/messages")
    suspend fun sendMessage(@Path("id") id: Int, @Body req: SendMessageRequest): Response<ApiResponse<String>>

    /**
     * type defaults to "Sell" and page to 1, so both are sent even when the caller passes nothing,
     * while city and bhk appear only when non-null; a call with city = "Pune" yields
     * property?type=Sell&city=Pune&page=1.
     */
    @GET("property")
    suspend fun getProperties(
        @Query("type") type: String = "Sell",
        @Query("city") city: String? = null,
        @Query("bhk") bhk: String? = null,
        @Query("page") page: Int = 1
    ): Response<ApiResponse<PropertyListData>>

    /**
     * viewerMobile is optional and left out of the query when null.
     */
    @GET("property/{id}")
    suspend fun getPropertyDetail(@Path("id") id: Int, @Query("viewerMobile") viewerMobile: String? = null): Response<ApiResponse<PropertyDetail>>

    @POST("property/{id}/enquiry")
    suspend fun sendEnquiry(@Path("id") id: Int, @Body req: EnquiryRequest): Response<ApiResponse<EnquiryCreatedResult>>

    @GET("property/enquiries/{enquiryId}/messages")
    suspend fun getEnquiryMessages(@Path("enquiryId") enquiryId: Int): Response<ApiResponse<List<ChatMessage>>>

    @POST("property/enquiries/{enquiryId}/messages")
    suspend fun sendEnquiryMessage(@Path("enquiryId") enquiryId: Int, @Body req: SendMessageRequest): Response<ApiResponse<String>>

    @POST("property/listing-fee-order")
    suspend fun createListingFeeOrder(@Body req: ListingFeeOrderRequest): Response<ApiResponse<ListingFeeOrderResult>>

    /**
     * The property data travels as a JSON string in propertyJson beside the three rzp fields; each
     * element of images becomes its own part, and an empty list adds none. The reply is a
     * string-to-Int map.
     */
    @Multipart
    @POST("property/list")
    suspend fun listProperty(
        @Part("propertyJson") propertyJson: RequestBody,
        @Part("rzpOrderId") rzpOrderId: RequestBody,
        @Part("rzpPaymentId") rzpPaymentId: RequestBody,
        @Part("rzpSignature") rzpSignature: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponse<Map<String, Int>>>

    @GET("property/my/{mobile}")
    suspend fun getMyListings(
        @Path("mobile") mobile: String
    ): Response<ApiResponse<List<PropertyItem>>>

    @GET("property/{id}/enquiries")
    suspend fun getPropertyEnquiries(@Path("id") id: Int): Response<ApiResponse<List<PropertyEnquiry>>>

    /**
     * Status changes post to the enquiry id, not to the property id used by getPropertyEnquiries.
     */
    @POST("property/enquiries/{enquiryId}/status")
    suspend fun updateEnquiryStatus(@Path("enquiryId") enquiryId: Int, @Body req: UpdateEnquiryStatusRequest): Response<ApiResponse<String>>

    // Booking
    @POST("booking/create")
    suspend fun createBooking(@Body req: MobileBookingReq): Response<ApiResponse<BookingCreateResult>>

    @GET("booking/{id}/status")
    suspend fun getBookingStatus(@Path("id") id: Int): Response<ApiResponse<BookingStatusData>>

    // Professionals
    @GET("professionals/categories")
    suspend fun getProfessionalCategories(): Response<ApiResponse<List<ProfessionalCategory>>>

    /**
     * Both filters are optional and dropped from the query when null, so a call with neither lists
     * professionals unfiltered by these parameters.
     */
    @GET("professionals")
    suspend fun getProfessionals(
        @Query("category") category: String? = null,
        @Query("search") search: String? = null
    ): Response<ApiResponse<List<Professional>>>

    @GET("professionals/{id}")
    suspend fun getProfessionalDetail(@Path("id") id: Int): Response<ApiResponse<ProfessionalDetailResponse>>

    @GET("professionals/{id}/portfolio")
    suspend fun getPortfolio(@Path("id") professionalId: Int): Response<ApiResponse<List<PortfolioImage>>>

    /**
     * Every text field, including the numeric professionalId, must be wrapped by the caller as a
     * RequestBody; requirementsJson carries the requirements as a JSON string, and images may hold
     * zero or more parts.
     */
    @Multipart
    @POST("inquiries")
    suspend fun createInquiry(
        @Part("professionalId") professionalId: RequestBody,
        @Part("customerName") customerName: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("email") email: RequestBody,
        @Part("projectType") projectType: RequestBody,
        @Part("description") description: RequestBody,
        @Part("requirementsJson") requirementsJson: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponse<CreateInquiryResult>>

    // ── Booking order ─────────────────────────────────────────────────────────
    @POST("property/{id}/booking-order")
    suspend fun createBookingOrder(
        @Path("id") id: Int,
        @Body req: BookingOrderRequest
    ): Response<ApiResponse<BookingOrderResult>>

    /**
     * Posts a ConfirmBookingRequest to property/{id}/book, while createBookingOrder just above
     * uses the booking-order route for the same property id with its own request and result types.
     */
    @POST("property/{id}/book")
    suspend fun confirmBooking(
        @Path("id") id: Int,
        @Body req: ConfirmBookingRequest
    ): Response<ApiResponse<BookingResult>>

    // ── Reviews ───────────────────────────────────────────────────────────────
    @GET("property/{id}/reviews")
    suspend fun getPropertyReviews(@Path("id") id: Int): Response<ApiResponse<PropertyReviewsData>>

    /**
     * Eligibility takes the mobile as a query parameter beside the property id;
     * submitPropertyReview below posts to the same id and returns a string-to-Int map.
     */
    @GET("property/{id}/review-eligibility")
    suspend fun checkPropertyReviewEligibility(@Path("id") id: Int, @Query("mobile") mobile: String): Response<ApiResponse<PropertyReviewEligibility>>

    @POST("property/{id}/reviews")
    suspend fun submitPropertyReview(@Path("id") id: Int, @Body req: SubmitPropertyReviewRequest): Response<ApiResponse<Map<String, Int>>>

    // ── Service Reviews ───────────────────────────────────────────────────────
    @POST("services/{id}/reviews")
    suspend fun submitServiceReview(
        @Path("id") id: Int,
        @Body req: SubmitServiceReviewRequest
    ): Response<ApiResponse<String>>

    // ── Instant Booking ───────────────────────────────────────────────────────
    @POST("instant-bookings")
    suspend fun createInstantBooking(
        @Body req: CreateInstantBookingRequest
    ): Response<ApiResponse<CreateInstantBookingData>>

    /**
     * Reads the instant booking's status by id; endInstantWork and cancelInstantBooking post to
     * sub-paths of the same id.
     */
    @GET("instant-bookings/{id}")
    suspend fun getInstantBookingStatus(
        @Path("id") id: Int
    ): Response<ApiResponse<InstantBookingStatusData>>

    @POST("instant-bookings/{id}/end-work")
    suspend fun endInstantWork(
        @Path("id") id: Int
    ): Response<ApiResponse<EndWorkData>>

    /**
     * Cancellation sends a CancelInstantBookingRequest body and expects a Unit payload, whereas
     * endInstantWork posts with no body and decodes EndWorkData.
     */
    @POST("instant-bookings/{id}/cancel")
    suspend fun cancelInstantBooking(
        @Path("id") id: Int,
        @Body req: CancelInstantBookingRequest
    ): Response<ApiResponse<Unit>>
}

/*
 * Shows one product's detail screen: it reads a product id from the launching intent, asks
 * ShopViewModel to load that product, and redraws the screen from the states it observes. A Loaded
 * state fills in the product, its reviews and the cart controls, then requests review eligibility;
 * that result shows either the write-review button or a reason. Submitting a review is reported
 * through a third observed state, which is reset once handled. Cart taps go to CartManager and
 * redraw from its stored quantity, and a CartManager.onCartChanged callback set in onCreate is
 * cleared in onDestroy.
 */
package com.cytabex.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.Product
import com.cytabex.data.models.ProductDetailResponse
import com.cytabex.data.models.ProductReview

class ProductDetailActivity : AppCompatActivity() {

    /**
     * Scoped to this activity by viewModels(), so it survives configuration changes and keeps its
     * LiveData values across recreation.
     */
    private val vm: ShopViewModel by viewModels()

    private var productId = 0
    /**
     * Null until the first Loaded state arrives; the cart click handlers and updateCartButtons
     * return early while it is null.
     */
    private var currentProduct: Product? = null

    // Views
    private lateinit var progressBar: ProgressBar
    private lateinit var tvError: TextView
    private lateinit var layoutContent: LinearLayout

    private lateinit var ivProductImage: ImageView
    private lateinit var tvProductEmoji: TextView
    private lateinit var tvCategoryTag: TextView
    private lateinit var tvProductName: TextView
    private lateinit var tvRatingStars: TextView
    private lateinit var tvRatingValue: TextView
    private lateinit var tvReviewCount: TextView
    private lateinit var tvProductPrice: TextView
    private lateinit var tvProductUnit: TextView
    private lateinit var tvProductDescription: TextView

    private lateinit var layoutReviews: LinearLayout
    private lateinit var tvNoReviews: TextView

    private lateinit var btnAddToCart: Button
    private lateinit var btnGoToCart: Button
    private lateinit var layoutQty: LinearLayout
    private lateinit var tvQty: TextView
    private lateinit var btnIncrease: TextView
    private lateinit var btnDecrease: TextView

    // Writing review
    private lateinit var tvReviewEligibilityMsg: TextView
    private lateinit var btnWriteReview: Button
    private lateinit var layoutWriteReview: LinearLayout
    private lateinit var etReviewComment: EditText
    private lateinit var btnSubmitReview: Button
    /**
     * Ordered star1 to star5, so a star's list index plus one is the rating it stands for.
     */
    private lateinit var stars: List<TextView>
    /**
     * 0 means no star tapped yet; selectRating sets it to 1..5.
     */
    private var selectedRating = 0

    companion object {
        /**
         * Callers must put an Int under this key; a missing extra reads as 0, which onCreate
         * rejects.
         */
        const val EXTRA_PRODUCT_ID = "extra_product_id"
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_product_detail)

        productId = intent.getIntExtra(EXTRA_PRODUCT_ID, 0)
        // Ids of 0 or below close the screen at once, and the return keeps the rest of onCreate
        // from running.
        if (productId <= 0) {
            Toast.makeText(this, "Product not found", Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        // The observers write to the lateinit views, so the views are bound before any observer is
        // registered or any load is started.
        bindViews()
        setupCartListener()
        observeViewModel()

        // The result comes back through vm.productDetail, whose observer drives the rest of the
        // screen.
        vm.loadProductDetail(productId)
    }

    private fun bindViews() {
        progressBar             = findViewById(R.id.progressBar)
        tvError                 = findViewById(R.id.tvError)
        layoutContent           = findViewById(R.id.layoutContent)
        ivProductImage          = findViewById(R.id.ivProductImage)
        tvProductEmoji          = findViewById(R.id.tvProductEmoji)
        tvCategoryTag           = findViewById(R.id.tvCategoryTag)
        tvProductName           = findViewById(R.id.tvProductName)
        tvRatingStars           = findViewById(R.id.tvRatingStars)
        tvRatingValue           = findViewById(R.id.tvRatingValue)
        tvReviewCount           = findViewById(R.id.tvReviewCount)
        tvProductPrice          = findViewById(R.id.tvProductPrice)
        tvProductUnit           = findViewById(R.id.tvProductUnit)
        tvProductDescription    = findViewById(R.id.tvProductDescription)
        layoutReviews           = findViewById(R.id.layoutReviews)
        tvNoReviews             = findViewById(R.id.tvNoReviews)
        btnAddToCart            = findViewById(R.id.btnAddToCart)
        btnGoToCart             = findViewById(R.id.btnGoToCart)
        layoutQty               = findViewById(R.id.layoutQty)
        tvQty                   = findViewById(R.id.tvQty)
        btnIncrease             = findViewById(R.id.btnIncrease)
        btnDecrease             = findViewById(R.id.btnDecrease)

        // Write review views
        tvReviewEligibilityMsg  = findViewById(R.id.tvReviewEligibilityMsg)
        btnWriteReview          = findViewById(R.id.btnWriteReview)
        layoutWriteReview       = findViewById(R.id.layoutWriteReview)
        etReviewComment         = findViewById(R.id.etReviewComment)
        btnSubmitReview         = findViewById(R.id.btnSubmitReview)
        stars = listOf(
            findViewById(R.id.star1),
            findViewById(R.id.star2),
            findViewById(R.id.star3),
            findViewById(R.id.star4),
            findViewById(R.id.star5)
        )

        // Star tap logic
        stars.forEachIndexed { index, star ->
            star.setOnClickListener { selectRating(index + 1) }
        }

        // Write Review button -> show form
        btnWriteReview.setOnClickListener {
            // Only reveals the form; the eligibility observer can hide both the form and this
            // button again.
            layoutWriteReview.visibility = View.VISIBLE
            btnWriteReview.visibility = View.GONE
        }

        // Submit Review
        btnSubmitReview.setOnClickListener {
            onSubmitReviewClicked()
        }

        // Add to Cart
        btnAddToCart.setOnClickListener {
            // Taps before the product has loaded do nothing.
            val p = currentProduct ?: return@setOnClickListener
            CartManager.addProduct(p)
            updateCartButtons()
        }

        // Qty +/-
        btnIncrease.setOnClickListener {
            val p = currentProduct ?: return@setOnClickListener
            CartManager.addProduct(p)
            updateCartButtons()
        }
        btnDecrease.setOnClickListener {
            val p = currentProduct ?: return@setOnClickListener
            CartManager.removeOne(p.id)
            updateCartButtons()
        }

        // Go to Cart
        btnGoToCart.setOnClickListener {
            startActivity(Intent(this, CartActivity::class.java))
        }
    }

    private fun setupCartListener() {
        // One callback slot, so this replaces any callback set before; runOnUiThread lets a change
        // reported from any thread update views on the main thread.
        CartManager.onCartChanged = {
            runOnUiThread { updateCartButtons() }
        }
    }

    private fun observeViewModel() {
        vm.productDetail.observe(this) { state ->
            when (state) {
                is ProductDetailState.Loading -> {
                    progressBar.visibility = View.VISIBLE
                    tvError.visibility = View.GONE
                    layoutContent.visibility = View.GONE
                }
                is ProductDetailState.Loaded -> {
                    progressBar.visibility = View.GONE
                    tvError.visibility = View.GONE
                    layoutContent.visibility = View.VISIBLE
                    // Runs on every Loaded value, including the one redelivered after recreation,
                    // so each run rebinds everything and asks for eligibility again.
                    bindProduct(state.detail)
                }
                is ProductDetailState.Error -> {
                    progressBar.visibility = View.GONE
                    layoutContent.visibility = View.GONE
                    tvError.visibility = View.VISIBLE
                    tvError.text = state.msg
                }
                else -> Unit
            }
        }

        vm.reviewEligibility.observe(this) { status ->
            if (status == null) return@observe
            if (status.canReview) {
                btnWriteReview.visibility = View.VISIBLE
                tvReviewEligibilityMsg.visibility = View.GONE
            } else {
                btnWriteReview.visibility = View.GONE
                layoutWriteReview.visibility = View.GONE
                tvReviewEligibilityMsg.visibility = View.VISIBLE
                // A null reason shows empty text rather than hiding the message.
                tvReviewEligibilityMsg.text = status.reason ?: ""
            }
        }

        vm.reviewSubmitState.observe(this) { state ->
            when (state) {
                is ReviewSubmitState.Submitting -> {
                    btnSubmitReview.isEnabled = false
                    btnSubmitReview.text = "Submitting..."
                }
                is ReviewSubmitState.Success -> {
                    btnSubmitReview.isEnabled = true
                    btnSubmitReview.text = "Submit Review"
                    layoutWriteReview.visibility = View.GONE
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    // LiveData gives its latest value to each new observer, so the state is reset
                    // once the Toast is shown.
                    vm.resetReviewSubmitState()
                }
                is ReviewSubmitState.Error -> {
                    btnSubmitReview.isEnabled = true
                    btnSubmitReview.text = "Submit Review"
                    Toast.makeText(this, state.msg, Toast.LENGTH_LONG).show()
                    vm.resetReviewSubmitState()
                }
                else -> Unit
            }
        }
    }

    // ── Star rating selection ─────────────────────────────────────────────────
    private fun selectRating(rating: Int) {
        // Example: rating 3 fills indices 0, 1 and 2 with ★ and leaves 3 and 4 as ☆.
        selectedRating = rating
        stars.forEachIndexed { i, tv ->
            tv.text = if (i < rating) "★" else "☆"
        }
    }

    private fun onSubmitReviewClicked() {
        // Submission needs at least one star; the comment may be empty.
        if (selectedRating == 0) {
            Toast.makeText(this, "Please select a star rating", Toast.LENGTH_SHORT).show()
            return
        }
        // Trimmed, and a null text becomes an empty string before it is sent.
        val comment = etReviewComment.text?.toString()?.trim()
        vm.submitReview(productId, selectedRating, comment ?: "")
    }

    private fun checkReviewEligibility() {
        // Called only from bindProduct, so eligibility is requested only after a product has
        // loaded.
        vm.checkReviewEligibility(productId)
    }

    // ── Bind product to views ─────────────────────────────────────────────────
    private fun bindProduct(detail: ProductDetailResponse) {
        val product = detail.product
        currentProduct = product

        supportActionBar?.title = product.name

        // Meta
        tvCategoryTag.text = "${product.categoryIcon} ${product.category}"
        tvProductName.text = product.name
        // The pattern rounds to whole units with grouping, e.g. 1234.5 becomes "₹1,235" in an
        // English locale.
        tvProductPrice.text = "₹${"%,.0f".format(product.price)}"
        tvProductUnit.text = "per ${product.unit}"

        // Description
        tvProductDescription.text = if (!detail.product.description.isNullOrBlank())
            // A null or blank description falls back to the fixed message.
            detail.product.description else "No description available for this product yet."

        // Rating summary
        tvRatingStars.text = "★".repeat(detail.avgRating.toInt()) +
                "☆".repeat(5 - detail.avgRating.toInt())
        // Example: 3.75 becomes "3.8"; with zero reviews the text is "No ratings" whatever the
        // average.
        tvRatingValue.text = if (detail.reviewCount > 0)
            "%.1f".format(detail.avgRating) else "No ratings"
        // One review gives "(1 review)", two give "(2 reviews)", and zero leaves the text empty.
        tvReviewCount.text = if (detail.reviewCount > 0)
            "(${detail.reviewCount} review${if (detail.reviewCount != 1) "s" else ""})"
        else ""

        // Image: relative paths are resolved against the server root
        var imgUrl = detail.images.firstOrNull() ?: product.imageUrl
        if (!imgUrl.isNullOrBlank()) {
            // The base URL is reduced to its server root: a value ending in /api/mobile/ loses the
            // trailing slash and then /api/mobile, and one ending in /api loses that suffix. The
            // system property, when set, replaces the built-in default.
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://api.shop.example/api/mobile/").trimEnd('/')
                .removeSuffix("/api/mobile").removeSuffix("/api")
            // The "http" prefix also matches https; "img/a.png" and "/img/a.png" both become root
            // + "/img/a.png".
            if (!imgUrl.startsWith("http", ignoreCase = true)) {
                imgUrl = "$baseUrl${if (!imgUrl.startsWith("/")) "/" else ""}$imgUrl"
            }
            ivProductImage.visibility = View.VISIBLE
            tvProductEmoji.visibility = View.GONE
            // The gallery icon shows while loading and also if the load fails.
            Glide.with(this)
                .load(imgUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .error(android.R.drawable.ic_menu_gallery)
                .into(ivProductImage)
        } else {
            ivProductImage.visibility = View.GONE
            tvProductEmoji.visibility = View.VISIBLE
            // With no usable image URL, the product's emoji stands in for the picture.
            tvProductEmoji.text = product.emoji
        }

        // Reviews
        bindReviews(detail.reviews)

        // Cart buttons
        updateCartButtons()

        // Check eligibility after product is bound
        checkReviewEligibility()
    }

    private fun bindReviews(reviews: List<ProductReview>) {
        // Cleared first, so a repeated Loaded state does not append duplicate rows.
        layoutReviews.removeAllViews()
        if (reviews.isEmpty()) {
            tvNoReviews.visibility = View.VISIBLE
            return
        }
        tvNoReviews.visibility = View.GONE
        val inflater = layoutInflater
        reviews.forEach { review ->
            val item = inflater.inflate(R.layout.item_review, layoutReviews, false)
            item.findViewById<TextView>(R.id.tvReviewerName).text = review.customerName
            item.findViewById<TextView>(R.id.tvReviewStars).text =
                "★".repeat(review.rating) + "☆".repeat(5 - review.rating)
            item.findViewById<TextView>(R.id.tvReviewComment).text =
                if (review.comment.isNullOrBlank()) "" else review.comment
            item.findViewById<TextView>(R.id.tvReviewDate).text = review.createdAt
            layoutReviews.addView(item)
        }
    }

    // ── Cart buttons ──────────────────────────────────────────────────────────
    private fun updateCartButtons() {
        val product = currentProduct ?: return
        // CartManager is asked for the quantity by the string form of the product id.
        val qty = CartManager.getQuantity(product.id.toString())
        // Any quantity above zero swaps the add button for the quantity stepper and the go-to-cart
        // button.
        if (qty > 0) {
            btnAddToCart.visibility = View.GONE
            layoutQty.visibility = View.VISIBLE
            btnGoToCart.visibility = View.VISIBLE
            tvQty.text = qty.toString()
        } else {
            btnAddToCart.visibility = View.VISIBLE
            layoutQty.visibility = View.GONE
            btnGoToCart.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Rereads the quantity on return, so changes made elsewhere, such as in CartActivity, show
        // even if no callback reached this screen.
        updateCartButtons()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared callback so CartManager stops calling into this destroyed activity.
        CartManager.onCartChanged = null
    }
}

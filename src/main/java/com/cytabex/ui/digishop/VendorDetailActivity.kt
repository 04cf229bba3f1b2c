/*
 * Shows one vendor's shop, its products and actions for contacting, navigating to and ordering
 * from it. onCreate reads the vendor id and a provisional title from the launching intent, starts
 * load() in lifecycleScope and wires the action buttons. load() fetches the shop detail through
 * ApiClient and stores it in detail, then bind() fills the views and the two-column product grid.
 * The action buttons read detail and do nothing until a load has succeeded. The cart button and
 * its badge follow CartStore's count for vendorId, refreshed on resume, after binding and after
 * each product is added.
 */
package com.cytabex.ui.digishop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.api.ApiClient
import com.cytabex.data.models.VendorDetail
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.visible
import kotlinx.coroutines.launch

/**
 * Shop detail screen for a single vendor. Loads the vendor's shop detail and renders:
 *   - Shop data: name, owner, address, logo
 *   - Distance from user
 *   - Verified badge if applicable
 *   - Call, directions, message, order history and cart actions
 *   - Products grid for this vendor
 */
class VendorDetailActivity : AppCompatActivity() {

    /**
     * Stays 0 when the intent carries no vendorId extra; it keys both the API request and every
     * CartStore lookup.
     */
    private var vendorId: Int = 0
    private lateinit var prefs: PrefsManager
    /**
     * Null until load() succeeds, so each button handler below returns early until then.
     */
    private var detail: VendorDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_detail)
        prefs = PrefsManager(this)
        vendorId = intent.getIntExtra("vendorId", 0)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Placeholder title shown during loading; bind() replaces it with the fetched shop name.
        supportActionBar?.title = intent.getStringExtra("shopName") ?: "Shop"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        val rv = findViewById<RecyclerView>(R.id.rvProducts)
        rv.layoutManager = GridLayoutManager(this, 2)

        // Runs as a coroutine, so the click listeners below are registered before the request
        // finishes.
        lifecycleScope.launch { load() }

        findViewById<LinearLayout>(R.id.btnCall).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in and does not place the
            // call.
            val mobile = detail?.shop?.mobile ?: return@setOnClickListener
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$mobile")))
        }
        findViewById<LinearLayout>(R.id.btnDirections).setOnClickListener {
            val shop = detail?.shop ?: return@setOnClickListener
            val lat = shop.latitude
            val lng = shop.longitude
            // A missing latitude or longitude leaves nothing to navigate to, so the user gets a
            // toast instead.
            if (lat == null || lng == null) {
                Toast.makeText(this, "This vendor hasn't set their exact location yet.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Prefer Google Maps app, fall back to browser URL.
            val nav = Uri.parse("google.navigation:q=$lat,$lng")
            val intent = Intent(Intent.ACTION_VIEW, nav).setPackage("com.google.android.apps.maps")
            // resolveActivity returns null when no activity in the Maps package can take the
            // navigation intent, which selects the browser route.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            } else {
                // For example, latitude 35.1 and longitude 33.4 give destination=35.1,33.4.
                val web = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=$lat,$lng")
                startActivity(Intent(Intent.ACTION_VIEW, web))
            }
        }
        findViewById<LinearLayout>(R.id.btnMessage).setOnClickListener {
            val shop = detail?.shop ?: return@setOnClickListener
            // Opens a chat with the vendor.
            startActivity(Intent(this, VendorChatActivity::class.java)
                .putExtra("vendorId", shop.vendorId)
                .putExtra("shopName", shop.shopName))
        }
        findViewById<LinearLayout>(R.id.btnHistory).setOnClickListener {
            val shop = detail?.shop ?: return@setOnClickListener
            startActivity(Intent(this, VendorOrderHistoryActivity::class.java)
                .putExtra("vendorId", shop.vendorId)
                .putExtra("shopName", shop.shopName))
        }
        findViewById<LinearLayout>(R.id.btnViewCart).setOnClickListener {
            val shop = detail?.shop ?: return@setOnClickListener
            startActivity(Intent(this, VendorCartActivity::class.java)
                .putExtra("vendorId", shop.vendorId)
                .putExtra("shopName", shop.shopName))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the badge each time the screen returns to the foreground, such as after
        // leaving the cart screen.
        updateCartBadge()
    }

    private suspend fun load() {
        val progress = findViewById<ProgressBar>(R.id.progress)
        progress.visible()
        try {
            val res = ApiClient.service.getVendorShopDetail(vendorId)
            // Fails on a non-2xx status, a null body or a success flag that is not true.
            if (!res.isSuccessful || res.body()?.success != true) {
                Toast.makeText(this, "Couldn't load this shop.", Toast.LENGTH_SHORT).show()
                return
            }
            // data may still be null, in which case bind() returns without touching the views.
            detail = res.body()?.data
            bind()
        } catch (e: Exception) {
            // Any exception, not only a network failure, ends up with this offline message.
            Toast.makeText(this, "You're offline. Check your connection.", Toast.LENGTH_SHORT).show()
        } finally {
            // Runs on every path, including the early return above, so the spinner never stays
            // visible.
            progress.gone()
        }
    }

    private fun bind() {
        val d = detail ?: return
        val shop = d.shop ?: return
        supportActionBar?.title = shop.shopName
        findViewById<TextView>(R.id.tvShopName).text = shop.shopName
        findViewById<TextView>(R.id.tvOwnerName).text = "Owner: ${shop.ownerName}"
        findViewById<TextView>(R.id.tvAddress).text = shop.address ?: ""
        findViewById<TextView>(R.id.tvVerified).visibility =
            if (shop.isVerified) View.VISIBLE else View.GONE

        val tvDist = findViewById<TextView>(R.id.tvDistance)
        if (shop.distanceKm != null) {
            tvDist.visible()
            // Below 1 km the distance shows in whole metres, so 0.45 becomes "450 m away";
            // otherwise 2.36 becomes "2.4 km away", formatted in the default locale.
            tvDist.text = if (shop.distanceKm < 1)
                "📍 ${(shop.distanceKm * 1000).toInt()} m away"
            else
                "📍 ${"%.1f".format(shop.distanceKm)} km away"
        } else tvDist.gone()

        // The circle background shows during loading and also when the logo URL is null or fails.
        Glide.with(this)
            .load(shop.logoUrl)
            .placeholder(R.drawable.circle_icon_bg)
            .error(R.drawable.circle_icon_bg)
            .into(findViewById<ImageView>(R.id.ivShopLogo))

        // A null product list is treated as empty, which shows the no-products message.
        val list = d.products ?: emptyList()
        // Each add goes into CartStore under this screen's vendorId, after which the badge count
        // is reread.
        findViewById<RecyclerView>(R.id.rvProducts).adapter = VendorProductAdapter(list) { product ->
            CartStore.add(vendorId, product)
            Toast.makeText(this, "${product.name} added to cart", Toast.LENGTH_SHORT).show()
            updateCartBadge()
        }
        findViewById<TextView>(R.id.tvNoProducts).visibility =
            if (list.isEmpty()) View.VISIBLE else View.GONE

        updateCartBadge()
    }

    private fun updateCartBadge() {
        val count = CartStore.itemCount(vendorId)
        val btn = findViewById<LinearLayout>(R.id.btnViewCart)
        val tv = findViewById<TextView>(R.id.tvCartBadge)
        // With an empty cart the whole cart button is hidden, so it cannot be tapped until
        // something is added.
        if (count > 0) {
            btn.visible()
            tv.text = count.toString()
        } else {
            btn.gone()
        }
    }

    override fun onSupportNavigateUp(): Boolean { finish(); return true }
}

/*
 * Lists products as cards, each with name, description and a whole-rupee price. The image is a
 * photo loaded by Glide from an absolute or server-relative URL, or an emoji when the product has
 * no image URL. Each bind reads the cart quantity from CartManager by product id, so a card shows
 * an Add button at zero and a +/– counter otherwise. Button taps pass the product to the caller's
 * callbacks and then rebind that card. The shown quantity therefore changes only if those
 * callbacks have updated CartManager. updateList and refreshAll redraw all rows after list or cart
 * changes made elsewhere.
 */
package com.cytabex.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.Product

/**
 * ProductAdapter
 * ─────────────────────────────────────────────────────────────────────────────
 * • Uses CartManager for quantities
 * • Glide image download — falls back to large emoji
 * • Shows +/– quantity counter when product is in cart
 * • onOpenDetail callback fired on card tap via setOnClickListener on root view
 */
class ProductAdapter(
    private var products: List<Product>,
    private val onAddToCart: (Product) -> Unit,
    private val onIncrease: (Product) -> Unit,
    private val onDecrease: (Product) -> Unit,
    private val onOpenDetail: (Product) -> Unit = {}
) : RecyclerView.Adapter<ProductAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvEmoji:   TextView    = v.findViewById(R.id.tvProductEmoji)
        val ivImage:   ImageView   = v.findViewById(R.id.ivProductImage)
        val tvName:    TextView    = v.findViewById(R.id.tvProductName)
        val tvDesc:    TextView    = v.findViewById(R.id.tvProductDescription)
        val tvPrice:   TextView    = v.findViewById(R.id.tvProductPrice)
        val tvTag:     TextView    = v.findViewById(R.id.tvProductTag)
        val btnAdd:    Button      = v.findViewById(R.id.btnAddToCart)
        val layoutQty: LinearLayout= v.findViewById(R.id.layoutQty)
        val tvQty:     TextView    = v.findViewById(R.id.tvQty)
        val btnPlus:   TextView    = v.findViewById(R.id.btnIncrease)
        val btnMinus:  TextView    = v.findViewById(R.id.btnDecrease)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_product, parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val p   = products[pos]
        // Cart keys are strings, so the numeric id is converted. A quantity of 0 or less shows the
        // Add button.
        val qty = CartManager.getQuantity(p.id.toString())

        h.tvName.text  = p.name
        h.tvDesc.text  = p.description
        // No decimals, with grouping, so 1499.6 rounds to ₹1,500.
        h.tvPrice.text = "₹${"%,.0f".format(p.price)}"

        // ── Load real photo or fall back to large emoji ───────────
        val imageUrl = p.imageUrl
        // Null, empty and whitespace-only URLs all take the emoji path.
        if (!imageUrl.isNullOrBlank()) {
            // Build full URL from relative path
            val baseUrl = System.getProperty("cytabex.baseUrl", "https://shop-api.example/api/mobile/")
                .trimEnd('/').removeSuffix("/api/mobile").removeSuffix("/api")
            // The base is a system property with a built-in default. Its trailing slash is
            // removed, then /api/mobile or /api, leaving the server root. URLs starting with http
            // (which includes https) are used as is. A relative path like uploads/p.jpg gets a
            // slash inserted, giving root/uploads/p.jpg, while /uploads/p.jpg is appended
            // directly.
            val fullUrl = if (imageUrl.startsWith("http")) imageUrl
                else "$baseUrl${if (!imageUrl.startsWith("/")) "/" else ""}$imageUrl"

            // Both visibilities are set on every bind because views are recycled, and a card that
            // last showed an emoji must hide it again.
            h.ivImage.visibility = View.VISIBLE
            h.tvEmoji.visibility = View.GONE  // hide emoji when photo loaded
            // Glide shows the gallery icon both while loading and on failure, so a broken URL
            // never falls back to the emoji.
            Glide.with(h.ivImage.context)
                 .load(fullUrl)
                 .placeholder(android.R.drawable.ic_menu_gallery)
                 .error(android.R.drawable.ic_menu_gallery)
                 .into(h.ivImage)
        } else {
            // No photo — show emoji in place of imageview
            h.ivImage.visibility = View.GONE
            h.tvEmoji.visibility = View.VISIBLE
            h.tvEmoji.text       = p.emoji
        }

        // ── Card tap → open detail ────────────────────────────────
        h.itemView.setOnClickListener { onOpenDetail(p) }

        // ── Quantity controls ─────────────────────────────────────
        if (qty > 0) {
            // Each branch sets both controls' visibility, so a recycled card never shows Add and
            // the counter together.
            h.btnAdd.visibility    = View.GONE
            h.layoutQty.visibility = View.VISIBLE
            h.tvQty.text           = "$qty"
        } else {
            h.btnAdd.visibility    = View.VISIBLE
            h.layoutQty.visibility = View.GONE
        }

        // ── Add to cart ───────────────────────────────────────────
        h.btnAdd.setOnClickListener {
            onAddToCart(p)
            // pos is the position captured at bind time. The rebind re-reads CartManager, which
            // switches the card between Add and the counter.
            notifyItemChanged(pos)
        }

        // ── Plus / Minus ──────────────────────────────────────────
        h.btnPlus.setOnClickListener  { onIncrease(p); notifyItemChanged(pos) }
        h.btnMinus.setOnClickListener { onDecrease(p); notifyItemChanged(pos) }
    }

    // Replaces the whole list and rebinds every row without diffing, and cart quantities are
    // re-read during the rebind.
    fun updateList(newList: List<Product>) {
        products = newList
        notifyDataSetChanged()
    }

    /** Call this after any cart mutation to refresh button states */
    fun refreshAll() = notifyDataSetChanged()
}

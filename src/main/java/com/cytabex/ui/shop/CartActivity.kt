/*
 * Shows the cart held by CartManager with per-item controls, the amounts, and a button on to
 * checkout. Each control changes CartManager first and then calls refresh. refresh hands the
 * current items to the adapter, swaps the cart and empty layouts and rewrites the three amounts.
 * onResume also calls refresh, so the screen is first filled there, after onCreate.
 */
package com.cytabex.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cytabex.R

/**
 * The shop cart: CartManager's items with +/– and remove, the subtotal, 18% GST and total, and the
 * way on to CheckoutActivity.
 */
class CartActivity : AppCompatActivity() {

    private lateinit var rvCartItems:       RecyclerView
    private lateinit var layoutCartContent: View
    private lateinit var layoutEmptyCart:   View
    private lateinit var tvSubtotal:        TextView
    private lateinit var tvGst:             TextView
    private lateinit var tvTotal:           TextView
    private lateinit var btnCheckout:       Button

    private lateinit var adapter: CartAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.setNavigationOnClickListener { finish() }

        rvCartItems       = findViewById(R.id.rvCartItems)
        layoutCartContent = findViewById(R.id.layoutCartContent)
        layoutEmptyCart   = findViewById(R.id.layoutEmptyCart)
        tvSubtotal        = findViewById(R.id.tvSubtotal)
        tvGst             = findViewById(R.id.tvGst)
        tvTotal           = findViewById(R.id.tvTotal)
        btnCheckout       = findViewById(R.id.btnCheckout)

        // The adapter starts with the current items, but refresh passes CartManager.items again
        // after each change, so the rows come from the manager rather than from the list captured
        // here.
        adapter = CartAdapter(
            CartManager.items,
            onIncrease = { CartManager.addProduct(it.product); refresh() },
            onDecrease = { CartManager.removeOne(it.product.id); refresh() },
            onRemove   = { CartManager.removeItem(it.product.id); refresh() }
        )
        rvCartItems.layoutManager = LinearLayoutManager(this)
        rvCartItems.adapter       = adapter

        btnCheckout.setOnClickListener {
            startActivity(Intent(this, CheckoutActivity::class.java))
        }
        findViewById<Button>(R.id.btnContinueShopping).setOnClickListener { finish() }
    }

    /**
     * Quantities may have changed on another screen while this one was paused.
     */
    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh() {
        adapter.updateList(CartManager.items)
        if (CartManager.items.isEmpty()) {
            layoutCartContent.visibility = View.GONE
            layoutEmptyCart.visibility   = View.VISIBLE
        } else {
            layoutCartContent.visibility = View.VISIBLE
            layoutEmptyCart.visibility   = View.GONE
        }
        tvSubtotal.text = "Subtotal: ₹%.2f".format(CartManager.subtotal)
        // The %% prints a literal percent sign. Amounts show two decimals, so 118.5 appears as
        // ₹118.50.
        tvGst.text      = "GST (18%%): ₹%.2f".format(CartManager.gst)
        tvTotal.text    = "Total: ₹%.2f".format(CartManager.total)
    }
}

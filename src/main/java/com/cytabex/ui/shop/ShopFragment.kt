/*
 * Runs the shop tab: category chips, search filtering, the product list, and a cart bar kept in
 * step with CartManager. After the view is created it requests categories, then reads the selected
 * address. It asks for a delivery estimate when both coordinates are present, and only then loads
 * products. Chip taps and each text change reload products with the current category and search
 * text. Observers map the loading, loaded and error states onto the list, empty and error views,
 * and product-row cart buttons change CartManager and then refresh the bar directly.
 */
package com.cytabex.ui.shop

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.cytabex.R
import com.cytabex.data.models.ProductCategory
import com.cytabex.databinding.FragmentShopBinding
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.launch

/**
 * The shop tab: category chips, a search box and the product list, with a cart bar that opens
 * CartActivity. Cart quantities live in CartManager, so they are re-read on every resume.
 */
class ShopFragment : Fragment() {

    private val vm: ShopViewModel by viewModels()

    private var _binding: FragmentShopBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Replaced on each onViewCreated; onResume relies on it having been created first.
     */
    private lateinit var adapter: ProductAdapter

    /**
     * "all" sends no category filter, the same as the synthetic "All" chip.
     */
    private var selectedCategory = "all"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentShopBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Add and increase both call addProduct, and decrease removes one by id; each then redraws
        // only the cart bar from here.
        adapter = ProductAdapter(
            emptyList(),
            onAddToCart  = { CartManager.addProduct(it); updateCartBar() },
            onIncrease   = { CartManager.addProduct(it); updateCartBar() },
            onDecrease   = { CartManager.removeOne(it.id); updateCartBar() },
            onOpenDetail = { p ->
                startActivity(Intent(requireContext(), ProductDetailActivity::class.java)
                    .putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, p.id))
            }
        )
        binding.rvProducts.layoutManager = LinearLayoutManager(requireContext())
        binding.rvProducts.adapter = adapter

        binding.cartBottomBar.setOnClickListener { openCart() }
        binding.cartContainer.setOnClickListener { openCart() }
        binding.orderHistoryContainer.setOnClickListener {
            startActivity(Intent(requireContext(), OrderHistoryActivity::class.java))
        }

        // Search covers the selected category; clearing the text shows the category again.
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke sends a new request with the trimmed text; an empty box trims to an
            // empty string, not to null.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                loadProducts(s?.toString()?.trim())
            }
        })

        observeViewModel()
        vm.loadCategories()

        // The delivery estimate stores the location the product request sends, so it is asked
        // for before the first product load.
        viewLifecycleOwner.lifecycleScope.launch {
            val addr = PrefsManager(requireContext()).getSelectedAddress()
            val lat = addr?.lat
            val lng = addr?.lng
            // Without a saved address, or with either coordinate null, no estimate is requested
            // and the banner stays as its observer last set it.
            if (lat != null && lng != null) vm.loadDeliveryEstimate(lat, lng)
            loadProducts()
        }
    }

    private fun observeViewModel() {
        vm.categories.observe(viewLifecycleOwner) { cats -> bindCategoryChips(cats) }

        vm.deliveryEstimate.observe(viewLifecycleOwner) { est ->
            val b = _binding ?: return@observe
            // A null estimate or a blank label hides the banner.
            if (est != null && est.etaLabel.isNotBlank()) {
                b.layoutDeliveryBanner.visibility = View.VISIBLE
                b.tvDeliveryBanner.text = est.etaLabel
            } else {
                b.layoutDeliveryBanner.visibility = View.GONE
            }
        }

        vm.shopState.observe(viewLifecycleOwner) { state ->
            val b = _binding ?: return@observe
            when (state) {
                is ShopState.Loading -> {
                    b.progressBar.visibility = View.VISIBLE
                    b.tvError.visibility     = View.GONE
                    b.layoutEmpty.visibility = View.GONE
                }
                is ShopState.Loaded -> {
                    b.progressBar.visibility = View.GONE
                    b.tvError.visibility     = View.GONE
                    // The list is updated before the empty check, so an empty result also clears
                    // the old rows.
                    adapter.updateList(state.products)
                    b.layoutEmpty.visibility = if (state.products.isEmpty()) View.VISIBLE else View.GONE
                    b.rvProducts.visibility  = if (state.products.isEmpty()) View.GONE else View.VISIBLE
                    // This toast appears on every Loaded state from cache, including results of
                    // search or chip changes.
                    if (state.isFromCache) {
                        Toast.makeText(requireContext(), "You're offline — showing saved products", Toast.LENGTH_SHORT).show()
                    }
                }
                is ShopState.Error -> {
                    b.progressBar.visibility = View.GONE
                    // On error the old rows stay in the adapter and the list keeps its visibility;
                    // only the progress bar and the empty view are hidden.
                    b.layoutEmpty.visibility = View.GONE
                    b.tvError.visibility     = View.VISIBLE
                    b.tvError.text           = state.msg
                }
            }
        }
    }

    private fun bindCategoryChips(cats: List<ProductCategory>) {
        val container = _binding?.categoryChipsContainer ?: return
        container.removeAllViews()
        cats.forEach { cat ->
            val chip = TextView(requireContext()).apply {
                text = "${cat.icon} ${cat.name}"
                textSize = 13f
                setPadding(28, 14, 28, 14)
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.marginEnd = 12
                layoutParams = lp
                // The tag holds the category code so that styleChips can match it against
                // selectedCategory.
                tag = cat.code
                setOnClickListener {
                    selectedCategory = cat.code
                    styleChips(container)
                    // The current search text is kept, so switching category does not clear the
                    // filter.
                    loadProducts(binding.etSearch.text?.toString()?.trim())
                }
            }
            container.addView(chip)
        }
        // Styling runs once after all chips are added, so the chip matching the saved selection
        // starts highlighted, or none if no code equals it.
        styleChips(container)
    }

    /** The chip whose code is the selected category is drawn selected; the others default. */
    private fun styleChips(container: LinearLayout) {
        for (i in 0 until container.childCount) {
            // Every child is cast to TextView, so the container must hold only the chips added
            // above.
            val chip = container.getChildAt(i) as TextView
            // tag is compared with equals, so the String code matches the selected String by
            // value.
            val selected = chip.tag == selectedCategory
            chip.background = ContextCompat.getDrawable(requireContext(),
                if (selected) R.drawable.category_chip_selected else R.drawable.category_chip_default)
            chip.setTextColor(ContextCompat.getColor(requireContext(),
                if (selected) R.color.white else R.color.text_secondary))
        }
    }

    /** "all" goes as no category, the default view that ShopViewModel caches for offline use. */
    private fun loadProducts(search: String? = null) =
        vm.loadProducts(selectedCategory.takeUnless { it == "all" }, search)

    private fun updateCartBar() {
        val b = _binding ?: return
        // A count of 1 shows "1 item" and 3 shows "3 items", with the cart total in two decimals.
        val count = CartManager.itemCount
        if (count > 0) {
            b.cartBottomBar.visibility = View.VISIBLE
            b.tvCartBadge.visibility   = View.VISIBLE
            b.tvCartBadge.text         = count.toString()
            b.tvCartItemCount.text     = "$count item${if (count != 1) "s" else ""}"
            b.tvCartTotalAmount.text   = "₹%.2f".format(CartManager.total)
        } else {
            // At zero the bar and badge hide, but their texts keep the last values until the count
            // rises again.
            b.cartBottomBar.visibility = View.GONE
            b.tvCartBadge.visibility   = View.GONE
        }
    }

    private fun openCart() {
        startActivity(Intent(requireContext(), CartActivity::class.java))
    }

    /**
     * The cart may have changed on the detail or cart screen while this tab was hidden.
     */
    override fun onResume() {
        super.onResume()
        // This is also the first place the cart bar is drawn after the view is created.
        adapter.refreshAll()
        updateCartBar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The chip binding and the delivery and shop observers read _binding and return when it is
        // null.
        _binding = null
    }
}

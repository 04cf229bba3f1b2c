/*
 * Builds the home screen: after the view is created it wires taps on search, address and DigiShop,
 * then starts four separate coroutine loads (saved address, ad banners, professional categories,
 * services), each of which renders only if the view still exists. Loaded ads drive a ViewPager2
 * carousel with a dot indicator and an auto-advance timer, and each page shown or banner tapped is
 * logged with the stored mobile and AdSession.sessionId. Taps route to activities by the banner's
 * target type. The services row is a horizontal list that a second main-thread handler scrolls
 * step by step. onResume reposts both timers, while onPause and onDestroyView cancel them.
 */
package com.cytabex.ui.home

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cytabex.R
import com.cytabex.data.models.AdBanner
import com.cytabex.data.models.ProfessionalCategory
import com.cytabex.data.models.WorkService
import com.cytabex.data.repository.AppRepository
import com.cytabex.databinding.FragmentHomeBinding
import com.cytabex.ui.address.SelectAddressBottomSheet
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.ui.digishop.DigiShopListActivity
import com.cytabex.ui.inquiry.MyInquiriesListActivity
import com.cytabex.ui.professionals.ProfessionalDetailActivity
import com.cytabex.ui.professionals.ProfessionalListActivity
import com.cytabex.ui.search.SearchActivity
import com.cytabex.ui.shop.ProductDetailActivity
import com.cytabex.utils.AdSession
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    companion object {
        /**
         * Dot sizes are in dp and are converted with screen density in setupDots; the scroll step
         * is in raw pixels, so it covers less physical distance on denser screens.
         */
        private const val DOT_MARGIN_DP = 4
        private const val DOT_SIZE_DP = 7
        private const val SERVICES_SCROLL_INTERVAL_MS = 2200L
        private const val SERVICES_SCROLL_STEP_PX = 260
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws while this is null, so
     * async callbacks check _binding instead.
     */
    private var _binding: FragmentHomeBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated before any load runs, so reading it earlier throws.
     */
    private lateinit var prefs: PrefsManager
    private val repo = AppRepository()

    /**
     * Bound to the main looper so its runnables run on the UI thread and may touch views.
     */
    private val autoSlideHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null until the first non-empty ad list arrives, so onResume and onPause do nothing to
     * the carousel before then.
     */
    private var autoSlideRunnable: Runnable? = null
    private lateinit var adAdapter: AdBannerAdapter
    /**
     * Snapshot shared by the page callback, the auto-slide modulo and impression lookup by
     * position.
     */
    private var ads: List<AdBanner> = emptyList()

    /**
     * Filled asynchronously; impressions logged before this read finishes send null.
     */
    private var userMobile: String? = null
    private var servicesScrollRunnable: Runnable? = null
    private val servicesScrollHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        prefs = PrefsManager(requireContext())

        // Store user mobile for ad tracking
        lifecycleScope.launch {
            // Takes only the first emission of the flow, so a later change of the stored mobile is
            // not picked up here.
            userMobile = prefs.userMobile.first()
        }

        // Search bar
        binding.searchBarHome.setOnClickListener {
            startActivity(Intent(requireContext(), SearchActivity::class.java))
        }

        // Address row — opens SelectAddressBottomSheet
        binding.rowHomeAddress.setOnClickListener {
            SelectAddressBottomSheet().show(childFragmentManager, SelectAddressBottomSheet.TAG)
        }

        // DigiShop card
        binding.cardDigiShop.setOnClickListener {
            startActivity(Intent(requireContext(), DigiShopListActivity::class.java))
        }

        // Listen for a fresh address picked in the bottom sheet so the chip updates
        childFragmentManager.setFragmentResultListener(
            SelectAddressBottomSheet.RESULT_KEY, viewLifecycleOwner
        ) { _, _ -> loadSelectedAddress() }

        // The fragment-result payload is ignored; both the listener above and this call re-read
        // the saved address from prefs.
        loadSelectedAddress()
        loadAds()
        loadProfessionalCategories()
        loadServices()
    }

    private fun loadSelectedAddress() {
        viewLifecycleOwner.lifecycleScope.launch {
            val address = prefs.getSelectedAddress()
            // For a label such as "home" this shows "HOME" followed by two spaces and the short
            // summary.
            _binding?.let { b ->
                b.tvHomeAddressLabel.text = if (address != null)
                    "${address.label.uppercase()}  ${address.shortSummary()}"
                else
                    "Set delivery address"
            }
        }
    }

    private fun loadAds() {
        viewLifecycleOwner.lifecycleScope.launch {
            repo.getAds()
                .onSuccess { list ->
                    _binding?.let { b ->
                        ads = list
                        // An empty list hides the pager and dots, so no carousel or timer is ever
                        // set up.
                        if (ads.isEmpty()) {
                            b.adPagerCard.visibility = View.GONE
                            b.dotsContainer.visibility = View.GONE
                        } else {
                            b.adPagerCard.visibility = View.VISIBLE
                            b.dotsContainer.visibility = View.VISIBLE
                            setupAdCarousel()
                        }
                    }
                }
                .onFailure {
                    // A failed load is treated the same as an empty list.
                    _binding?.let { b ->
                        b.adPagerCard.visibility = View.GONE
                        b.dotsContainer.visibility = View.GONE
                    }
                }
        }
    }

    private fun setupAdCarousel() {
        // The click lambda routes each tapped banner through handleAdClick, which logs it and then
        // navigates.
        adAdapter = AdBannerAdapter(ads) { ad -> handleAdClick(ad) }
        binding.adPager.adapter = adAdapter
        // Keeps one page on each side of the current one laid out ahead of time.
        binding.adPager.offscreenPageLimit = 1

        // Dots indicator
        setupDots(ads.size)

        // Page change callback
        binding.adPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Deferred to the next frame; the view may be destroyed by then, hence the check
                // inside.
                _binding?.adPager?.post {
                    // guard against the view being gone by the time this runs
                    if (isAdded && _binding != null) {
                        adAdapter.setCurrentPosition(position)
                    }
                }
                updateActiveDot(position)
                // Fires on every page change, including auto-slides, so revisiting a page logs
                // another impression. It also fires for the first page after the first layout.
                logImpression(ads[position])
            }
        })

        // Auto-slide every 3.5 seconds
        autoSlideRunnable = Runnable {
            if (ads.isNotEmpty()) {
                // Wraps around: with 3 ads and current item 2, next is (2 + 1) % 3 = 0.
                val next = (binding.adPager.currentItem + 1) % ads.size
                binding.adPager.setCurrentItem(next, true)
            }
            // Reschedules itself, so one post keeps the slide chain going until the callbacks are
            // removed.
            autoSlideHandler.postDelayed(autoSlideRunnable!!, 3500L)
        }
        // Clears every pending post on this handler first, so a repeated setup leaves only one
        // chain running.
        autoSlideHandler.removeCallbacksAndMessages(null)
        autoSlideHandler.postDelayed(autoSlideRunnable!!, 3500L)
    }

    private fun setupDots(count: Int) {
        binding.dotsContainer.removeAllViews()
        // With density 2.0 a dot is 14 px wide with 8 px margins on each side; toInt truncates
        // fractions.
        val density = resources.displayMetrics.density
        val dotSize = (DOT_SIZE_DP * density).toInt()
        val dotMargin = (DOT_MARGIN_DP * density).toInt()

        // Dot 0 starts active to match the pager's first page.
        for (i in 0 until count) {
            val dot = View(requireContext()).apply {
                val params = LinearLayout.LayoutParams(dotSize, dotSize).apply {
                    marginStart = dotMargin
                    marginEnd = dotMargin
                }
                layoutParams = params
                setBackgroundResource(
                    if (i == 0) R.drawable.dot_active else R.drawable.dot_inactive
                )
            }
            binding.dotsContainer.addView(dot)
        }
    }

    private fun updateActiveDot(active: Int) {
        // Walks the container's children rather than ads.size, so it matches whatever setupDots
        // last built.
        for (i in 0 until binding.dotsContainer.childCount) {
            binding.dotsContainer.getChildAt(i).setBackgroundResource(
                if (i == active) R.drawable.dot_active else R.drawable.dot_inactive
            )
        }
    }

    private fun logImpression(ad: AdBanner) {
        // Uses the fragment's scope rather than the view's, so the log call can finish after the
        // view is destroyed.
        lifecycleScope.launch {
            repo.logAdImpression(
                ad.id,
                userMobile,
                AdSession.sessionId,
            )
        }
    }

    private fun handleAdClick(ad: AdBanner) {
        lifecycleScope.launch {
            // Runs in a coroutine, so navigation below starts without waiting for the click to be
            // recorded or logged.
            AdSession.recordClick(requireContext(), ad.id, ad.targetType)
            repo.logAdClick(
                ad.id,
                userMobile,
                AdSession.sessionId,
            )
        }
        // A type not listed here navigates nowhere, though the click is still logged; a missing
        // target field returns early the same way.
        when (ad.targetType) {
            "Professional" -> {
                val id = ad.targetId ?: return
                startActivity(Intent(requireContext(), ProfessionalDetailActivity::class.java)
                    .putExtra(ProfessionalDetailActivity.EXTRA_ID, id))
            }
            "ProfessionalCategory" -> {
                val cat = ad.targetCategory ?: return
                startActivity(Intent(requireContext(), ProfessionalListActivity::class.java).apply {
                    // The category string serves as both the key and the visible label.
                    putExtra(ProfessionalListActivity.EXTRA_CATEGORY,       cat)
                    putExtra(ProfessionalListActivity.EXTRA_CATEGORY_LABEL, cat)
                })
            }
            "Inquiries" -> {
                startActivity(Intent(requireContext(), MyInquiriesListActivity::class.java))
            }
            "Product" -> {
                val productId = ad.targetId ?: return
                startActivity(
                    Intent(requireContext(), ProductDetailActivity::class.java)
                        .putExtra(ProductDetailActivity.EXTRA_PRODUCT_ID, productId)
                )
            }
            "Booking" -> {
                startActivity(Intent(requireContext(), BookingActivity::class.java))
            }
            "Url" -> {
                val url = ad.targetUrl ?: return
                try {
                    // If no app can handle the parsed URI, startActivity throws and the user gets
                    // a toast instead.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) {
                    Toast.makeText(requireContext(), "Unable to open link", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Removing first avoids a second chain; the first tick after resume comes a full interval
        // later.
        autoSlideRunnable?.let {
            autoSlideHandler.removeCallbacks(it)
            autoSlideHandler.postDelayed(it, 3500L)
        }
        servicesScrollRunnable?.let {
            servicesScrollHandler.removeCallbacks(it)
            servicesScrollHandler.postDelayed(it, SERVICES_SCROLL_INTERVAL_MS)
        }
        // Refreshes the address chip, since it may have changed while another screen was in front.
        if (_binding != null) loadSelectedAddress()
    }

    override fun onPause() {
        super.onPause()
        autoSlideRunnable?.let { autoSlideHandler.removeCallbacks(it) }
        servicesScrollRunnable?.let { servicesScrollHandler.removeCallbacks(it) }
    }

    override fun onDestroyView() {
        // Timers stop before the binding is cleared, so a pending tick cannot run against a
        // destroyed view.
        autoSlideRunnable?.let { autoSlideHandler.removeCallbacks(it) }
        servicesScrollRunnable?.let { servicesScrollHandler.removeCallbacks(it) }
        super.onDestroyView()
        _binding = null
    }
    private fun loadProfessionalCategories() {
        viewLifecycleOwner.lifecycleScope.launch {
            repo.getProfessionalCategories()
                .onSuccess { list ->
                    _binding?.let { renderProfessionalCategories(list) }
                }
                .onFailure {
                    // A failed load shows the empty-state text, the same as an empty list.
                    _binding?.let { renderProfessionalCategories(emptyList()) }
                }
        }
    }

    private fun renderProfessionalCategories(categories: List<ProfessionalCategory>) {
        if (categories.isEmpty()) {
            binding.rvProfessionalCategories.visibility = View.GONE
            binding.tvNoCategories.visibility           = View.VISIBLE
            return
        }

        binding.tvNoCategories.visibility           = View.GONE
        binding.rvProfessionalCategories.visibility = View.VISIBLE

        // 3-column grid
        binding.rvProfessionalCategories.layoutManager = GridLayoutManager(requireContext(), 3)

        // The category name is passed as both the list filter and the label.
        binding.rvProfessionalCategories.adapter = ProfessionalCategoryAdapter(categories) { category ->
            val intent = Intent(requireContext(), ProfessionalListActivity::class.java).apply {
                putExtra(ProfessionalListActivity.EXTRA_CATEGORY,       category.name)
                putExtra(ProfessionalListActivity.EXTRA_CATEGORY_LABEL, category.name)
            }
            startActivity(intent)
        }
    }

    private fun loadServices() {
        viewLifecycleOwner.lifecycleScope.launch {
            repo.getServices()
                .onSuccess { list ->
                    _binding?.let { renderServices(list) }
                }
                .onFailure {
                    // On failure the services row is simply hidden.
                    _binding?.let { renderServices(emptyList()) }
                }
        }
    }

    private fun renderServices(services: List<WorkService>) {
        val b = _binding ?: return
        if (services.isEmpty()) {
            b.rvServices.visibility = View.GONE
            return
        }
        b.rvServices.visibility = View.VISIBLE
        b.rvServices.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // A null serviceId is sent as 0 and a null basePrice as 0.0, under plain string extra
        // keys.
        b.rvServices.adapter = ServiceChipAdapter(services) { service ->
            startActivity(
                Intent(requireContext(), BookingActivity::class.java)
                    .putExtra("serviceId", service.serviceId ?: 0)
                    .putExtra("serviceName", service.serviceName)
                    .putExtra("servicePrice", service.basePrice ?: 0.0)
            )
        }

        // Pause auto-scroll while the user interacts with this row; resume when idle.
        b.rvServices.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Returning false means it only observes touches; scrolling and taps still reach the
            // list and its items.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                when (e.action) {
                    // A finger down cancels the pending tick so the row does not move under the
                    // user.
                    MotionEvent.ACTION_DOWN -> servicesScrollRunnable?.let {
                        servicesScrollHandler.removeCallbacks(it)
                    }
                    // On release the next tick is scheduled one full interval later.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> servicesScrollRunnable?.let {
                        servicesScrollHandler.postDelayed(it, SERVICES_SCROLL_INTERVAL_MS)
                    }
                }
                return false
            }
        })

        startServicesAutoScroll()
    }

    private fun startServicesAutoScroll() {
        // Cancels the previous runnable before replacing it, so an older chain cannot keep
        // running.
        servicesScrollRunnable?.let { servicesScrollHandler.removeCallbacks(it) }
        servicesScrollRunnable = Runnable {
            // If the view is gone the tick ends without rescheduling, which stops the chain.
            val b = _binding ?: return@Runnable
            val rv = b.rvServices
            // While the user is dragging or a fling is settling the tick skips moving but still
            // reschedules.
            if (rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // A direction of 1 checks for room to the right; at the end the row scrolls
                // smoothly back to item 0.
                if (rv.canScrollHorizontally(1)) {
                    rv.smoothScrollBy(SERVICES_SCROLL_STEP_PX, 0)
                } else {
                    rv.smoothScrollToPosition(0)
                }
            }
            // Reposts whatever runnable the field holds now, so a replaced runnable's chain stops
            // after its current tick.
            servicesScrollRunnable?.let {
                servicesScrollHandler.postDelayed(it, SERVICES_SCROLL_INTERVAL_MS)
            }
        }
        // The first tick comes one interval after the services render.
        servicesScrollHandler.postDelayed(servicesScrollRunnable!!, SERVICES_SCROLL_INTERVAL_MS)
    }

}

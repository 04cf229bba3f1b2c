/*
 * Shows the signed-in user's name, mobile and email from PrefsManager flows, and opens other
 * screens when tiles, rows or buttons are tapped. onCreateView inflates the binding, onViewCreated
 * starts a collector tied to the view and wires the click listeners, and onDestroyView drops the
 * binding. Binding access is valid only between those two callbacks. Logout clears prefs and
 * restarts at sign-in.
 */
package com.cytabex.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cytabex.databinding.FragmentProfileBinding
import com.cytabex.ui.auth.SigninActivity
import com.cytabex.ui.booking.BookingActivity
import com.cytabex.ui.booking.MyBookingsListActivity
import com.cytabex.ui.inquiry.MyInquiriesListActivity
import com.cytabex.ui.professionals.ProfessionalListActivity
import com.cytabex.ui.referral.ReferralActivity
import com.cytabex.ui.shop.CartActivity
import com.cytabex.ui.shop.OrderHistoryActivity
import com.cytabex.ui.tracking.TrackingActivity
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Nullable backing field so the view hierarchy can be released while the fragment instance
     * lives on; reading binding outside the view's lifetime throws.
     */
    private var _binding: FragmentProfileBinding? = null
    private val binding get() = _binding!!
    private lateinit var prefs: PrefsManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false); return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned here because it needs a context; lateinit, so nothing may read it before this
        // line runs.
        prefs = PrefsManager(requireContext())

        // Reactively observe name, mobile, and email while the view lives
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits once all three flows have emitted, then again on any change, so the
            // header refreshes when one value updates; the collector is cancelled with the view,
            // before _binding is nulled.
            combine(prefs.userName, prefs.userMobile, prefs.userEmail) { name, mobile, email ->
                Triple(name, mobile, email)
            }.collect { (name, mobile, email) ->
                binding.tvName.text = name
                binding.tvMobile.text = mobile
                binding.tvEmail.text = if (email.isBlank()) "" else email
                binding.tvEmail.visibility = if (email.isBlank()) View.GONE else View.VISIBLE
                // A name such as "alex" shows "A"; an empty name falls back to "P".
                binding.tvInitial.text = name.firstOrNull()?.uppercase() ?: "P"
            }
        }

        // ── Quick-access tiles ──
        binding.tileOrders.setOnClickListener {
            startActivity(Intent(requireContext(), OrderHistoryActivity::class.java))
        }
        binding.tileInquiries.setOnClickListener {
            startActivity(Intent(requireContext(), MyInquiriesListActivity::class.java))
        }
        binding.tileBookings.setOnClickListener {
            startActivity(Intent(requireContext(), BookingActivity::class.java))
        }
        binding.tileTrack.setOnClickListener {
            startActivity(Intent(requireContext(), TrackingActivity::class.java))
        }

        // ── My Jobs ──
        binding.tileMyJobs.setOnClickListener {
            startActivity(Intent(requireContext(), MyBookingsListActivity::class.java))
        }
        binding.tileCart.setOnClickListener {
            startActivity(Intent(requireContext(), CartActivity::class.java))
        }

        // ── List rows ──
        binding.rowProfessionals.setOnClickListener {
            startActivity(Intent(requireContext(), ProfessionalListActivity::class.java))
        }
        binding.rowReferral.setOnClickListener {
            startActivity(Intent(requireContext(), ReferralActivity::class.java))
        }

        // ── Logout ──
        binding.btnLogout.setOnClickListener {
            // Starts sign-in only after clear returns; the two flags drop the existing task so
            // Back cannot return to this screen.
            lifecycleScope.launch {
                prefs.clear()
                val intent = Intent(requireContext(), SigninActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            }
        }

        // ── FAB: WhatsApp Support ──
        binding.fabWhatsapp.setOnClickListener {
            val phone = "910000000000"
            // Uri.encode escapes spaces and punctuation so the message stays one query parameter.
            val text = Uri.encode("Hi, I need help regarding CytaBex services.")
            val uri = Uri.parse("https://wa.me/$phone?text=$text")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "WhatsApp is not installed", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Nulls the binding so later access fails fast instead of touching detached views.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}

/*
 * Shows the user's referral code, coin balance, referral count and withdrawal history, and lets
 * them copy or share the code and ask for a UPI withdrawal. All data comes through
 * WalletViewModel. onCreate attaches the observers, then reads the stored mobile once and asks for
 * the wallet and then the history. The state observer switches between the spinner, content and
 * error panels, while the withdraw observer only toggles the button and shows messages. History
 * rows are rebuilt as plain text views each time the list changes.
 */
package com.cytabex.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.data.models.Wallet
import com.cytabex.data.models.WithdrawalRecord
import com.cytabex.databinding.ActivityReferralBinding
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Referral code, coin balance and UPI withdrawal for the signed-in user.
 */
class ReferralActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReferralBinding
    private val vm: WalletViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferralBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Refer & Earn"
        binding.toolbar.setNavigationOnClickListener { finish() }

        // Retry is handed to the ViewModel as it is; the activity does not read the mobile again.
        binding.btnRetry.setOnClickListener { vm.retryLastIfNeeded() }
        binding.btnCopyCode.setOnClickListener { copyCode() }
        binding.btnShare.setOnClickListener { shareCode() }
        binding.btnWithdraw.setOnClickListener { askUpiId() }

        observeViewModel()

        lifecycleScope.launch {
            val mobile = PrefsManager(this@ReferralActivity).userMobile.first()
            vm.loadWallet(mobile)
            vm.loadHistory(mobile)
        }
    }

    private fun observeViewModel() {
        vm.state.observe(this) { state ->
            when (state) {
                is WalletState.Loading -> {
                    binding.progressBar.visibility   = View.VISIBLE
                    binding.scrollContent.visibility = View.GONE
                    binding.layoutError.visibility   = View.GONE
                }
                is WalletState.Loaded -> {
                    binding.progressBar.visibility   = View.GONE
                    binding.layoutError.visibility   = View.GONE
                    binding.scrollContent.visibility = View.VISIBLE
                    showWallet(state.wallet)
                    // A wallet served from cache is still shown in full; the toast is the only
                    // sign it may be out of date.
                    if (state.isFromCache) {
                        Toast.makeText(this, "You're offline — showing saved details", Toast.LENGTH_SHORT).show()
                    }
                }
                is WalletState.Error -> {
                    binding.progressBar.visibility   = View.GONE
                    binding.scrollContent.visibility = View.GONE
                    binding.layoutError.visibility   = View.VISIBLE
                    binding.tvError.text             = state.msg
                }
            }
        }

        // The button is disabled while a request runs. Success and Error leave it as it is and
        // call resetWithdrawState after the toast, so it is enabled again only when an Idle state
        // arrives.
        vm.withdrawState.observe(this) { state ->
            when (state) {
                is WithdrawState.Idle    -> binding.btnWithdraw.isEnabled = true
                is WithdrawState.Loading -> binding.btnWithdraw.isEnabled = false
                is WithdrawState.Success -> {
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                    vm.resetWithdrawState()
                }
                is WithdrawState.Error   -> {
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                    vm.resetWithdrawState()
                }
            }
        }

        vm.history.observe(this) { showHistory(it) }
    }

    private fun showWallet(wallet: Wallet) {
        binding.tvReferralCode.text = wallet.referralCode
        binding.tvCoins.text        = "${wallet.coins}"
        binding.tvReferrals.text    = "${wallet.totalReferrals}"
        // The minimum is only displayed here; askUpiId sends a request whatever the shown balance
        // is.
        binding.tvWithdrawHint.text = "Minimum ${wallet.minWithdrawCoins} coins to withdraw"
    }

    private fun showHistory(items: List<WithdrawalRecord>) {
        // Old rows are removed first, so each new history list replaces the previous one rather
        // than adding to it. An empty list hides the whole section.
        binding.historyContainer.removeAllViews()
        binding.sectionHistory.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        items.forEach { w ->
            val tv = TextView(this).apply {
                // take(10) keeps at most the first ten characters of requestedAt. %,.0f groups
                // thousands and drops decimals, so 12500.4 rupees shows as 12,500, with the
                // separator taken from the default locale.
                text = "• ${w.requestedAt.take(10)}  ${w.coinsRedeemed} coins → ₹${"%,.0f".format(w.amountRupees)}  ${w.status}"
                textSize = 13f
                setTextColor(Color.parseColor("#374151"))
                setPadding(0, 6, 0, 6)
            }
            binding.historyContainer.addView(tv)
        }
    }

    private fun copyCode() {
        val code = binding.tvReferralCode.text.toString()
        // A blank displayed code ends here with no toast; shareCode keeps the same rule.
        if (code.isBlank()) return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Referral code", code))
        Toast.makeText(this, "Code copied", Toast.LENGTH_SHORT).show()
    }

    private fun shareCode() {
        val code = binding.tvReferralCode.text.toString()
        if (code.isBlank()) return
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, "Join CytaBex with my referral code $code.")
        }
        // The chooser lets the user pick the receiving app each time instead of using a saved
        // default.
        startActivity(Intent.createChooser(send, "Share referral code"))
    }

    private fun askUpiId() {
        val input = EditText(this).apply { hint = "UPI ID (e.g. name@bank)" }
        // The typed text goes to requestWithdrawal as entered, with no trimming here. Cancel has
        // no listener and just closes the dialog.
        AlertDialog.Builder(this)
            .setTitle("Withdraw coins")
            .setView(input)
            .setPositiveButton("Withdraw") { _, _ -> vm.requestWithdrawal(input.text.toString()) }
            .setNegativeButton("Cancel", null)
            .show()
    }
}

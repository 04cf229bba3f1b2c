/*
 * Drives the one-time-code screen that confirms the identifier passed in the launching intent. Six
 * single-character boxes feed one code string to the view model, either from the verify button or
 * automatically once every box is filled. The observed auth state then drives the screen: loading
 * disables verify, an error clears the boxes, and success stores the user and moves to the main
 * screen after a short delay. A 60-second countdown gates the resend button, and onDestroy cancels
 * both the delayed navigation and the timer.
 */
package com.cytabex.ui.auth

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.databinding.ActivityOtpBinding
import com.cytabex.ui.MainActivity
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.visible
import kotlinx.coroutines.launch

class OtpActivity : AppCompatActivity() {
    private lateinit var b: ActivityOtpBinding
    private val vm: AuthViewModel by viewModels()
    private lateinit var prefs: PrefsManager
    private lateinit var emailOrMobile: String
    /**
     * The getter builds a new list from the binding on every access, so it only works after
     * onCreate has assigned b.
     */
    private val otpBoxes get() = listOf(b.otp1,b.otp2,b.otp3,b.otp4,b.otp5,b.otp6)

    private var signupName   = ""
    private val handler = Handler(Looper.getMainLooper())
    private var resendTimer: CountDownTimer? = null
    private var signupMobile = ""
    private var signupEmail  = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivityOtpBinding.inflate(layoutInflater)
        setContentView(b.root)

        prefs          = PrefsManager(this)
        // Any missing extra becomes an empty string, so later code never has to handle null here.
        emailOrMobile  = intent.getStringExtra("emailOrMobile") ?: ""
        signupName     = intent.getStringExtra("signupName")    ?: ""
        signupMobile   = intent.getStringExtra("signupMobile")  ?: ""
        signupEmail    = intent.getStringExtra("signupEmail")   ?: ""

        val message = intent.getStringExtra("message") ?: "Enter the OTP sent to your email"
        b.tvOtpMessage.text = message
        b.tvOtpSentTo.text  = "OTP sent to: $emailOrMobile"

        setupOtpBoxes()

        b.btnVerify.setOnClickListener {
            val otp = otpBoxes.joinToString("") { it.text.toString() }
            vm.verifyOtp(emailOrMobile, otp)
        }

        b.btnResend.setOnClickListener {
            vm.resendOtp(emailOrMobile)
            startResendCountdown()
        }

        vm.state.observe(this) { state ->
            when (state) {
                is AuthState.Loading -> {
                    b.progress.visible(); b.btnVerify.isEnabled = false
                }
                is AuthState.Success -> {
                    b.progress.gone()
                    val user  = state.response.data
                    // Server values win unless null or blank. A null user or a null name falls to
                    // the elvis branch, and a fullName of "" goes through ifBlank; both yield
                    // signupName.
                    val nm    = user?.fullName?.ifBlank    { signupName   } ?: signupName
                    val mob   = user?.mobile?.ifBlank      { signupMobile } ?: signupMobile
                    val eml   = user?.email?.ifBlank       { signupEmail  } ?: signupEmail
                    // An empty token is stored when the response carries no user or no token.
                    val token = user?.token ?: ""
                    lifecycleScope.launch { prefs.saveUser(nm, mob, eml, token) }
                    b.layoutSuccess.visible()
                    b.layoutOtp.gone()
                    // Posting to the shared handler lets onDestroy remove this navigation if the
                    // screen closes within the 1500 ms.
                    handler.postDelayed({
                        startActivity(
                            Intent(this, MainActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        )
                        finish()
                    }, 1500)
                }
                is AuthState.Error -> {
                    b.progress.gone(); b.btnVerify.isEnabled = true
                    b.root.snack(state.message, true)
                    // Each clear fires that box's afterTextChanged with length 0, which shifts
                    // focus backward, so focus is set explicitly on the first box afterwards.
                    otpBoxes.forEach { it.text?.clear() }
                    otpBoxes.first().requestFocus()
                }
                else -> { b.progress.gone(); b.btnVerify.isEnabled = true }
            }
        }

        startResendCountdown()
    }

    private fun startResendCountdown() {
        b.btnResend.isEnabled = false
        // Cancelling first keeps a repeated resend from leaving two timers writing to the same
        // button.
        resendTimer?.cancel()
        resendTimer = object : CountDownTimer(60_000, 1_000) {
            // Integer division truncates, so 59,400 ms remaining shows as 59s.
            override fun onTick(ms: Long) { b.btnResend.text = "Resend OTP in ${ms/1000}s" }
            override fun onFinish() { b.btnResend.isEnabled = true; b.btnResend.text = "Resend OTP" }
        }.start()
    }

    override fun onDestroy() {
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
        resendTimer?.cancel()
        super.onDestroy()
    }

    private fun setupOtpBoxes() {
        otpBoxes.forEachIndexed { idx, et ->
            et.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // One character moves focus to the next box and an emptied box moves it back;
                    // the index checks stop at the first and last boxes.
                    if (s?.length == 1 && idx < otpBoxes.lastIndex) otpBoxes[idx+1].requestFocus()
                    if (s?.length == 0 && idx > 0) otpBoxes[idx-1].requestFocus()
                    // Submit automatically once every box holds one character
                    if (otpBoxes.all { it.text?.length == 1 }) {
                        val otp = otpBoxes.joinToString("") { it.text.toString() }
                        vm.verifyOtp(emailOrMobile, otp)
                    }
                }
            })
        }
    }
}

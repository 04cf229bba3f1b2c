/*
 * Signup screen that trims the typed name, mobile, email and referral code and sends them with
 * both password fields to the view model's signup. It then reacts to each state the view model
 * publishes. The progress bar and the signup button are shown or disabled while the request runs.
 * A state needing OTP opens the OTP screen, and an error state shows a snackbar. The sign-in link
 * simply closes this screen.
 */
package com.cytabex.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.cytabex.databinding.ActivitySignupBinding
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.visible

/**
 * Collects the signup details and hands them to [AuthViewModel.signup].
 * When OTP verification is required the user is sent to [OtpActivity].
 */
class SignupActivity : AppCompatActivity() {

    private lateinit var b: ActivitySignupBinding
    private val vm: AuthViewModel by viewModels()

    /**
     * These are filled on each tap because the NeedOtp branch runs later, from the state observer,
     * and must forward the same details to the OTP screen.
     */
    private var typedName = ""
    private var typedMobile = ""
    private var typedEmail = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(b.root)

        b.btnSignup.setOnClickListener {
            typedName = b.etName.text.toString().trim()
            typedMobile = b.etMobile.text.toString().trim()
            typedEmail = b.etEmail.text.toString().trim()
            // Both password fields are passed untrimmed, so any spaces in them reach signup
            // unchanged.
            vm.signup(
                typedName, typedMobile, typedEmail,
                b.etPassword.text.toString(), b.etConfirmPass.text.toString(),
                b.etReferralCode.text.toString().trim()
            )
        }
        b.tvSignin.setOnClickListener { finish() }

        // Loading disables the button so repeat taps cannot start a second signup. Any state not
        // matched here leaves the screen as it is.
        vm.state.observe(this) { state ->
            when (state) {
                is AuthState.Idle -> { b.progress.gone(); b.btnSignup.isEnabled = true }
                is AuthState.Loading -> { b.progress.visible(); b.btnSignup.isEnabled = false }
                is AuthState.NeedOtp -> {
                    // The button is re-enabled before navigating so it works again if the user
                    // returns from the OTP screen.
                    b.progress.gone(); b.btnSignup.isEnabled = true
                    // Carry the typed details over to the OTP screen.
                    startActivity(
                        Intent(this, OtpActivity::class.java)
                            .putExtra("emailOrMobile", state.emailOrMobile)
                            .putExtra("message", state.message)
                            .putExtra("signupName", typedName)
                            .putExtra("signupMobile", typedMobile)
                            .putExtra("signupEmail", typedEmail)
                    )
                }
                is AuthState.Error -> {
                    b.progress.gone(); b.btnSignup.isEnabled = true
                    b.root.snack(state.message, true)
                }
                else -> Unit
            }
        }
    }
}

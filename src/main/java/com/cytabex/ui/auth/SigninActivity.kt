/*
 * Signs a user in by passing the typed email-or-mobile and password to AuthViewModel, then
 * reacting to the state it publishes. Clicks only start view-model calls or open other screens.
 * The single state observer handles every outcome: it toggles the progress bar and button, opens
 * OtpActivity, shows errors in a snackbar, or stores the user through PrefsManager and restarts
 * into MainActivity.
 */
package com.cytabex.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.cytabex.databinding.ActivitySigninBinding
import com.cytabex.ui.MainActivity
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.gone
import com.cytabex.utils.snack
import com.cytabex.utils.visible
import kotlinx.coroutines.launch

class SigninActivity : AppCompatActivity() {
    private lateinit var b: ActivitySigninBinding
    private val vm: AuthViewModel by viewModels()
    lateinit var prefs: PrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        b = ActivitySigninBinding.inflate(layoutInflater)
        setContentView(b.root)
        prefs = PrefsManager(this)

        b.btnSignin.setOnClickListener {
            // The identifier is trimmed but the password is sent as typed, so spaces in it count.
            vm.signin(b.etEmailMobile.text.toString().trim(), b.etPassword.text.toString())
        }
        b.tvSignup.setOnClickListener { startActivity(Intent(this, SignupActivity::class.java)) }
        b.tvForgotPassword.setOnClickListener {
            val input = b.etEmailMobile.text.toString().trim()
            // Blank input stops here, so no OTP is requested and no screen opens.
            if (input.isBlank()) { b.root.snack("Enter your email or mobile first", true); return@setOnClickListener }
            // OtpActivity opens right away, without waiting for this request's outcome.
            vm.resendOtp(input)
            startActivity(Intent(this, OtpActivity::class.java)
                .putExtra("emailOrMobile", input)
                .putExtra("message", "Enter OTP sent to your email to reset password"))
        }

        vm.state.observe(this) { state ->
            when (state) {
                is AuthState.Loading  -> { b.progress.visible(); b.btnSignin.isEnabled = false }
                is AuthState.Idle     -> { b.progress.gone();    b.btnSignin.isEnabled = true }
                is AuthState.Success  -> {
                    b.progress.gone()
                    // The !! throws if a Success carries null data.
                    val user = state.response.data!!
                    lifecycleScope.launch {
                        prefs.saveUser(user.fullName, user.mobile, user.email, user.token)
                    }
                    // NEW_TASK with CLEAR_TASK empties the back stack, so Back from MainActivity
                    // cannot return to sign-in.
                    startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    finish()
                }
                is AuthState.NeedOtp  -> {
                    // The button is re-enabled so sign-in can be retried after returning from
                    // OtpActivity.
                    b.progress.gone(); b.btnSignin.isEnabled = true
                    startActivity(Intent(this, OtpActivity::class.java)
                        .putExtra("emailOrMobile", state.emailOrMobile)
                        .putExtra("message", state.message))
                }
                is AuthState.Error    -> {
                    b.progress.gone(); b.btnSignin.isEnabled = true
                    b.root.snack(state.message, true)
                }
            }
        }
    }
}

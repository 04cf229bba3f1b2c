/*
 * Signs a user in: the Continue button validates the typed email or mobile and the password, then
 * asks AuthViewModel to sign in. An observer of the view model's state drives the button's label
 * and enabled flag and shows messages. On success the returned user's details are stored through
 * PrefsManager, and the activity opens MainActivity and finishes. A missing user, an OTP
 * requirement or an error is reported in an error snackbar instead.
 */
package com.cytabex.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cytabex.databinding.ActivityLoginBinding
import com.cytabex.ui.auth.AuthState
import com.cytabex.ui.auth.AuthViewModel
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.snack
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding
    /**
     * Obtained through ViewModelProvider scoped to this activity, so the same instance and its
     * state survive configuration changes such as rotation.
     */
    private lateinit var authViewModel: AuthViewModel
    lateinit var prefs: PrefsManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = PrefsManager(this)
        authViewModel = ViewModelProvider(this)[AuthViewModel::class.java]

        // The LiveData observer is tied to this activity's lifecycle, so updates arrive only while
        // it is started, and the latest state is delivered again after recreation.
        authViewModel.state.observe(this) { state ->
            when (state) {
                is AuthState.Idle -> {
                    binding.btnContinue.isEnabled = true
                    binding.btnContinue.text = "Sign In"
                }

                is AuthState.Loading -> {
                    Log.d(TAG, "⏳ Signing in...")
                    // Disabling the button while loading stops repeated taps from starting
                    // parallel signin calls.
                    binding.btnContinue.isEnabled = false
                    binding.btnContinue.text = "Signing in..."
                }

                is AuthState.Success -> {
                    val user = state.response.data
                    if (user != null) {
                        // Saving runs in lifecycleScope, and null strings are stored as empty
                        // strings. customerId falls back to userId when the response lacks one: a
                        // null customerId with userId 42 saves 42 as the user id.
                        lifecycleScope.launch {
                            // customerId fallback logic
                            val customerId = user.customerId ?: user.userId

                            Log.d(TAG, "✅ Login success: userId=${user.userId}, customerId=$customerId")

                            prefs.saveUser(
                                name = user.fullName ?: "",
                                mobile = user.mobile ?: "",
                                email = user.email ?: "",
                                token = user.token ?: "",
                                userId = customerId
                            )
                        }
                        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
                        finish()
                    } else {
                        // Successful response but missing data
                        Log.e(TAG, "❌ Login failed: No user data in response")
                        binding.root.snack("Login failed: No user data", error = true)
                    }
                }

                is AuthState.NeedOtp -> {
                    Log.d(TAG, "🔐 OTP required: ${state.message}")
                    // The server's message is shown unchanged.
                    binding.root.snack(state.message, error = true)
                }

                is AuthState.Error -> {
                    Log.e(TAG, "❌ Auth error: ${state.message}")
                    binding.root.snack(state.message, error = true)
                    // Restoring the idle label and enabled flag lets the user correct the input
                    // and retry.
                    binding.btnContinue.isEnabled = true
                    binding.btnContinue.text = "Sign In"
                }
            }
        }

        binding.btnContinue.setOnClickListener {
            // Because of the trim, input made only of spaces counts as blank in the next check.
            val email = binding.etEmail.text.toString().trim()
            val password = binding.etPassword.text.toString().trim()

            if (email.isBlank()) {
                binding.root.snack("Enter email or mobile", error = true)
                return@setOnClickListener
            }

            // The length is checked after trimming, so "  abc12  " counts as 5 characters and is
            // rejected. Both checks run before the view model is called, so no request is made for
            // invalid input.
            if (password.length < 6) {
                binding.root.snack("Enter password (min 6 chars)", error = true)
                return@setOnClickListener
            }

            Log.d(TAG, "🚀 Calling signin for: $email")
            authViewModel.signin(email, password)
        }
    }

    companion object {
        private const val TAG = "LoginActivity"
    }
}

/*
 * Robolectric tests of the start and account screens against the shared backend. They cover the
 * festival greeting the splash routes to, sign-in by mobile or email with its validation messages,
 * forgot password, sign-up with a referral code, OTP entry and resend, and the older login screen.
 * Each test resets backend data and stored state, builds activities directly, and follows
 * navigation through the intents each screen starts. Waits run the main looper while backend
 * replies arrive.
 */
package com.cytabex.core

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.VideoView
import com.cytabex.drainStores
import com.cytabex.R
import com.cytabex.TestBackend
import com.cytabex.context
import com.cytabex.nextStarted
import com.cytabex.resetApp
import com.cytabex.stub.b
import com.cytabex.stub.i
import com.cytabex.stub.s
import com.cytabex.ui.FestivalGreetingActivity
import com.cytabex.ui.LoginActivity
import com.cytabex.ui.MainActivity
import com.cytabex.ui.SplashActivity
import com.cytabex.ui.auth.OtpActivity
import com.cytabex.ui.auth.SigninActivity
import com.cytabex.ui.auth.SignupActivity
import com.cytabex.utils.PrefsManager
import com.cytabex.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Festival greeting, sign in, forgot password, sign up, OTP, the older login screen. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {

    /**
     * A getter, so each use reads TestBackend's lazily started instance instead of holding one
     * captured when the class was constructed.
     */
    private val stub get() = TestBackend.stub

    @Before fun setUp() { resetApp(); resetSnackbars() }
    @After fun tearDown() = drainStores()

    /**
     * Returns the intent a newly built splash starts; the greeting test calls it several times to
     * watch the routing change.
     */
    private fun splashTarget(): Intent = nextStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())

    /**
     * Fills both fields and taps sign in without waiting; the caller waits for whichever outcome
     * it expects.
     */
    private fun signinWith(id: String, password: String): SigninActivity {
        val a = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.etEmailMobile).setText(id)
        a.findViewById<EditText>(R.id.etPassword).setText(password)
        a.findViewById<View>(R.id.btnSignin).performClick()
        return a
    }

    /**
     * Fills the six single-digit boxes in order, one character each, so otp needs at least six
     * characters.
     */
    private fun typeOtp(a: OtpActivity, otp: String) =
        listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4, R.id.otp5, R.id.otp6)
            .forEachIndexed { i, id -> a.findViewById<EditText>(id).setText(otp[i].toString()) }

    /** Ravi's account is not verified: signing in issues an OTP and opens the OTP screen. */
    private fun otpScreenForRavi(): OtpActivity {
        // The account here is unverified, so the correct password yields an issued OTP instead of
        // a sign-in, and the next screen is built from that intent.
        val next = nextStarted(signinWith("9123456780", "secret123"))
        assertEquals(OtpActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(OtpActivity::class.java, next).setup().get()
    }

    /**
     * While a greeting is seeded, the splash opens it, and the video URI must match the table's
     * first videoUrl. Skip is still gone after idle(1900) and visible 200 more later, so its delay
     * lies between the two. Skipping opens sign-in and finishes the greeting.
     */
    @Test fun festivalGreetingPlaysSkipAppearsAfterItsDelayAndShowsOncePerDay() {
        val player = splashTarget()
        assertEquals(FestivalGreetingActivity::class.java.name, player.component?.className)
        val greeting = Robolectric.buildActivity(FestivalGreetingActivity::class.java, player).setup().get()
        assertEquals(stub.table("festivalGreetings")[0].s("videoUrl"), shadowOf(greeting.findViewById<VideoView>(R.id.videoGreeting)).videoURIString)
        val skip = greeting.findViewById<View>(R.id.btnSkip)
        idle(1900)
        assertEquals(View.GONE, skip.visibility)
        idle(200)
        assertEquals(View.VISIBLE, skip.visibility)
        skip.performClick()
        assertEquals(SigninActivity::class.java.name, shadowOf(greeting).nextStartedActivity.component?.className)
        assertTrue(greeting.isFinishing)

        // Once greeting 1 is recorded as shown today, the splash goes straight to sign-in.
        // Clearing showOncePerDay in the table makes the greeting play again the same day.
        waitFor(what = "greeting marked") { runBlocking { PrefsManager(context).hasShownGreetingToday(1) } }
        assertEquals("shown once today", SigninActivity::class.java.name, splashTarget().component?.className)
        stub.edit { db -> db.t("festivalGreetings")[0]["showOncePerDay"] = false }
        assertEquals(FestivalGreetingActivity::class.java.name, splashTarget().component?.className)
    }

    /**
     * A verified account with the right mobile and password opens main, and the stored user's
     * mobile is awaited, since it is saved after navigation starts.
     */
    @Test fun signInWithMobileAndPasswordStoresUserAndOpensMain() {
        val next = nextStarted(signinWith("9876543210", "secret123"))
        assertEquals(MainActivity::class.java.name, next.component?.className)
        waitFor(what = "user stored") { storedMobile() == "9876543210" }
    }

    /**
     * Each rule is checked by its message: "abc" gets the prompt to enter a password, and a wrong
     * password gets the invalid-credentials error. The unverified account then gets an OTP issued
     * for its mobile, which the OTP screen names.
     */
    @Test fun signInRules() {
        val a = signinWith("asha@example.com", "abc")
        waitFor { a.shows("Enter your password") }
        a.findViewById<EditText>(R.id.etPassword).setText("wrongpass")
        a.findViewById<View>(R.id.btnSignin).performClick()
        waitFor { a.shows("Invalid email/mobile or password") }

        val otp = otpScreenForRavi()
        assertEquals("OTP sent to: 9123456780", otp.findViewById<android.widget.TextView>(R.id.tvOtpSentTo).text.toString())
        assertTrue(stub.lastOtp("9123456780") != null)
    }

    /**
     * Without an identifier, forgot password only shows a prompt and starts nothing. With one, it
     * opens the OTP screen carrying the identifier, and the backend records an OTP for it.
     */
    @Test fun forgotPasswordRequestsOtpAndOpensOtpScreen() {
        val a = Robolectric.buildActivity(SigninActivity::class.java).setup().get()
        a.findViewById<View>(R.id.tvForgotPassword).performClick()
        waitFor { a.shows("Enter your email or mobile first") }
        assertEquals(null, shadowOf(a).nextStartedActivity)

        a.findViewById<EditText>(R.id.etEmailMobile).setText("asha@example.com")
        a.findViewById<View>(R.id.tvForgotPassword).performClick()
        val next = nextStarted(a)
        assertEquals(OtpActivity::class.java.name, next.component?.className)
        assertEquals("asha@example.com", next.getStringExtra("emailOrMobile"))
        waitFor(what = "OTP issued") { stub.lastOtp("asha@example.com") != null }
    }

    /**
     * Mismatched passwords stop sign-up with a message. The corrected form creates a user holding
     * the referral code and opens OTP with the name extra. Entering that OTP reaches main, marks
     * the user verified, and leaves the referrer's account, the default signed-in mobile, at 300
     * coins.
     */
    @Test fun signUpWithReferralCodeThenVerifyPaysTheReferrer() {
        val a = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        fun type(id: Int, text: String) = a.findViewById<EditText>(id).setText(text)
        type(R.id.etName, "Neha Joshi"); type(R.id.etMobile, "9000011111"); type(R.id.etEmail, "neha@example.com")
        type(R.id.etPassword, "secret99"); type(R.id.etConfirmPass, "secret98"); type(R.id.etReferralCode, "ASHA1001")
        a.findViewById<View>(R.id.btnSignup).performClick()
        waitFor { a.shows("Passwords do not match") }

        type(R.id.etConfirmPass, "secret99")
        a.findViewById<View>(R.id.btnSignup).performClick()
        val next = nextStarted(a)
        assertEquals(OtpActivity::class.java.name, next.component?.className)
        assertEquals("Neha Joshi", next.getStringExtra("signupName"))
        val neha = stub.table("users").first { it.s("mobile") == "9000011111" }
        assertEquals("ASHA1001", neha.s("referredByCode"))

        val otp = Robolectric.buildActivity(OtpActivity::class.java, next).setup().get()
        typeOtp(otp, stub.lastOtp("neha@example.com")!!)
        assertEquals(MainActivity::class.java.name, nextStarted(otp).component?.className)
        assertTrue(neha.b("verified"))
        assertEquals(300, stub.table("users").first { it.s("mobile") == "9876543210" }.i("coins"))
    }

    @Test fun wrongOtpClearsTheBoxesAndTheRightOneReachesMain() {
        val a = otpScreenForRavi()
        val right = stub.lastOtp("9123456780")!!
        // Picks a code that must differ from the issued one. A wrong code empties the boxes, and
        // the first and last are checked.
        typeOtp(a, if (right == "000000") "111111" else "000000")
        waitFor { a.shows("Invalid OTP") }
        assertEquals("", a.findViewById<EditText>(R.id.otp6).text.toString())
        assertEquals("", a.findViewById<EditText>(R.id.otp1).text.toString())

        typeOtp(a, right)
        // The success layout shows before navigating. Main is started with CLEAR_TASK, so the auth
        // screens are dropped from the task.
        waitFor { a.findViewById<View>(R.id.layoutSuccess).visibility == View.VISIBLE }
        val main = nextStarted(a)
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertTrue(main.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        waitFor(what = "user stored") { storedMobile() == "9123456780" }
    }

    /**
     * Resend is disabled during the countdown: still off after 59 s, on after 60.5 s and labelled
     * "Resend OTP". It turns off again as soon as it is tapped, and the wait lasts until a
     * different OTP is recorded.
     */
    @Test fun resendOtpOnlyAfterTheCountdown() {
        val a = otpScreenForRavi()
        val resend = a.findViewById<android.widget.Button>(R.id.btnResend)
        val first = stub.lastOtp("9123456780")
        assertFalse(resend.isEnabled)
        idle(59_000)
        assertFalse(resend.isEnabled)
        idle(1_500)
        assertTrue(resend.isEnabled)
        assertEquals("Resend OTP", resend.text.toString())
        resend.performClick()
        assertFalse(resend.isEnabled)
        waitFor(what = "a new OTP") { stub.lastOtp("9123456780") != first }
    }

    /**
     * The identifier has no account, so once the countdown is run out, tapping resend shows the
     * backend's refusal message.
     */
    @Test fun refusedResendShowsTheServersError() {
        val intent = Intent(context, OtpActivity::class.java).putExtra("emailOrMobile", "9000000009")
        val a = Robolectric.buildActivity(OtpActivity::class.java, intent).setup().get()
        idle(60_500)
        a.findViewById<View>(R.id.btnResend).performClick()
        waitFor { a.shows("Account not found") }
    }

    /**
     * The older login screen needs at least six password characters, so "12345" gets the hint. The
     * right password opens main, finishes this screen and stores the user.
     */
    @Test fun loginActivitySignsIn() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        a.findViewById<EditText>(R.id.etEmail).setText("asha@example.com")
        a.findViewById<EditText>(R.id.etPassword).setText("12345")
        a.findViewById<View>(R.id.btnContinue).performClick()
        waitFor { a.shows("Enter password (min 6 chars)") }

        a.findViewById<EditText>(R.id.etPassword).setText("secret123")
        a.findViewById<View>(R.id.btnContinue).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(a).component?.className)
        assertTrue(a.isFinishing)
        waitFor(what = "user stored") { storedMobile() == "9876543210" }
    }
}

/*
 * Shows an animated splash for a fixed delay, then routes the user onward and closes itself. The
 * logo zoom and the loading-bar fill run while a lifecycle-bound coroutine waits out the same
 * delay. The coroutine then reads the saved login state from PrefsManager to pick between
 * MainActivity and SigninActivity. It also asks the repository for a festival greeting. If a
 * playable greeting has not already been shown today, FestivalGreetingActivity is started and
 * given the chosen destination; otherwise the destination opens directly.
 */
package com.cytabex.ui

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.data.repository.AppRepository
import com.cytabex.databinding.ActivitySplashBinding
import com.cytabex.ui.auth.SigninActivity
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySplashBinding
    private val repo = AppRepository()

    companion object {
        // The loading-bar animation and the coroutine delay both use this value, so the bar
        // reaches 100 just as routing begins.
        private const val SPLASH_DELAY_MS = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Play a soft zoom-in on the logo.
        binding.splashLogo.apply {
            // The logo starts at 30% size and fully transparent. After a 100 ms start delay it
            // grows to full size over 700 ms, overshooting slightly before it settles.
            scaleX = 0.3f
            scaleY = 0.3f
            alpha = 0f
            animate()
                .scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(700)
                .setInterpolator(OvershootInterpolator(1.4f))
                .setStartDelay(100)
                .start()
        }

        // Smooth loading-bar fill that finishes right as we route forward.
        ObjectAnimator.ofInt(binding.loadingBar, "progress", 0, 100).apply {
            duration = SPLASH_DELAY_MS
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }

        // lifecycleScope cancels this coroutine if the activity is destroyed before the delay
        // ends, so no navigation happens in that case.
        lifecycleScope.launch {
            delay(SPLASH_DELAY_MS)

            // Decide where to go after the splash (login vs main flow).
            val prefs = PrefsManager(this@SplashActivity)
            // first() reads the currently stored value once instead of collecting updates. Both
            // checks below must pass: a saved mobile with isVerified false still routes to
            // SigninActivity.
            val savedMobile = prefs.userMobile.first()
            val savedVerified = prefs.isVerified.first()
            val destination =
                if (savedMobile.isNotBlank() && savedVerified) MainActivity::class.java
                else SigninActivity::class.java

            // Festival greeting video; null on failure, which routes normally.
            val greeting = repo.getFestivalGreeting().getOrNull()
            // Only greetings flagged showOncePerDay consult the per-day record; other greetings
            // play on every launch.
            val alreadyShown = greeting != null && greeting.showOncePerDay &&
                    prefs.hasShownGreetingToday(greeting.id)

            if (greeting != null && greeting.videoUrl.isNotBlank() && !alreadyShown) {
                val player = Intent(this@SplashActivity, FestivalGreetingActivity::class.java).apply {
                    putExtra(FestivalGreetingActivity.EXTRA_GREETING_ID, greeting.id)
                    putExtra(FestivalGreetingActivity.EXTRA_VIDEO_URL, greeting.videoUrl)
                    putExtra(FestivalGreetingActivity.EXTRA_DURATION_SECONDS, greeting.durationSeconds)
                    putExtra(FestivalGreetingActivity.EXTRA_SKIP_ENABLED, greeting.skipEnabled)
                    putExtra(FestivalGreetingActivity.EXTRA_SKIP_AFTER_SECONDS, greeting.skipAfterSeconds)
                    // The destination is passed as a class name so the player screen can route
                    // onward after playback.
                    putExtra(FestivalGreetingActivity.EXTRA_DESTINATION_CLASS, destination.name)
                }
                startActivity(player)
            } else {
                startActivity(Intent(this@SplashActivity, destination))
            }
            // The fade applies to whichever activity was just started. finish() removes the splash
            // so Back cannot return to it.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }
    }
}

package com.cytabex.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.cytabex.R
import com.cytabex.utils.PrefsManager
import kotlinx.coroutines.launch

/**
 * Festive takeover screen — plays a looping video, hides the Skip button until a wall-clock
 * delay elapses, and auto-navigates to the target activity after the configured timer.
 */
class FestivalGreetingActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_GREETING_ID = "extra_greeting_id"
        const val EXTRA_VIDEO_URL = "extra_video_url"
        const val EXTRA_DURATION_SECONDS = "extra_duration_seconds"
        const val EXTRA_SKIP_ENABLED = "extra_skip_enabled"
        const val EXTRA_SKIP_AFTER_SECONDS = "extra_skip_after_seconds"
        const val EXTRA_DESTINATION_CLASS = "extra_destination_class"
    }

    private val handler = Handler(Looper.getMainLooper())
    private var hasNavigated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_festival_greeting)

        // Fullscreen — hide the status bar so the video fills the device
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        val greetingId = intent.getIntExtra(EXTRA_GREETING_ID, 0)
        val videoUrl = intent.getStringExtra(EXTRA_VIDEO_URL).orEmpty()
        // Defaults when extras are absent are a 5-second display and Skip enabled, revealed after
        // 2 seconds.
        val durationSec = intent.getIntExtra(EXTRA_DURATION_SECONDS, 5)
        val skipEnabled = intent.getBooleanExtra(EXTRA_SKIP_ENABLED, true)
        val skipAfter = intent.getIntExtra(EXTRA_SKIP_AFTER_SECONDS, 2)

        val videoView = findViewById<VideoView>(R.id.videoGreeting)
        val btnSkip = findViewById<TextView>(R.id.btnSkip)

        // Mark as shown immediately, before the video plays.
        lifecycleScope.launch {
            // Marked however the screen ends, so a blank, failed or skipped video still counts as
            // shown today.
            PrefsManager(this@FestivalGreetingActivity).markGreetingShownToday(greetingId)
        }

        // A missing URL extra becomes "" through orEmpty(), so it also lands here and navigates at
        // once.
        if (videoUrl.isBlank()) {
            navigateOn()
            return
        }

        videoView.setVideoURI(Uri.parse(videoUrl))
        videoView.setOnPreparedListener { mp ->
            mp.isLooping = true
            // Center-crop: scale the video to fill the screen while preserving aspect ratio.
            val videoW = mp.videoWidth
            val videoH = mp.videoHeight
            val viewW = videoView.width
            val viewH = videoView.height
            // A zero dimension would make an aspect ratio infinite or NaN, so resizing is skipped
            // and the layout stays as is.
            if (videoW > 0 && videoH > 0 && viewW > 0 && viewH > 0) {
                val videoAspect = videoW.toFloat() / videoH
                val viewAspect = viewW.toFloat() / viewH
                val lp = videoView.layoutParams
                if (videoAspect > viewAspect) {
                    // Video is wider — match height, overflow horizontally
                    lp.height = viewH
                    // For example, a 1920x1080 video (1.78) in a 1080x2340 view (0.46) gets height
                    // 2340 and width 2340 × 1.78 ≈ 4160.
                    lp.width = (viewH * videoAspect).toInt()
                } else {
                    // Video is taller — match width, overflow vertically
                    lp.width = viewW
                    // For example, a 1080x1920 video (0.5625) in a 1440x2000 view (0.72) gets
                    // width 1440 and height 1440 / 0.5625 = 2560.
                    lp.height = (viewW / videoAspect).toInt()
                }
                videoView.layoutParams = lp
            }
            videoView.start()
        }
        videoView.setOnErrorListener { _, _, _ ->
            // Bad URL / codec — don't trap the user, just continue
            navigateOn()
            // Returning true marks the error handled, so VideoView shows no error dialog of its
            // own.
            true
        }

        // Schedule auto-navigation after durationSec
        handler.postDelayed({ navigateOn() }, durationSec * 1000L)

        // Schedule Skip button reveal
        if (skipEnabled) {
            // The reveal never waits past auto-navigation, so skipAfter 10 with duration 5 gives
            // 5000 ms.
            val revealMs = (skipAfter.coerceAtMost(durationSec)) * 1000L
            handler.postDelayed({ btnSkip.visibility = View.VISIBLE }, revealMs)
            btnSkip.setOnClickListener { navigateOn() }
        }
    }

    private fun navigateOn() {
        // The timer, Skip, a playback error and a blank URL all call this, and only the first call
        // navigates.
        if (hasNavigated) return
        hasNavigated = true
        // Drops the pending Skip reveal and auto-navigation so neither fires after leaving.
        handler.removeCallbacksAndMessages(null)

        val destName = intent.getStringExtra(EXTRA_DESTINATION_CLASS)
        if (destName != null) {
            try {
                // An unknown or unloadable class name falls back to MainActivity.
                startActivity(Intent(this, Class.forName(destName)))
            } catch (e: Exception) {
                startActivity(Intent(this, MainActivity::class.java))
            }
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }

        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}

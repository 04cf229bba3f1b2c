/*
 * Hosts the main navigation graph with a bottom navigation bar and a booking button, and blinks
 * two bolt icons without stopping. Most bottom-bar items navigate inside the NavController, but
 * the property and AI search items open their own activities. A destination listener keeps the
 * bar's checked item and the booking button's visibility in step with the current destination. The
 * blink animations restart themselves through end actions, so onDestroy cancels them.
 */
package com.cytabex.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.cytabex.R
import com.cytabex.databinding.ActivityMainBinding
import com.cytabex.ui.aisearch.AiSearchActivity
import com.cytabex.ui.instanthire.InstantHireBookingActivity
import com.cytabex.ui.property.PropertyHubActivity

class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ── Blink each bolt repeatedly: fade in, fade out, pause ────────────
        fun blinkBolt(view: View, startDelay: Long) {
            // One cycle is 450 ms fade in, 450 ms fade out, then a 700 ms delay before the next
            // fade in, so 1600 ms per blink. It repeats until the view's animation is cancelled
            // in onDestroy.
            view.alpha = 0.35f
            view.animate()
                .alpha(1f)
                .setDuration(450)
                .setStartDelay(startDelay)
                .withEndAction {
                    // Fade back out → pause → repeat
                    view.animate()
                        .alpha(0.35f)
                        .setDuration(450)
                        .withEndAction { blinkBolt(view, 700) }
                        .start()
                }
                .start()
        }

        blinkBolt(binding.ivInstantLeft,  startDelay = 0)
        // Both bolts then run the same 1600 ms cycle, so the right one stays 350 ms behind the
        // left and the two alternate rather than flash together.
        blinkBolt(binding.ivInstantRight, startDelay = 350)

        // The cast throws if nav_host_fragment is missing or is not a NavHostFragment, so the
        // layout must provide one.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // ── Property icon — opens Property hub ────────────────────────
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_property -> {
                    startActivity(Intent(this, PropertyHubActivity::class.java))
                    // Returning false leaves the current tab selected, because the opened activity
                    // is not a destination in this graph.
                    false
                }
                R.id.nav_ai_search -> {
                    startActivity(Intent(this, AiSearchActivity::class.java))
                    false
                }
                else -> {
                    // Everything else uses normal navigation
                    NavigationUI.onNavDestinationSelected(item, navController)
                }
            }
        }

        // Keeps the bar in sync when the destination changes by other means, such as the back
        // button. findItem returns null for a destination with no menu item, and the safe call
        // skips it.
        navController.addOnDestinationChangedListener { _, dest, _ ->
            binding.bottomNavigation.menu.findItem(dest.id)?.isChecked = true
            // The booking button shows only on homeFragment and profileFragment; on every other
            // destination it is removed from the layout.
            binding.fabBook.visibility =
                if (dest.id == R.id.homeFragment || dest.id == R.id.profileFragment)
                    View.VISIBLE else View.GONE
        }

        binding.fabBook.setOnClickListener {
            startActivity(Intent(this, InstantHireBookingActivity::class.java))
        }
    }

    override fun onDestroy() {
        // Cancelling ends the blink loop, because actions added with withEndAction do not run when
        // an animation is cancelled.
        binding.ivInstantLeft.animate().cancel()
        binding.ivInstantRight.animate().cancel()
        super.onDestroy()
    }
}

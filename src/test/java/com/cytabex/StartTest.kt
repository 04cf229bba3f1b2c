/*
 * Robolectric tests of where the launcher screen sends the user. With no stored user it opens
 * sign-in; with a signed-in user it opens the main activity, whose nav host must settle on the
 * home tab. Each test starts from resetApp and empties the festival greeting table, so the splash
 * cannot divert to the greeting screen that AuthJobsTest reaches with the seeded table.
 * drainStores runs after each test so pending preference writes finish.
 */
package com.cytabex

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.cytabex.ui.MainActivity
import com.cytabex.ui.SplashActivity
import com.cytabex.ui.auth.SigninActivity
import com.cytabex.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The launcher routes to sign-in, or to the main screen for a stored verified user.
 *  `mvn test -Dtest=StartTest` is also how the README starts the app: it prints the screens reached. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Before fun setUp() {
        val stub = resetApp()
        stub.edit { db -> db.t("festivalGreetings").clear() }
    }
    @After fun tearDown() = drainStores()

    /**
     * Builds the splash through its whole lifecycle, waits for the intent it starts, prints the
     * target, and checks that the splash finishes itself rather than staying under the next
     * screen.
     */
    private fun launchSplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStarted(splash)
        println("SplashActivity -> ${next.component?.shortClassName}")
        assertTrue(splash.isFinishing)
        return next
    }

    @Test fun withoutUserSplashOpensSignIn() {
        assertEquals(SigninActivity::class.java.name, launchSplash().component?.className)
    }

    @Test fun withVerifiedUserSplashOpensMainOnHomeTab() {
        signIn()
        val next = launchSplash()
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // Main is built from the splash's own intent, so it sees exactly the extras the splash
        // passed.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The nav host attaches its start fragment through the main looper, so the looper runs
        // until the primary navigation fragment is the home screen before the destination id is
        // read.
        waitFor(what = "home tab") { host.childFragmentManager.primaryNavigationFragment is HomeFragment }
        assertEquals(R.id.homeFragment, host.navController.currentDestination?.id)
        println("MainActivity shows ${host.childFragmentManager.primaryNavigationFragment?.javaClass?.simpleName}")
    }
}

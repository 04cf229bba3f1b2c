package com.cytabex

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.ImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.cytabex.stub.StubBackend
import com.google.android.gms.location.LocationServices
import com.cytabex.utils.PrefsManager
import com.cytabex.utils.getOfflineCacheStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import com.cytabex.utils.dataStore
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** One stand-in backend for the whole run: the app's clients read its URL once. */
object TestBackend {
    val stub: StubBackend by lazy {
        StubBackend().start().also { System.setProperty("cytabex.baseUrl", it.baseUrl) }
    }
}

val context: android.app.Application get() = ApplicationProvider.getApplicationContext()

/** Seed data back in the backend, no stored user, no offline cache, no device location. Frames are drawn only as
 *  the clock moves, so the app's endless animations (blinking bolts, ad carousel) can't hold the looper. */
fun resetApp(): StubBackend {
    ShadowChoreographer.setPaused(true)
    LocationServices.lastKnownLocation = null
    // Material's snackbar manager outlives a test: a snackbar an earlier test left mid-animation would stay
    // "current" and hold back every later one. Start a new manager.
    Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
        .apply { isAccessible = true }.set(null, null)
    // AndroidX keeps the first test's Application for every later AndroidViewModel: forget it.
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
        .apply { isAccessible = true }.set(null, null)
    val stub = TestBackend.stub
    stub.reset()
    // Tests that need another sandbox (graphics mode) get their own backend: point the app at it.
    System.setProperty("cytabex.baseUrl", stub.baseUrl)
    TestPayment.paid = false
    runBlocking {
        PrefsManager(context).clear()
        context.getOfflineCacheStore().edit { it.clear() }
    }
    return stub
}

/** Stores a signed-in user as OtpActivity does after a verified OTP. */
fun signIn(name: String = "Asha Patil", mobile: String = "9876543210", email: String = "asha@example.com") = runBlocking {
    PrefsManager(context).saveUser(name = name, mobile = mobile, email = email, token = "t", userId = 1)
}

/** Runs the main looper (and its delayed tasks) until [done] holds, while network threads work. */
fun waitFor(timeoutMs: Long = 10_000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** Waits until Glide has loaded this view's image (its request completes only on success). */
fun ImageView.waitForImage() = waitFor(what = "image") {
    (getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) as? com.bumptech.glide.request.Request)?.isComplete == true
}

/** Waits until the latest toast says [text]. */
fun waitForToast(text: String) = waitFor(what = "toast \"$text\"") { ShadowToast.getTextOfLatestToast() == text }

/** Waits for the next activity that [activity] starts. */
fun nextStarted(activity: Activity, timeoutMs: Long = 10_000): Intent {
    var intent: Intent? = null
    waitFor(timeoutMs, "an activity to start") { intent = shadowOf(activity).nextStartedActivity; intent != null }
    return intent!!
}

/** DataStore runs an edit's block on the caller's dispatcher, often the main looper here: run the
 *  looper until the writes queued so far, and those they lead to, are done, so none is left stuck
 *  for the next test. */
fun drainStores() = repeat(3) {
    val done = AtomicBoolean(false)
    Thread { runBlocking { context.dataStore.edit { }; context.getOfflineCacheStore().edit { } }; done.set(true) }.start()
    waitFor(what = "stored writes") { done.get() }
}

/** Holds back the backend's replies to requests whose path and query contain [text] until the latch returned is
 *  counted down (10 s at most), so that an older request can be answered after a newer one. */
fun holdReplies(text: String): CountDownLatch = CountDownLatch(1).also { gate ->
    TestBackend.stub.beforeReply = { if (text in it) gate.await(10, TimeUnit.SECONDS) }
}

/** Waits until every coroutine that [vm] has launched has ended. */
fun waitForLoads(vm: ViewModel) = waitFor(what = "the view model's loads") { vm.viewModelScope.coroutineContext.job.children.none() }

/** Rotates the device: the activity is recreated as a configuration change recreates it, its view models kept.
 *  Frames run meanwhile (Robolectric gives the new window focus once a frame has attached it), so the screen
 *  must run no endless animation then. */
fun <T : Activity> ActivityController<T>.rotate(): T {
    ShadowChoreographer.setPaused(false)
    try {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the frame already asked for
        recreate()
    } finally { ShadowChoreographer.setPaused(true) }
    return get()
}

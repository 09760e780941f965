package net.pelvotia.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

const val PROD_URL = "https://app.production.example/"
const val TESTING_URL = "https://app.testing.example/"

/** Stores the is_testing_env flag as the app's DataStore holds it (one per process, so set each test). */
fun storeTestingEnv(value: Boolean) = runBlocking {
    getCacheDataStore(RuntimeEnvironment.getApplication()).edit {
        it[booleanPreferencesKey("is_testing_env")] = value
    }
}

/** Runs the main looper, its clock and background work on until the condition holds. */
fun waitFor(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (condition()) return
        Thread.sleep(10)
    }
    check(condition()) { "condition not met" }
}

fun findWebView(view: View): WebView? = when (view) {
    is WebView -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
    else -> null
}

/**
 * Starts the real App's MainActivity. After each test it destroys what it started and waits until the
 * DataStore is free: the app's edits run their transform on the main looper, which Robolectric clears
 * between tests, and a transform lost there would block the process-wide DataStore for later tests.
 */
class AppRule : ExternalResource() {
    private val started = mutableListOf<ActivityController<MainActivity>>()

    fun launch(): Pair<MainActivity, WebView> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        started += controller
        lateinit var webView: WebView
        waitFor { findWebView(controller.get().window.decorView)?.also { webView = it } != null }
        return controller.get() to webView
    }

    override fun after() {
        started.forEach { it.pause().stop().destroy() }
        val edit = CoroutineScope(Dispatchers.IO).async { getCacheDataStore(RuntimeEnvironment.getApplication()).edit { } }
        waitFor { edit.isCompleted }
    }
}

package net.pelvotia.android

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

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
    repeat(200) {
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

/** Starts the real App and MainActivity and returns the activity with its WebView. */
fun launch(): Pair<MainActivity, WebView> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    lateinit var webView: WebView
    waitFor { findWebView(activity.window.decorView)?.also { webView = it } != null }
    return activity to webView
}

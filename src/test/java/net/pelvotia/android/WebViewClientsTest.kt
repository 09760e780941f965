/*
 * Exercises the launched app's WebViewClient and WebChromeClient through Robolectric shadows. A
 * page load starts a ready poll, and the test feeds back its answers. Font requests are served
 * from files the test writes under dataDir. The file chooser is answered with fake activity
 * results, once for OK and once for cancel.
 */
package net.pelvotia.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import androidx.lifecycle.ViewModelProvider
import java.io.File
import net.pelvotia.android.viewModel.AppViewModel
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ready handshake, the font interception and the upload chooser of the started app's WebView. */
@RunWith(RobolectricTestRunner::class)
class WebViewClientsTest {
    @get:Rule
    val app = AppRule()

    /**
     * Launching in field initialisers gives each test its own activity; the rule destroys it
     * afterwards.
     */
    private val started = app.launch()
    private val activity = started.first
    private val webView = started.second
    private val shadow = shadowOf(webView)

    @Test
    fun pageLoadPollsReadyUntilItAnswersThenSetsUpThePlatformVersion() {
        val appViewModel = ViewModelProvider(activity)[AppViewModel::class.java]
        // Makes the shadow run the page start and finish callbacks on loadUrl, so the load below
        // reaches the app's client.
        shadow.performSuccessfulPageLoadClientCallbacks()
        webView.loadUrl(PROD_URL)
        waitFor { appViewModel.webView == webView }

        waitFor { shadow.lastEvaluatedJavascript == "window.ready()" }
        val firstPoll = shadow.lastEvaluatedJavascriptCallback
        // An error text, as from an undefined window.ready, is not a ready answer. webViewLoaded
        // stays false and the app polls again with a new callback.
        firstPoll.onReceiveValue("Uncaught ReferenceError: ready is not defined")
        assertFalse(appViewModel.webViewLoaded)

        waitFor { shadow.lastEvaluatedJavascriptCallback !== firstPoll }
        // The answer true marks the page loaded, and the platform version setup call follows, here
        // with 1.1.2.
        shadow.lastEvaluatedJavascriptCallback.onReceiveValue("true")
        assertEquals(true, appViewModel.webViewLoaded)
        assertEquals("window.setupPlatformVersion(\"1.1.2\")", shadow.lastEvaluatedJavascript)
    }

    /**
     * Builds a GET request for PROD_URL without its trailing slash plus the path, so
     * "/fonts/icons.woff" asks for the site's fonts/icons.woff.
     */
    private fun intercept(path: String) = shadow.webViewClient.shouldInterceptRequest(webView, object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(PROD_URL.trimEnd('/') + path)
        override fun isForMainFrame() = false
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    })

    @Test
    fun fontRequestsAreServedFromTheDataDirFonts() {
        val fonts = File(activity.dataDir, "fonts").apply { mkdirs() }
        File(fonts, "icons.woff").writeText("icons")
        File(fonts, "HarmonyOS_Sans_SC_Regular.ttf").writeText("sans")
        // A file beside fonts, not inside it, to check that path traversal can't reach it.
        File(activity.dataDir, "secret").writeText("secret")

        assertEquals("icons", intercept("/fonts/icons.woff")!!.data.reader().readText())
        // The root-level .ttf name is served from the fonts directory too. Other paths, a
        // /fonts/.. path that escapes the directory and a missing file all get null, which leaves
        // the WebView to fetch them normally.
        assertEquals("sans", intercept("/HarmonyOS_Sans_SC_Regular.ttf")!!.data.reader().readText())
        assertNull(intercept("/index.js"))
        assertNull(intercept("/fonts/../secret"))
        assertNull(intercept("/fonts/missing.woff"))
    }

    @Test
    fun fileChooserHandsThePickedUriOrNullToThePage() {
        val picked = Uri.parse("content://media/picked.jpg")
        for ((resultCode, expected) in listOf(Activity.RESULT_OK to arrayOf(picked), Activity.RESULT_CANCELED to null)) {
            // Starts as an empty array, so waiting for a size other than 0 means the callback ran.
            // A null answer also passes, since null?.size is null.
            var received: Array<Uri>? = arrayOf()
            val params = object : WebChromeClient.FileChooserParams() {
                override fun getMode() = MODE_OPEN
                override fun getAcceptTypes() = arrayOf("image/*")
                override fun isCaptureEnabled() = false
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            }
            shadow.webChromeClient.onShowFileChooser(webView, ValueCallback { received = it }, params)

            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            // Both results carry the picked URI, so the cancelled case checks that the app passes
            // null anyway.
            shadowOf(activity).receiveResult(request.intent, resultCode, Intent().setData(picked))
            waitFor { received?.size != 0 }
            if (expected == null) assertNull(received) else assertArrayEquals(expected, received)
        }
    }
}

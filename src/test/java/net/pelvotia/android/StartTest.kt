/*
 * Launches the app with each stored environment flag and checks which web app URL the WebView
 * loads.
 */
package net.pelvotia.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun startLoadsProductionUrlWithNativeBridge() {
        // With false stored, the launch loads PROD_URL.
        storeTestingEnv(false)
        val (_, webView) = app.launch()
        val shadow = shadowOf(webView)
        // The URL is loaded after launch returns, so the test waits for it.
        waitFor { shadow.lastLoadedUrl != null }
        assertEquals(PROD_URL, shadow.lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.domStorageEnabled)
        assertNotNull(shadow.getJavascriptInterface("Native"))
        println("MainActivity's WebView loaded ${shadow.lastLoadedUrl}")
    }

    @Test
    fun storedTestingEnvLoadsTestingUrlOnFirstPageStart() {
        storeTestingEnv(true)
        val (_, webView) = app.launch()
        val shadow = shadowOf(webView)
        waitFor { shadow.lastLoadedUrl != null }
        // The stored flag takes effect on a page start, reported here by hand, after which
        // TESTING_URL is loaded.
        shadow.webViewClient.onPageStarted(webView, shadow.lastLoadedUrl, null)
        waitFor { shadow.lastLoadedUrl == TESTING_URL }
    }
}

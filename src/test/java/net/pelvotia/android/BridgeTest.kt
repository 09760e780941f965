/*
 * Each test gets a freshly launched activity, taken in field initialisers, and a MockWebServer
 * that is shut down after it. Downloads come from that server, and their results are checked in
 * cacheDir and in the next started activity.
 */
package net.pelvotia.android

import android.content.Intent
import java.io.File
import net.pelvotia.android.viewModel.AppViewModel
import net.pelvotia.android.webview.WebAppInterface
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The Native bridge's toast and file preview, and the view model's asset copy, from the started app. */
@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    @get:Rule
    val app = AppRule()

    private val server = MockWebServer()
    /**
     * Launching during construction works because the rule only records the controller here and
     * destroys it after the test.
     */
    private val started = app.launch()
    private val activity = started.first
    private val native = shadowOf(started.second).getJavascriptInterface("Native") as WebAppInterface

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun showToastShowsTheText() {
        native.showToast("Saved")
        assertEquals("Saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun filePreviewDownloadsIntoCacheAndOpensItWithItsMimeType() {
        server.enqueue(MockResponse().setBody("%PDF-1.4"))
        // With a null name, the file takes the URL's last segment, report.pdf.
        native.filePreview(server.url("/files/report.pdf").toString(), "application/pdf", null)

        assertEquals("%PDF-1.4", File(activity.cacheDir, "report.pdf").readText())
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/pdf", intent.type)
        // The file reaches the viewer as a content URI under the app's provider authority, not as
        // a file path.
        assertEquals("net.pelvotia.android.provider", intent.data!!.authority)
    }

    @Test
    fun filePreviewRefusesANameThatLeavesTheCacheDir() {
        native.filePreview(server.url("/x").toString(), "text/plain", "../x")
        // A name of ../x would resolve beside cacheDir, so nothing is requested, written or
        // opened.
        assertEquals(0, server.requestCount)
        assertFalse(File(activity.cacheDir.parentFile, "x").exists())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun getFileFromAssetsCopiesTheAssetOnce() {
        val appViewModel = androidx.lifecycle.ViewModelProvider(activity)[AppViewModel::class.java]
        val copy = appViewModel.getFileFromAssets(activity, "sample.txt")
        assertEquals("bundled asset\n", copy.readText())
        copy.writeText("changed")
        // The second call keeps the existing copy instead of copying the asset again, so the edit
        // survives.
        assertEquals("changed", appViewModel.getFileFromAssets(activity, "sample.txt").readText())
    }
}

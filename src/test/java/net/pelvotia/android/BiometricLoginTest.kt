/*
 * Drives the biometric login from the page bridge through the real activity and checks what
 * reaches the page. The shared helper opens the prompt and checks its title and Cancel text. The
 * tests then answer the prompt with success, a cancellation or errors.
 */
package net.pelvotia.android

import android.hardware.biometrics.BiometricPrompt
import net.pelvotia.android.biometric.AppBioMetricManager
import net.pelvotia.android.biometric.BiometricAuthListener
import net.pelvotia.android.webview.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

/** Robolectric's ShadowBiometricPrompt stands in for the fingerprint sensor's answer. */
@RunWith(RobolectricTestRunner::class)
class BiometricLoginTest {
    @get:Rule
    val app = AppRule()

    /**
     * A page start at PROD_URL goes through the app's own WebViewClient first. biometricLogin is
     * then called on the Native interface, as page script would. The prompt appears
     * asynchronously, hence the wait.
     */
    private fun startAndAskForLogin(): android.webkit.WebView {
        val (activity, webView) = app.launch()
        shadowOf(webView).webViewClient.onPageStarted(webView, PROD_URL, null)
        (shadowOf(webView).getJavascriptInterface("Native") as WebAppInterface).biometricLogin()
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        val prompt = ShadowBiometricPrompt.getCurrentPrompt()!!
        assertEquals(activity.getString(R.string.login_to_enter_keypass), prompt.title)
        assertEquals(activity.getString(R.string.cancel), prompt.negativeButtonText)
        return webView
    }

    @Test
    fun successLogsThePageIn() {
        val webView = startAndAskForLogin()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Success reaches the page as a call of window.biometryLoginV2 with true.
        waitFor { shadowOf(webView).lastEvaluatedJavascript == "window.biometryLoginV2(true)" }
    }

    @Test
    fun cancelSendsNothingToThePage() {
        val webView = startAndAskForLogin()
        ShadowBiometricPrompt.cancelCurrentSession()
        // Waiting for the prompt to close lets the cancel callback run before the test checks that
        // no script was evaluated.
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() == null }
        assertNull(shadowOf(webView).lastEvaluatedJavascript)
    }

    @Test
    fun userCancelAndOtherErrorsReachTheirCallbacks() {
        val (activity, _) = app.launch()
        val calls = mutableListOf<String>()
        val listener = object : BiometricAuthListener {
            override fun onBiometricAuthSuccess() { calls += "success" }
            override fun onUserCancelled() { calls += "cancelled" }
            override fun onErrorOccurred() { calls += "error" }
        }
        // Built directly, outside Hilt, so the test watches only the listener calls.
        val manager = AppBioMetricManager(activity.applicationContext)
        // Index 0 answers USER_CANCELED and waits for the first call, "cancelled". Index 1 answers
        // HW_UNAVAILABLE and waits for the second, "error". Waiting on the count keeps each
        // answer's callback ahead of the next prompt.
        listOf(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE).forEachIndexed { answered, error ->
            manager.initBiometricPrompt(activity, listener)
            waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(error, "")
            waitFor { calls.size == answered + 1 }
        }
        assertEquals(listOf("cancelled", "error"), calls)
    }
}

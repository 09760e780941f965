/*
 * Opens the dev config dialog from the page bridge, flips its switch and cancels the dialog. After
 * each step it checks the stored flag, the loaded URL or the view model's state.
 */
package net.pelvotia.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.Switch
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.pelvotia.android.viewModel.AppViewModel
import net.pelvotia.android.webview.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class DevConfigTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun devConfigSwitchLoadsAndStoresTestingEnvAndCancelCloses() {
        // The DataStore lives for the whole process, so the flag is reset before launch; this
        // makes the switch start unchecked.
        storeTestingEnv(false)
        val (activity, webView) = app.launch()
        shadowOf(webView).webViewClient.onPageStarted(webView, PROD_URL, null)
        (shadowOf(webView).getJavascriptInterface("Native") as WebAppInterface).showDevConfig()
        // The dialog is shown from a composition effect after showDevConfig changes, so it appears
        // only once the looper has run.
        waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        val testingEnvSwitch = shadowOf(dialog).view as Switch
        assertFalse(testingEnvSwitch.isChecked)

        // Checking the switch calls toggleTestingEnv(true), which both loads TESTING_URL and
        // writes is_testing_env.
        testingEnvSwitch.performClick()
        waitFor { shadowOf(webView).lastLoadedUrl == TESTING_URL }
        val stored = runBlocking {
            getCacheDataStore(RuntimeEnvironment.getApplication()).data.first()[booleanPreferencesKey("is_testing_env")]
        }
        assertEquals(true, stored)

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { !dialog.isShowing }
        // The dialog's dismiss listener clears showDevConfig.
        assertFalse(ViewModelProvider(activity)[AppViewModel::class.java].showDevConfig)
    }
}

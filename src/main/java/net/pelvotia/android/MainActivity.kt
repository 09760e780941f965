package net.pelvotia.android

import android.app.AlertDialog
import android.os.Bundle
import android.widget.Switch
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import dagger.hilt.android.AndroidEntryPoint
import net.pelvotia.android.viewModel.AppViewModel
import net.pelvotia.android.webview.WebViewComponent

/**
 * The launcher. A FragmentActivity, as BiometricPrompt needs one; it extends the generated
 * Hilt_MainActivity itself, as there is no Hilt Gradle plugin here.
 */
@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            WebViewComponent()

            val appViewModel: AppViewModel = hiltViewModel()
            if (appViewModel.showDevConfig) {
                // The dev config dialog: one switch between the testing and the production web app.
                DisposableEffect(Unit) {
                    val testingEnvSwitch = Switch(this@MainActivity).apply {
                        text = "Testing environment"
                        isChecked = appViewModel.isTestingEnv
                        setOnCheckedChangeListener { _, checked -> appViewModel.toggleTestingEnv(checked) }
                    }
                    val dialog = AlertDialog.Builder(this@MainActivity)
                        .setView(testingEnvSwitch)
                        .setNegativeButton(R.string.cancel, null)
                        .setOnDismissListener { appViewModel.showDevConfig = false }
                        .show()
                    onDispose { dialog.dismiss() }
                }
            }
        }
    }
}

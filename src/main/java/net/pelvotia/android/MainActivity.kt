package net.pelvotia.android

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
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
        }
    }
}

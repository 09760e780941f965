/*
 * Builds a remembered chrome client that lets page file inputs open a system chooser.
 * onShowFileChooser stores the WebView's callback in Compose state and launches the chooser
 * intent. The activity-result launcher later answers that stored callback with the picked URI, or
 * with null.
 */
package net.pelvotia.android.webview

import android.app.Activity
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.google.accompanist.web.AccompanistWebChromeClient

@Composable
fun rememberWebChromeClient(): AccompanistWebChromeClient {
    // The WebView expects each stored callback to be answered exactly once, with a value or null,
    // when onShowFileChooser returns true.
    var fileChooserValueCallback by remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }

    // 调用文件选择器用于 webview 内拍照上传
    val fileChooserLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only the single URI in dataString is passed on. If the result has no data, null is
            // delivered, which the WebView treats as cancelled.
            fileChooserValueCallback?.onReceiveValue(
                result.data?.dataString?.let { arrayOf(Uri.parse(it)) }
            )
        } else {
            fileChooserValueCallback?.onReceiveValue(null)
        }
    }

    // 设置网页访问插件
    return remember {
        object : AccompanistWebChromeClient() {

            // 打开拍照选择
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: WebChromeClient.FileChooserParams?
            ): Boolean {
                fileChooserValueCallback = filePathCallback
                fileChooserLauncher.launch(fileChooserParams?.createIntent())
                // Returning true tells the WebView that this client handles the chooser and will
                // answer the callback.
                return true
            }
        }
    }

}

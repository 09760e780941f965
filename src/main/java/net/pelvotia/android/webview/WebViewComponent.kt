/*
 * Hosts the full-screen WebView. It starts from empty HTML state and attaches the remembered
 * chrome and web clients. In onCreated it configures settings, registers WebAppInterface under the
 * JavaScript name "Native", and then points the state at the view model's URL.
 */
package net.pelvotia.android.webview

import android.annotation.SuppressLint
import android.content.pm.ApplicationInfo
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.web.WebContent
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewStateWithHTMLData
import net.pelvotia.android.viewModel.AppViewModel

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewComponent() {
    // The empty HTML is a placeholder until onCreated assigns the real URL.
    val webViewState = rememberWebViewStateWithHTMLData("")
    val context = LocalContext.current

    val webChromeClient = rememberWebChromeClient()
    val webViewClient = rememberWebViewClient()

    // This call and the one inside rememberWebViewClient resolve against the same
    // ViewModelStoreOwner, so both get the same AppViewModel.
    val appViewModel: AppViewModel = hiltViewModel()

    WebView(
        state = webViewState,
        modifier = Modifier.fillMaxSize(),
        onCreated = { webView ->
            // 设置浏览器参数
            webView.settings.javaScriptEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true
            webView.settings.allowFileAccess = true
            webView.settings.allowContentAccess = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true

            // 设置 WebView 中的 JavaScript 接口
            webView.addJavascriptInterface(WebAppInterface(context, appViewModel), "Native")

            // 载入主页面
            webViewState.content = WebContent.Url(appViewModel.webViewUrl)

            // 配置调试窗口
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                // This switch is static and process-wide, and it is turned on only when the app is
                // built debuggable.
                WebView.setWebContentsDebuggingEnabled(true)
            }
        },
        client = webViewClient,
        chromeClient = webChromeClient,
    )
}

/*
 * Builds a remembered WebViewClient that ties page loads to the shared AppViewModel and serves
 * font requests from local files. The first onPageStarted hands the WebView to the view model and
 * loads its latest URL. Each onPageFinished pauses briefly, then asks the view model to check
 * readiness. shouldInterceptRequest maps two path prefixes onto files under the app's data
 * directory and lets everything else load normally.
 */
package net.pelvotia.android.webview

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.web.AccompanistWebViewClient
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import net.pelvotia.android.viewModel.AppViewModel

@Composable
fun rememberWebViewClient(): AccompanistWebViewClient {
    val context = LocalContext.current

    /** 获取ViewModel */
    val appViewModel: AppViewModel = hiltViewModel()

    return remember {
        object : AccompanistWebViewClient() {

            override fun onPageFinished(view: WebView, url: String?) {
                /* 页面加载完毕 */
                Thread.sleep(500)
                // This runs after a fixed 500 ms pause on the thread that delivered the callback.
                appViewModel.checkWebViewReady()
            }

            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                /* 页面开始加载 */
                if (appViewModel.webView == null) {
                    appViewModel.webView = view
                    appViewModel.loadLatestUrl()
                }
            }

            /* 拦截HTTP请求(处理字体) */
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                // A missing request or URL yields an empty path, which falls through to the
                // default branch.
                val path = request?.url?.path ?: ""

                val dataDir = context.dataDir.path
                // For example, "/fonts/a.ttf" maps to dataDir + "/fonts/a.ttf", and
                // "/HarmonyOS_Sans_SC/b.ttf" maps to dataDir + "/fonts/HarmonyOS_Sans_SC/b.ttf".
                val targetPath = when {
                    // 拦截内部字体到内部目录中
                    path.startsWith("/fonts") -> dataDir + path

                    // 拦截HarmonyOS Sans SC字体到替换字体
                    path.startsWith("/HarmonyOS_Sans_SC") -> "$dataDir/fonts$path"

                    // 其他路径的正常处理
                    else -> return super.shouldInterceptRequest(view, request)
                }

                val fontsBase = File(dataDir, "fonts").canonicalPath
                // Resolving to the canonical form turns "/fonts/../x" into dataDir + "/x", which
                // lies outside the fonts folder and goes to the default handling.
                if (!File(targetPath).canonicalPath.startsWith(fontsBase)) {
                    return super.shouldInterceptRequest(view, request)
                }

                // A null MIME type and encoding leave the WebView to infer them. A missing file
                // throws FileNotFoundException, an IOException, so it falls back below.
                return try {
                    // 尝试通过FileInputStream读取相应的文件
                    WebResourceResponse(null, null, FileInputStream(targetPath))
                } catch (e: IOException) {
                    Log.e("WebView", "File path $path not found")
                    super.shouldInterceptRequest(view, request)
                }
            }
        }
    }
}

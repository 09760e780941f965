/*
 * Exposes native actions to page JavaScript: a toast, flags and a biometric prompt on the shared
 * AppViewModel, and a file preview. The file preview downloads a URL into the app cache with the
 * held OkHttp client, then hands the cached file to another app through a FileProvider content
 * URI. The download must finish before the intent is built, because the intent points at that
 * file.
 */
package net.pelvotia.android.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File
import java.io.IOException
import net.pelvotia.android.MainActivity
import net.pelvotia.android.viewModel.AppViewModel
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.BufferedSink
import okio.buffer
import okio.sink

class WebAppInterface(
    private val context: Context,
    private val appViewModel: AppViewModel
) {

    /**
     * One client is held for the life of this bridge, so every download it makes reuses the same
     * OkHttpClient instance.
     */
    private val client = OkHttpClient()

    @JavascriptInterface
    fun showToast(toast: String) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show()
    }

    private fun downloadFile(url: String, file: File) {
        val request: Request = Request.Builder()
            .url(url)
            .build()
        // execute() is synchronous and blocks the calling thread until the response arrives, and
        // use() closes the response even when an exception is thrown.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Unexpected code $response")
            val sink: BufferedSink = file.sink().buffer()
            try {
                // writeAll copies the whole body into the file, and sink.use closes the file
                // handle whether the copy succeeds or fails.
                sink.use { it.writeAll(response.body!!.source()) }
            } catch (e: IOException) {
                // A failed copy deletes the partial file and rethrows, so filePreview stops before
                // it opens anything.
                file.delete()
                throw e
            }
        }
    }

    @JavascriptInterface
    fun filePreview(url: String, mimeTypeString: String, fileName: String?) {
        // save file
        val file = File(context.cacheDir, fileName ?: Uri.parse(url).lastPathSegment!!)
        // The resolved path must sit strictly inside cacheDir. For example, a fileName of "../x"
        // resolves outside the cache and is rejected. The appended separator also rejects a
        // sibling folder whose name merely starts with the cache folder's name.
        if (!file.canonicalPath.startsWith(context.cacheDir.canonicalPath + File.separator)) {
            Log.e("JSB", "invalid file name")
            return
        }
        // Any IOException from the download propagates out of this method, so no viewer is
        // launched.
        downloadFile(url, file)

        // open file
        val intent = Intent(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            // This lets the receiving app read the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // NEW_TASK allows startActivity to work when the context is not an Activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            type = mimeTypeString
        }
        try {
            // setDataAndType sets both fields together. getUriForFile throws if the authority or
            // path is not configured, and the catch below absorbs that.
            intent.setDataAndType(FileProvider.getUriForFile(
                /* context = */ context,
                /* authority = */ context.applicationContext.packageName + ".provider",
                /* file = */ file
            ), mimeTypeString)

            // An ActivityNotFoundException, raised when no app handles the MIME type, is also
            // caught below.
            context.startActivity(intent)
        } catch (_: Exception) {
            Log.e("JSB", "unable to open file")
        }
    }

    @JavascriptInterface
    fun showDevConfig() {
        Log.v("JSB", "Show Dev Config")
        appViewModel.showDevConfig = true
    }

    @JavascriptInterface
    fun biometricLogin() {
        Log.v("JSB", "Biometric Login")
        // The context given to this bridge must be a MainActivity, or this cast throws.
        appViewModel.showBiometricPrompt(context as MainActivity)
    }
}

/*
 * Holds the state behind a WebView-based screen: which of two base addresses the page loads,
 * whether the page has finished starting, and whether developer settings show. A boolean kept in
 * the cache DataStore picks the testing or production address. The init collector reapplies it on
 * every emission, and toggleTestingEnv and loadLatestUrl use the same update path, which reloads
 * the WebView and writes the choice back. checkWebViewReady polls the page until its JavaScript
 * answers, then hands it VERSION_CODE, and a successful biometric prompt calls into the page.
 */
package net.pelvotia.android.viewModel

import android.app.Application
import android.content.Context
import android.util.Log
import android.webkit.WebView
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import java.io.IOException
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import net.pelvotia.android.MainActivity
import net.pelvotia.android.biometric.AppBioMetricManager
import net.pelvotia.android.biometric.BiometricAuthListener
import net.pelvotia.android.getCacheDataStore

/**
 * Passed as a quoted string argument to window.setupPlatformVersion once the page reports ready.
 */
const val VERSION_CODE = "1.1.2"

class AppViewModel @Inject constructor(
    application: Application, private val appBioMetricManager: AppBioMetricManager
) : AndroidViewModel(application) {
    val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Each property below is backed by Compose state, so composables that read it recompose when
     * it changes.
     */
    private val webViewState = mutableStateOf<WebView?>(null)
    private val webViewUrlState = mutableStateOf(PROD_URL)
    private val webViewLoadedState = mutableStateOf(false)
    private val isTestingEnvState = mutableStateOf(false)

    private val showDevConfigState = mutableStateOf(false)

    /**
     * The WebView is attached from outside; while it is null, URL changes are only stored and no
     * page loads.
     */
    var webView: WebView?
        get() = webViewState.value
        set(value) {
            webViewState.value = value
        }

    var webViewUrl: String
        get() = webViewUrlState.value
        set(value) {
            webViewUrlState.value = value
        }

    var webViewLoaded: Boolean
        get() = webViewLoadedState.value
        set(value) {
            webViewLoadedState.value = value
        }

    var isTestingEnv: Boolean
        get() = isTestingEnvState.value
        set(value) {
            isTestingEnvState.value = value
        }

    init {
        viewModelScope.launch {
            // A missing key reads as false, so a fresh install starts on the production address.
            getCacheDataStore(context).data.map { preferences ->
                preferences[IS_TESTING_ENV_KEY] ?: false
            }.collect { isTesting ->
                updateWebViewUrl(isTesting)
            }
        }
    }


    /**
     * Reloads only in the testing environment; with isTestingEnv false the current page is left
     * untouched.
     */
    fun loadLatestUrl() {
        if (isTestingEnv) {
            updateWebViewUrl(isTestingEnv)
        }
    }

    /**
     * State is set before loading, so webViewUrl already names the new address; the DataStore
     * write runs afterwards in a coroutine and may finish after loadUrl.
     */
    private fun updateWebViewUrl(isTesting: Boolean) {
        isTestingEnv = isTesting
        webViewUrl = if (isTesting) TESTING_URL else PROD_URL
        webView?.loadUrl(webViewUrl)

        viewModelScope.launch {
            getCacheDataStore(context).edit { preferences ->
                preferences[IS_TESTING_ENV_KEY] = isTesting
            }
        }
    }

    /**
     * Copies an asset into cacheDir once and returns that copy on later calls without checking
     * whether the asset changed.
     */
    fun getFileFromAssets(context: Context, fileName: String): File {
        val file = File(context.cacheDir, fileName)
        if (!file.exists()) {
            try {
                file.outputStream().use { cache ->
                    context.assets.open(fileName).use { inputStream ->
                        inputStream.copyTo(cache)
                    }
                }
            } catch (e: IOException) {
                // Removes the partly written file so the next call retries the copy instead of
                // returning a truncated file.
                file.delete()
                throw e
            }
        }
        return file
    }

    // Polls the page every second until window.ready() evaluates without an uncaught error.
    fun checkWebViewReady() {
        // Each tick launches on viewModelScope, which runs on the main thread where WebView calls
        // belong. The timer stops after a ready result or when the view model is cleared, so while
        // webView is null it keeps firing every second.
        val timer = Timer("check webView failed", false)
        // Cancels the timer when the view model is cleared.
        addCloseable { timer.cancel() }
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                viewModelScope.launch {
                    webView?.evaluateJavascript("window.ready()") { result ->
                        if (result.contains("Uncaught")) {
                            Log.i("WebView", "WebView is loading")
                        } else {
                            Log.i("WebView", "WebView is loaded")
                            webViewLoaded = true
                            webView?.evaluateJavascript("window.setupPlatformVersion(\"$VERSION_CODE\")") { }
                            timer.cancel()
                        }
                    }
                }
            }

        }, 0, 1000)
    }

    var showDevConfig: Boolean
        get() = showDevConfigState.value
        set(value) {
            showDevConfigState.value = value
        }

    /**
     * Goes through the same path as the stored-preference collector, so the choice is persisted
     * and survives restarts.
     */
    fun toggleTestingEnv(value: Boolean) {
        updateWebViewUrl(value)
    }

    fun showBiometricPrompt(activity: MainActivity) {
        viewModelScope.launch {
            // Only the success callback reaches the page: it calls window.biometryLoginV2(true)
            // from viewModelScope, which keeps the WebView call on the main thread.
            appBioMetricManager.initBiometricPrompt(activity, object : BiometricAuthListener {
                override fun onBiometricAuthSuccess() {
                    viewModelScope.launch {
                        webView?.evaluateJavascript("window.biometryLoginV2(true)") { result ->
                            Log.i("AppViewModel", "Evaluate biometry login")
                        }
                    }
                }


                override fun onErrorOccurred() {
                }


                override fun onUserCancelled() {
                }
            })
        }
    }

    private companion object {
        const val LOCAL_URL: String = "http://192.168.30.114:5173"

        const val PROD_URL: String = "https://app.production.example/"

        const val TESTING_URL: String = "https://app.testing.example/"

        /**
         * The same key is read by the init collector and written by updateWebViewUrl.
         */
        val IS_TESTING_ENV_KEY = booleanPreferencesKey("is_testing_env")
    }
}

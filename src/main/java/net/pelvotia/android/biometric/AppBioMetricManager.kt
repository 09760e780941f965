/*
 * Shows a biometric prompt for an activity and turns its outcome into one of three listener calls:
 * success, cancelled or error.
 */
package net.pelvotia.android.biometric

import android.content.Context
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import net.pelvotia.android.R

/**
 * Holds only the application context, used for the prompt's strings and the main executor; the
 * activity comes with each call.
 */
class AppBioMetricManager @Inject constructor(@ApplicationContext private val appContext: Context) {

    /**
     * Shows the biometric prompt on the activity. The negative button and a cancel by the user count
     * as cancelled; every other error as an error.
     */
    fun initBiometricPrompt(activity: FragmentActivity, listener: BiometricAuthListener) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                listener.onBiometricAuthSuccess()
            }

            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                // ERROR_NEGATIVE_BUTTON covers the Cancel button set below and ERROR_USER_CANCELED
                // a dismissal by the user; any other code, such as hardware unavailable, goes to
                // onErrorOccurred.
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON ||
                    errorCode == BiometricPrompt.ERROR_USER_CANCELED
                ) {
                    listener.onUserCancelled()
                } else {
                    listener.onErrorOccurred()
                }
            }
        }
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(appContext.getString(R.string.login_to_enter_keypass))
            .setNegativeButtonText(appContext.getString(R.string.cancel))
            .build()
        // Callbacks run on the main thread through the main executor, so listeners may touch
        // views.
        BiometricPrompt(activity, ContextCompat.getMainExecutor(appContext), callback).authenticate(promptInfo)
    }
}

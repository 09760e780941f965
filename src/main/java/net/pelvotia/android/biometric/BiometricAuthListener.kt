package net.pelvotia.android.biometric

/**
 * What AppBioMetricManager reports of one biometric prompt.
 */
interface BiometricAuthListener {
    fun onBiometricAuthSuccess()

    fun onUserCancelled()

    fun onErrorOccurred()
}

package net.pelvotia.android

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * The Hilt application. With no Hilt Gradle plugin here it extends the generated Hilt_App itself.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App()

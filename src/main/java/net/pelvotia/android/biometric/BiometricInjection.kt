/*
 * Binds AppBioMetricManager for ViewModels; the provider has no scope, so each injection builds a
 * new manager over the application context.
 */
package net.pelvotia.android.biometric

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
@InstallIn(ViewModelComponent::class)
class BiometricInjection {
    @Provides
    fun provideAppBioMetricManager(@ApplicationContext context: Context): AppBioMetricManager =
        AppBioMetricManager(context)
}

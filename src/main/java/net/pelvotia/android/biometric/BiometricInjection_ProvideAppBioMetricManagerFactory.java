/*
 * Supplies AppBioMetricManager by delegating to an instance method on BiometricInjection. get()
 * resolves a Context from the provider and passes it, together with the held module, to the static
 * provideAppBioMetricManager, which calls the module and checks the result.
 */
package net.pelvotia.android.biometric;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BiometricInjection_ProvideAppBioMetricManagerFactory implements Factory<AppBioMetricManager> {
  private final BiometricInjection module;

  private final Provider<Context> contextProvider;

  public BiometricInjection_ProvideAppBioMetricManagerFactory(BiometricInjection module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppBioMetricManager get() {
    return provideAppBioMetricManager(module, contextProvider.get());
  }

  public static BiometricInjection_ProvideAppBioMetricManagerFactory create(
      BiometricInjection module, Provider<Context> contextProvider) {
    return new BiometricInjection_ProvideAppBioMetricManagerFactory(module, contextProvider);
  }

  public static AppBioMetricManager provideAppBioMetricManager(BiometricInjection instance,
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideAppBioMetricManager(context));
  }
}

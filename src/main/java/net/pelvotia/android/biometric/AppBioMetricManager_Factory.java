/*
 * Creates AppBioMetricManager from a Context: get() resolves the Context provider and hands the
 * value to newInstance, which calls the constructor directly. The static create method builds the
 * factory around a provider without resolving it.
 */
package net.pelvotia.android.biometric;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppBioMetricManager_Factory implements Factory<AppBioMetricManager> {
  private final Provider<Context> appContextProvider;

  public AppBioMetricManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public AppBioMetricManager get() {
    return newInstance(appContextProvider.get());
  }

  public static AppBioMetricManager_Factory create(Provider<Context> appContextProvider) {
    return new AppBioMetricManager_Factory(appContextProvider);
  }

  public static AppBioMetricManager newInstance(Context appContext) {
    return new AppBioMetricManager(appContext);
  }
}

/*
 * Builds AppViewModel from an Application and an AppBioMetricManager: get() resolves both
 * providers, Application first, and passes the values to newInstance, which calls the constructor.
 * create wraps the two providers without resolving them.
 */
package net.pelvotia.android.viewModel;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.pelvotia.android.biometric.AppBioMetricManager;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AppBioMetricManager> appBioMetricManagerProvider;

  public AppViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AppBioMetricManager> appBioMetricManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.appBioMetricManagerProvider = appBioMetricManagerProvider;
  }

  @Override
  public AppViewModel get() {
    // Each call resolves both providers again and constructs a new view model; nothing in this
    // factory caches the result.
    return newInstance(applicationProvider.get(), appBioMetricManagerProvider.get());
  }

  public static AppViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AppBioMetricManager> appBioMetricManagerProvider) {
    return new AppViewModel_Factory(applicationProvider, appBioMetricManagerProvider);
  }

  public static AppViewModel newInstance(Application application,
      AppBioMetricManager appBioMetricManager) {
    return new AppViewModel(application, appBioMetricManager);
  }
}
